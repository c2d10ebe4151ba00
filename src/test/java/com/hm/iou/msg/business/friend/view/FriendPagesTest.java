/*
 * Robolectric tests that open a friend's detail page through the router, click one of its buttons
 * and check what the next page sends to the local ApiServer. One test covers a friend request that
 * needs verification text, and the other a user report that carries a chosen reason, typed text
 * and an uploaded image id. Before each test, logIn resets the server and saves user u1 with token
 * t1. detailThen then seeds the profile lookup, drives the route and launches the page the button
 * starts. Responses are seeded before the action that asks for them, and assertions read the last
 * recorded request for each path.
 */
package com.hm.iou.msg.business.friend.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import apiserver.ApiServer;

import com.google.gson.Gson;
import com.hm.iou.AppTestSupport;
import com.hm.iou.R;
import com.hm.iou.router.Router;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.user.UserManager;

import java.io.ByteArrayInputStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FriendPagesTest {

    /**
     * Shared prefix of the friend endpoints; joined with a method name it gives the exact path
     * that seed and last are keyed by.
     */
    private static final String FRIEND = "/api/news/friend/v2/";

    private ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void logIn() throws Exception {
        server = AppTestSupport.server();
        // Resetting clears seeds and recorded requests, so one test's requests cannot satisfy
        // another test's last() checks.
        server.reset();
        // A saved user gives the pages a logged-in user u1 with token t1 before anything opens.
        UserManager.getInstance(RuntimeEnvironment.getApplication())
                .saveUserInfo(new Gson().fromJson("{\"userId\":\"u1\",\"token\":\"t1\"}", UserInfo.class));
    }

    /** Route message/firend_detail as the QR code pages open it, then the page its button opens. */
    private Activity detailThen(int button) {
        // The profile must be seeded before navigating, because the detail page asks for it as it
        // opens; its nickname is what the wait below looks for.
        server.seed(FRIEND + "getUserInfoById", new Gson().fromJson("{\"nickName\":\"老王\",\"showId\":\"888\"}", Object.class));
        Router.getInstance().resolve("hmiou://m.loanapp.example/message/firend_detail?userId=u7")
                .navigate(RuntimeEnvironment.getApplication());
        // nextStarted waits up to 5000 ms for the Intent the router started, and launch turns that
        // Intent into a running Activity.
        Activity detail = AppTestSupport.launch(AppTestSupport.nextStarted(5000));
        assertTrue(AppTestSupport.waitFor(() -> "老王".contentEquals(((TextView) detail.findViewById(R.id.tv_nickname)).getText()), 5000));
        // The routed userId u7 is expected to travel as friendId in the lookup body.
        assertTrue(server.last(FRIEND + "getUserInfoById").body.contains("\"friendId\":\"u7\""));
        detail.findViewById(button).performClick();
        // The clicked button starts another Activity, which is launched the same way and returned
        // to the test.
        return AppTestSupport.launch(AppTestSupport.nextStarted(5000));
    }

    @Test
    public void sendsAVerifyRequestWithTheUsersText() {
        Activity page = detailThen(R.id.msg_btn_add_friend);
        page.findViewById(R.id.btn_send).performClick();
        // Idling the main looper lets the toast posted by the click appear before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // With the text box empty the page only shows a toast, so no addFriends request may be
        // recorded.
        assertEquals("请输入验证信息", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView)).getText().toString());
        assertNull(server.last(FRIEND + "addFriends"));

        // Seeding true as the result lets the request succeed, which makes the page finish.
        server.seed(FRIEND + "addFriends", true);
        ((EditText) page.findViewById(R.id.et_msg)).setText("我是借款人小李");
        page.findViewById(R.id.btn_send).performClick();
        // Finishing is the sign that the request came back; only after that is its body checked.
        assertTrue(AppTestSupport.waitFor(page::isFinishing, 5000));
        String body = server.last(FRIEND + "addFriends").body;
        assertTrue(body, body.contains("\"friendId\":\"u7\"") && body.contains("\"applyMsg\":\"我是借款人小李\""));
    }

    @Test
    public void reportsAUserWithTheChosenReason() {
        // The reason list is seeded before the report page opens because that page loads it on
        // start; it holds two reasons with ids 1 and 2.
        server.seed("/api/iou/user/v1/getCustomerFeedback", new Gson().fromJson(
                "[{\"id\":1,\"content\":\"骚扰\"},{\"id\":2,\"content\":\"诈骗\"}]", Object.class));
        Activity page = detailThen(R.id.msg_btn_report);
        RecyclerView reasons = page.findViewById(R.id.rv_reason_list);
        // The adapter fills asynchronously, so the test waits until both reasons are present.
        assertTrue(AppTestSupport.waitFor(() -> reasons.getAdapter().getItemCount() == 2, 5000));
        // Measuring and laying out the list creates its child views; without this, getChildAt
        // returns null and the click fails.
        reasons.measure(1000, 2000);
        reasons.layout(0, 0, 1000, 2000);
        // The second row is picked, so the report is expected to carry reasonId 2.
        reasons.getChildAt(1).performClick();
        ((EditText) page.findViewById(R.id.et_content)).setText("冒充客服");
        // The counter reads 4 of 200 after the four-character text is typed.
        assertEquals("4/200", ((TextView) page.findViewById(R.id.tv_number)).getText().toString());
        // the evidence image picked from the gallery is uploaded first, and its file id goes with the report
        Uri image = Uri.parse("content://gallery.example/images/5");
        // Registering an input stream for the URI gives the content resolver something to return
        // when the page reads the picked image.
        shadowOf(page.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[] {(byte) 0x89, 'P', 'N', 'G'}));
        page.findViewById(R.id.iv_report_img).performClick();
        // Clicking the image view starts a picker Activity; answering that Intent with RESULT_OK
        // and the URI is how the page receives the chosen image.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(image));
        // The upload answer is seeded after the pick and before submit; its fileId f9 is expected
        // to come back as pictureUrl.
        server.seed("/api/base/file/v1/upload", new Gson().fromJson("{\"fileId\":\"f9\"}", Object.class));
        // The submit button is located by its visible text rather than by an id.
        ViewTexts.clickText(page, "提交");
        shadowOf(Looper.getMainLooper()).idle();
        // The report goes out only after the upload returns, so the test waits for it instead of
        // checking at once.
        assertTrue(AppTestSupport.waitFor(() -> server.last("/api/news/friend/v1/addReportById") != null, 5000));
        // The upload request names the Complain business type in its query.
        assertTrue(server.last("/api/base/file/v1/upload").query.contains("bizType=Complain"));
        String body = server.last("/api/news/friend/v1/addReportById").body;
        assertTrue(body, body.contains("\"friendId\":\"u7\"") && body.contains("\"reasonId\":2") && body.contains("冒充客服")
                && body.contains("\"pictureUrl\":\"f9\""));
    }

    /** Finds a visible view showing the text. */
    private static final class ViewTexts {
        /**
         * Collects the views under the decor view whose text contains the given text, ignoring
         * case, and clicks the first one; if none match, get(0) throws and the test fails.
         */
        static void clickText(Activity page, String text) {
            java.util.ArrayList<View> found = new java.util.ArrayList<>();
            page.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            found.get(0).performClick();
        }
    }
}
