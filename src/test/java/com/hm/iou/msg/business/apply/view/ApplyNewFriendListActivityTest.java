/*
 * Opens the friend-application list from the message center with two seeded applications, a1
 * pending with status 0 and a2 with status 1. It agrees to a1 and deletes a2, checking what each
 * request sends. The list has a leading row for the current user, so application rows start at
 * child 1.
 */
package com.hm.iou.msg.business.apply.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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
public class ApplyNewFriendListActivityTest {

    private static final String FRIEND = "/api/news/friend/";
    private static final String RECORDS = "{\"list\":["
            + "{\"applyId\":\"a1\",\"friendId\":\"f1\",\"nickName\":\"小张\",\"applyMsg\":\"加个好友\",\"status\":0},"
            + "{\"applyId\":\"a2\",\"friendId\":\"f2\",\"nickName\":\"小李\",\"status\":1}]}";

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
                .saveUserInfo(new Gson().fromJson("{\"userId\":\"u1\",\"token\":\"t1\",\"nickName\":\"我\"}", UserInfo.class));
    }

    /**
     * Lays the list out at 1000 by 4000 pixels first, so all three rows exist as children before
     * one is read.
     */
    private static View row(RecyclerView list, int i, int id) {
        list.measure(1000, 4000);
        list.layout(0, 0, 1000, 4000);
        return list.getChildAt(i).findViewById(id);
    }

    @Test
    public void listsApplicationsAgreesOneAndDeletesAnother() {
        server.seed(FRIEND + "v2/getApplyRecordList", new Gson().fromJson(RECORDS, Object.class));
        MsgCenterActivity center = Robolectric.buildActivity(MsgCenterActivity.class).setup().get();
        center.findViewById(R.id.msg_tv_apply_friend).performClick();
        ApplyNewFriendListActivity page = AppTestSupport.launch(AppTestSupport.nextStarted(5000));
        RecyclerView list = page.mRvMsgList;
        assertTrue(AppTestSupport.waitFor(() -> page.mAdapter.getData().size() == 2, 5000));
        // Only a1 is pending, so the badge reads 1.
        assertEquals("1", page.mTvRedDot.getText().toString());
        assertEquals("我", ((TextView) row(list, 0, R.id.tv_nickname)).getText().toString());
        // Row 2 is a2; with status 1 it shows a status label.
        assertEquals(View.VISIBLE, row(list, 2, R.id.tv_status).getVisibility());

        // The operator button on row 1 (a1, pending) agrees and sends friendId f1.
        row(list, 1, R.id.tv_operator).performClick();
        assertTrue(AppTestSupport.waitFor(() -> server.last(FRIEND + "v2/agreeApply") != null, 5000));
        assertTrue(server.last(FRIEND + "v2/agreeApply").body.contains("\"friendId\":\"f1\""));
        // agreeing reloads the list; its answer must be in before the delete, or it would bring the deleted row back
        assertTrue(AppTestSupport.waitFor(() -> server.requests().stream().filter(r -> r.path.equals(FRIEND + "v2/getApplyRecordList")).count() == 2
                && !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing(), 5000));

        // After the reload, row 2 is still a2; its close button deletes by applyId in the query,
        // leaving one item.
        row(list, 2, R.id.iv_close).performClick();
        assertTrue(AppTestSupport.waitFor(() -> page.mAdapter.getData().size() == 1, 5000));
        assertEquals("applyId=a2", server.last(FRIEND + "v1/delApplyRecord").query);
    }
}
