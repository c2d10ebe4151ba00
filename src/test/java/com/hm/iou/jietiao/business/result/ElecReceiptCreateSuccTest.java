/*
 * Drives the receipt success flow under Robolectric against the shared ApiServer. It seeds one
 * cached receipt and routes through the cache-refresh page, which forwards to the success page,
 * then checks the rendered fields. It then exercises sharing and the mail-sync dialog shown on
 * back press. Server seeds, the IOU cache and the saved user are all reset at the start, so data
 * left by other tests cannot leak in.
 */
package com.hm.iou.jietiao.business.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apiserver.ApiServer;

import com.google.gson.Gson;
import com.hm.iou.AppTestSupport;
import com.hm.iou.dao.IouDataLoader;
import com.hm.iou.jietiao.R;
import com.hm.iou.jietiao.business.result.view.ElecReceiptCreateSuccActivity;
import com.hm.iou.router.Router;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.user.UserManager;
import com.umeng.socialize.UMShareAPI;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** After a receipt is signed, the app refreshes its IOU cache and opens the receipt's success page (route iou/elec_receive_create_succ). */
@RunWith(RobolectricTestRunner.class)
public class ElecReceiptCreateSuccTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Touches the shared server once per class so it is already up when the first page sends a
        // request.
        AppTestSupport.server();
    }

    /** Waits until the latest dialog shows the text (not the loading one before it) and clicks that view. */
    private static boolean clickInDialog(String text) {
        // Re-walks the latest dialog's view tree on every poll for up to 5000 ms, so it still
        // succeeds when the wanted dialog replaces a loading dialog after a request finishes.
        return AppTestSupport.waitFor(() -> click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text), 5000);
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly. It returns that
     * view's performClick result and does not look further, and returns false when nothing
     * matches, which makes waitFor poll again.
     */
    private static boolean click(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void receiptSuccessPageShowsTheSyncedReceiptSharesItAndMailsItBeforeHome() throws Exception {
        ApiServer server = AppTestSupport.server();
        server.reset();
        IouDataLoader.clear();
        UserManager.getInstance(RuntimeEnvironment.getApplication()).saveUserInfo(
                new Gson().fromJson("{\"userId\":\"u1\",\"token\":\"t1\",\"type\":6,\"mailAddr\":\"u1@mail.example\"}", UserInfo.class));
        // One receipt with iouId r1; its thingsName, justiceId and party names are the values the
        // success page and the share text must show later.
        server.seed("/api/iou/front/v3/getIOUCacheV3", "{\"pullDate\":\"2026-03-01 10:00:00\",\"addOrUpdate\":[{\"iouId\":\"r1\",\"iouKind\":9,"
                + "\"iouStatus\":3,\"justiceId\":\"JR-1\",\"thingsType\":1,\"thingsName\":\"300\",\"loanerName\":\"张三\",\"borrowerName\":\"李四\"}]}");

        // The refresh page gets the final route as its url extra, so two started intents follow:
        // first the refresh page, then the success page.
        Router.getInstance().resolve("hmiou://m.app.example/iou/cache_refresh")
                .putExtra("url", "hmiou://m.app.example/iou/elec_receive_create_succ?iou_id=r1")
                .navigate(Robolectric.setupActivity(Activity.class));
        // The refresh page must actually be launched for its refresh to run and start the next
        // page, which arrives within 5000 ms.
        AppTestSupport.launch(AppTestSupport.nextStarted(2000));
        Intent intent = AppTestSupport.nextStarted(5000);
        assertEquals(ElecReceiptCreateSuccActivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = AppTestSupport.launch(intent);
        assertEquals("300", ((TextView) activity.findViewById(R.id.tv_borrow_amount)).getText().toString());
        assertEquals("合同编号:JR-1", ((TextView) activity.findViewById(R.id.tv_justice_id_top)).getText().toString());
        assertEquals("把收条发送给李四确认", ((TextView) activity.findViewById(R.id.tv_bottom_send_Label)).getText().toString());

        // Seeded before the click; the share request carries iouId=r1 and its reply URL is
        // appended to the share text.
        server.seed("/api/iou/front/v1/share/shareIOU", "https://m.example/r/r1");
        // Cleared so that get(0) is the share call triggered by this click.
        UMShareAPI.calls.clear();
        activity.findViewById(R.id.btn_share).performClick();
        assertTrue(AppTestSupport.waitFor(() -> server.last("/api/iou/front/v1/share/shareIOU") != null, 5000));
        assertEquals("iouId=r1", server.last("/api/iou/front/v1/share/shareIOU").query);
        assertTrue(clickInDialog("微信"));
        assertTrue(UMShareAPI.calls.toString(), UMShareAPI.calls.get(0).contains("张三向您出具了一张电子收条，点击查看 https://m.example/r/r1"));

        server.seed("/api/iou/front/v1/shareIOUMoneyByMail", "ok");
        // Back press does not leave directly: it shows a dialog, and choosing mail sync sends
        // iouId=r1, finishes the page and starts IndexActivity.
        activity.onBackPressed();
        assertTrue(clickInDialog("同步到邮箱"));
        assertTrue(AppTestSupport.waitFor(activity::isFinishing, 5000));
        assertEquals("iouId=r1", server.last("/api/iou/front/v1/shareIOUMoneyByMail").query);
        assertTrue(AppTestSupport.nextStarted(2000).getComponent().getClassName().endsWith("IndexActivity"));
    }
}
