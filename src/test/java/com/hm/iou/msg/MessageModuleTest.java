/*
 * Checks that the main page asks the message center for the unread count and shows it on its
 * message tab, and that an error answer leaves the label as it was. Each test resets the server
 * and saves a user with id and token, so the main page runs as logged in.
 */
package com.hm.iou.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import apiserver.ApiServer;

import com.google.gson.Gson;
import com.hm.iou.AppTestSupport;
import com.hm.iou.R;
import com.hm.iou.hmreceipt.main.IndexActivity;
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
public class MessageModuleTest {

    private static final String UNREAD_PATH = "/api/message/messageCenter/v2/unReadMessages";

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

    @Test
    public void unreadCountReachesTheMainPage() {
        server.seed(UNREAD_PATH, "{\"unReadNum\":5}");
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        TextView count = activity.findViewById(R.id.hmreceipt_tv_msg_count);
        assertTrue(AppTestSupport.waitFor(() -> "消息 5".equals(count.getText().toString()), 5000));
        // The unread request carries tab=1 as its whole query.
        assertEquals("tab=1", server.last(UNREAD_PATH).query);
    }

    @Test
    public void serverErrorLeavesTheCountUntouched() {
        // Status 500 arrives with a body that would show 5 if it were used, so an unchanged label
        // proves the data of an error answer is ignored.
        server.seed(UNREAD_PATH, 500, "系统繁忙", "{\"unReadNum\":5}");
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        TextView count = activity.findViewById(R.id.hmreceipt_tv_msg_count);
        String before = count.getText().toString();
        assertTrue(AppTestSupport.waitFor(() -> server.last(UNREAD_PATH) != null, 5000));
        // A condition that is never true turns waitFor into a fixed 300 ms pause, giving the
        // answer time to be handled before the label is compared.
        AppTestSupport.waitFor(() -> false, 300);
        assertEquals(before, count.getText().toString());
    }
}
