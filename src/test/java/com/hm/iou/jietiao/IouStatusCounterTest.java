/*
 * Checks the status counts kept by IouStatusCounter against IOUs saved in the local store. After
 * the store is cleared, seven records are written with different kinds and statuses. The counter
 * must then count only the drafts of three electronic kinds and the finished borrows.
 */
package com.hm.iou.jietiao;

import static org.junit.Assert.assertEquals;

import com.hm.iou.dao.IouDataLoader;
import com.hm.iou.database.table.IouData;
import com.hm.iou.jietiao.bean.dict.IOUEnum;
import com.hm.iou.sharedata.dict.IOUStatusEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IouStatusCounterTest {

    /**
     * Builds a record with only its id, kind and status set, the only fields in which the counted
     * cases differ.
     */
    private static IouData iou(String id, IOUEnum kind, IOUStatusEnum status) {
        IouData d = new IouData();
        d.setIouId(id);
        d.setIouKind(kind.getValue());
        d.setIouStatus(status.getValue());
        return d;
    }

    @Test
    public void countsDraftsOfTheThreeElecTypesAndFinishedBorrows() {
        // The store is cleared first so that records saved by earlier tests cannot change the
        // counts.
        IouDataLoader.clear();
        List<IouData> list = new ArrayList<>();
        list.add(iou("a", IOUEnum.ElevBorrowV2, IOUStatusEnum.Draft));
        list.add(iou("b", IOUEnum.MoneyElecRecv, IOUStatusEnum.Draft));
        list.add(iou("c", IOUEnum.MoneyQianTiao, IOUStatusEnum.Draft));
        list.add(iou("d", IOUEnum.PaperBorrower, IOUStatusEnum.Draft));
        list.add(iou("e", IOUEnum.ElevBorrowV2, IOUStatusEnum.Finish));
        list.add(iou("f", IOUEnum.FunBorrower, IOUStatusEnum.Finish));
        list.add(iou("g", IOUEnum.MoneyElecRecv, IOUStatusEnum.Offical));
        IouDataLoader.saveIous(list);

        // Drafts a, b and c are counted and the paper draft d is not, which gives 3.
        assertEquals(3, IouStatusCounter.INSTANCE.countDraftRecords());
        // The finished records e and f give 2, and g has another status; no finished record here
        // counts as received, so that count is 0.
        assertEquals(2, IouStatusCounter.INSTANCE.countBorrowFinished());
        assertEquals(0, IouStatusCounter.INSTANCE.countReceiveFinished());
    }
}
