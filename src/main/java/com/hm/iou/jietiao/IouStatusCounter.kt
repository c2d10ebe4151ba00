/*
 * Counts locally stored IOU records by type and status through IouDataLoader, narrowing each count
 * to Int. The draft count sums three single-type queries, while each finished count makes one
 * query with a list of type values and the Finish status.
 */
package com.hm.iou.jietiao

import com.hm.iou.dao.IouDataLoader
import com.hm.iou.jietiao.bean.dict.IOUEnum
import com.hm.iou.sharedata.dict.IOUStatusEnum

/**
 * 借条统计数量
 */
object IouStatusCounter {

    /**
     * The draft badge in IndexAddDialog uses this sum and shows N once it reaches 10.
     */
    fun countDraftRecords(): Int {
        // 草稿
        val draftCount1 = IouDataLoader.countByType(IOUEnum.ElevBorrowV2.value, IOUStatusEnum.Draft.value).toInt()//欠条(欠别人钱)草稿数量
        val draftCount2 = IouDataLoader.countByType(IOUEnum.MoneyElecRecv.value, IOUStatusEnum.Draft.value).toInt()//电子收条草稿数量
        val draftCount3 = IouDataLoader.countByType(IOUEnum.MoneyQianTiao.value, IOUStatusEnum.Draft.value).toInt()//电子签条
        return draftCount1 + draftCount2 + draftCount3
    }

    /**
     * The single type still goes through countByTypes, so all finished counts share one query
     * shape.
     */
    fun countQianTiaoFinished(): Int {
        val types = ArrayList<Int>()
        types.add(IOUEnum.MoneyQianTiao.value)
        return IouDataLoader.countByTypes(types, IOUStatusEnum.Finish.value).toInt()
    }

    fun countReceiveFinished(): Int {
        val types = ArrayList<Int>()
        types.add(IOUEnum.PaperRecv.value)
        types.add(IOUEnum.MoneyElecRecv.value)
        return IouDataLoader.countByTypes(types, IOUStatusEnum.Finish.value).toInt()
    }

    fun countContractFinished(): Int {
        val types = ArrayList<Int>()
        types.add(IOUEnum.AgencyBorrower.value)//概要合同
        types.add(IOUEnum.FzContract.value)//分账合同
        types.add(IOUEnum.FdContract.value)//轻融合同
        return IouDataLoader.countByTypes(types, IOUStatusEnum.Finish.value).toInt()
    }

    /**
     * This covers four borrow types, and adding a value here widens the count without touching
     * callers.
     */
    fun countBorrowFinished(): Int {
        val types = ArrayList<Int>()
        types.add(IOUEnum.PaperBorrower.value)//欠据(别人欠自己钱)
        types.add(IOUEnum.FunBorrower.value)//欠条
        types.add(IOUEnum.ElevBorrowV2.value)//欠条(欠别人)
        types.add(IOUEnum.MoneyElecBorrower.value)//电子欠据
        return IouDataLoader.countByTypes(types, IOUStatusEnum.Finish.value).toInt()
    }

}
