/*
 * Covers the similar-IOU message list, opened through the main page and then the message center.
 * It tests listing with an unread badge, viewing an unread message, the menu action that clears
 * collected messages, the collect-all request, and the empty and error states. Before each test
 * the shared server is reset and user u1 is saved. open waits for loading to settle, and
 * chooseInMenu drives the more menu's dialog, where the item position selects the action.
 */
package com.hm.iou.msg.business.similarity.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SimilarityContractMsgActivityTest {

    private static final String LIST_PATH = "/api/message/messageCenter/v2/getSimilarContractMsgCache";
    /**
     * s1 is read and s2 is not; each carries a contractId, and c2 is the one the collect-all
     * request later sends.
     */
    private static final String MSGS = "{\"list\":["
            + "{\"msgId\":\"s1\",\"type\":\"5\",\"contractId\":\"c1\",\"title\":\"借条一\",\"haveRead\":true},"
            + "{\"msgId\":\"s2\",\"type\":\"5\",\"contractId\":\"c2\",\"title\":\"借条二\"}]}";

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

    /** Main page → message center → similar-IOU messages. */
    private SimilarityContractMsgActivity open() {
        // Starts from the main page, so the message-count click and the message center's item
        // click are both under test. Each hop waits up to 5000 ms for the next intent.
        IndexActivity main = Robolectric.buildActivity(IndexActivity.class).setup().get();
        main.findViewById(R.id.hmreceipt_tv_msg_count).performClick();
        Activity center = AppTestSupport.launch(AppTestSupport.nextStarted(5000));
        center.findViewById(R.id.msg_tv_similarity_msg).performClick();
        SimilarityContractMsgActivity page = AppTestSupport.launch(AppTestSupport.nextStarted(5000));
        // Loading settles either by hiding its view or by setting a content description with the
        // empty or error text; the tests read both outcomes.
        AppTestSupport.waitFor(() -> page.mLoadingInit.getVisibility() == View.GONE || page.mLoadingInit.getContentDescription() != null, 5000);
        return page;
    }

    private static View row(SimilarityContractMsgActivity page, int i, int id) {
        page.mRvMsgList.measure(1000, 4000);
        page.mRvMsgList.layout(0, 0, 1000, 4000);
        return page.mRvMsgList.getChildAt(i).findViewById(id);
    }

    @Test
    public void listsMessagesAndViewingOneSignsItAndOpensTheIou() {
        server.seed(LIST_PATH, MSGS);
        SimilarityContractMsgActivity page = open();
        RecyclerView list = page.mRvMsgList;
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("借条二", ((TextView) row(page, 1, R.id.tv_ititle)).getText().toString());
        assertEquals("1", page.mTvRedDot.getText().toString());

        // Only that some activity starts is checked here, not which screen it is.
        row(page, 1, R.id.btn_view_detail).performClick();
        assertNotNull(AppTestSupport.nextStarted(5000));
        assertTrue(AppTestSupport.waitFor(() -> page.mTvRedDot.getVisibility() == View.GONE, 5000));
        // Viewing the unread s2 sends a readSingle that names it, which also clears the badge.
        assertTrue(server.last("/api/message/messageCenter/v2/readSingle").body.contains("\"msgId\":\"s2\""));
    }

    /** 清空已收录过的消息 drops only the collected message, a related IOU here; 全部收录 then sends the one left. */
    @Test
    public void clearingTheCollectedKeepsTheOtherForCollectAll() {
        // Marks only s1 as related, since only s1 has haveRead:true for the replacement to attach
        // to; clearing should then leave just s2.
        server.seed(LIST_PATH, MSGS.replace("\"haveRead\":true", "\"haveRead\":true,\"related\":true"));
        SimilarityContractMsgActivity page = open();
        chooseInMenu(page, 1);
        // Confirms the clear in the dialog that the menu item opened. The list then goes from 2
        // rows to 1 without any wait, with s2 on top.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        assertEquals(1, page.mRvMsgList.getAdapter().getItemCount());
        assertEquals("借条二", ((TextView) row(page, 0, R.id.tv_ititle)).getText().toString());

        // An answer must exist for the batch endpoint before the menu sends to it.
        server.seed("/api/iou/front/v2/moneyV2/includeBatch", 1);
        chooseInMenu(page, 0);
        assertTrue(AppTestSupport.waitFor(() -> server.last("/api/iou/front/v2/moneyV2/includeBatch") != null, 5000));
        // The body is exactly a JSON array of the remaining contract ids, so c1 from s1 must be
        // gone.
        assertEquals("[\"c2\"]", server.last("/api/iou/front/v2/moneyV2/includeBatch").body);
    }

    private static void chooseInMenu(SimilarityContractMsgActivity page, int position) {
        // A condition that never holds, used only to let 100 ms pass before the menu is opened.
        AppTestSupport.waitFor(() -> false, 100);
        page.mTvMore.performClick();
        RecyclerView actions = ShadowDialog.getLatestDialog().findViewById(R.id.rv_data_list);
        actions.measure(1000, 2000);
        actions.layout(0, 0, 1000, 2000);
        // The item position in the action dialog picks the action: the test above uses 1 to clear
        // the collected messages and 0 for collect-all.
        actions.getChildAt(position).performClick();
    }

    @Test
    public void emptyAnswerShowsTheEmptyStateAndAServerErrorItsMessage() {
        // Nothing is seeded for the list here, and the page treats that as empty: it shows the
        // empty text and hides the more button.
        SimilarityContractMsgActivity page = open();
        assertEquals("没有消息或者消息已清空", page.mLoadingInit.getContentDescription());
        assertEquals(View.GONE, page.mTvMore.getVisibility());

        server.seed(LIST_PATH, 500, "系统繁忙", null);
        // A second page is opened after seeding the failure, so the error comes from a fresh load.
        SimilarityContractMsgActivity failed = open();
        assertEquals("系统繁忙", failed.mLoadingInit.getContentDescription());
    }
}
