/*
 * Walks from the message center to the receipt message list with two seeded receipts, a1 read and
 * a2 unread. It checks the unread badge, that tapping a row's select area expands it, and that
 * tapping its title marks it read on the server. row lays out the list before reading a child,
 * because only laid-out rows exist as children.
 */
package com.hm.iou.msg.business.alipay.list.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckedTextView;

import apiserver.ApiServer;

import com.google.gson.Gson;
import com.hm.iou.AppTestSupport;
import com.hm.iou.R;
import com.hm.iou.msg.business.center.MsgCenterActivity;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.user.UserManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AliPayMsgActivityTest {

    private static final String LIST_PATH = "/api/message/messageCenter/v2/getReceiptMsgCache";
    private static final String MSGS = "{\"list\":["
            + "{\"msgId\":\"a1\",\"type\":\"9\",\"amount\":\"¥100.00\",\"title\":\"收款回单\",\"haveRead\":true},"
            + "{\"msgId\":\"a2\",\"type\":\"9\",\"amount\":\"¥200.00\",\"title\":\"还款回单\"}]}";

    private ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void logIn() throws Exception {
        server = AppTestSupport.server();
        server.reset();
        UserManager.getInstance(RuntimeEnvironment.getApplication())
                .saveUserInfo(new Gson().fromJson("{\"userId\":\"u1\",\"token\":\"t1\"}", UserInfo.class));
    }

    private static View row(AliPayMsgActivity page, int i, int id) {
        // Raw ints act as UNSPECIFIED measure specs; layout then fixes the list at 1000 by 4000
        // pixels, tall enough to hold both rows.
        page.mRvMsgList.measure(1000, 4000);
        page.mRvMsgList.layout(0, 0, 1000, 4000);
        return page.mRvMsgList.getChildAt(i).findViewById(id);
    }

    @Test
    public void listsReceiptsExpandsOneAndReadingMarksItRead() {
        server.seed(LIST_PATH, MSGS);
        MsgCenterActivity center = Robolectric.buildActivity(MsgCenterActivity.class).setup().get();
        center.findViewById(R.id.msg_tv_alipay_msg).performClick();
        AliPayMsgActivity page = AppTestSupport.launch(AppTestSupport.nextStarted(5000));
        assertTrue(AppTestSupport.waitFor(() -> page.mRvMsgList.getAdapter().getItemCount() == 2, 5000));
        // Only a2 lacks haveRead, so the badge shows 1.
        assertEquals("1", page.mTvRedDot.getText().toString());

        // The expanded state of row 1 (a2) shows as the checked state of its amount view.
        row(page, 1, R.id.view_select).performClick();
        assertTrue(((CheckedTextView) row(page, 1, R.id.tv_amount)).isChecked());
        row(page, 1, R.id.view_title).performClick();
        // Reading a2 brings the unread count to zero, which hides the badge; the readSingle body
        // names a2.
        assertTrue(AppTestSupport.waitFor(() -> page.mTvRedDot.getVisibility() == View.GONE, 5000));
        assertTrue(server.last("/api/message/messageCenter/v2/readSingle").body.contains("\"msgId\":\"a2\""));
    }
}
