/*
 * Opens the fun IOU detail through IouNavigator on an IOU and a note saved directly to the local
 * stores. It then checks that the note and the kind label are shown. Sharing to one channel must
 * hand the stored image URL to the share API's recorded calls. Deleting through the more menu and
 * two dialogs must call the server, close the screen and remove the local record. Menu items and
 * dialog buttons are found by their visible text.
 */
package com.hm.iou.jietiao.business.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apiserver.ApiServer;

import com.google.gson.Gson;
import com.hm.iou.AppTestSupport;
import com.hm.iou.dao.CommentDbHelper;
import com.hm.iou.dao.IouDataLoader;
import com.hm.iou.database.table.IouComment;
import com.hm.iou.database.table.IouData;
import com.hm.iou.jietiao.IouNavigator;
import com.hm.iou.jietiao.R;
import com.hm.iou.jietiao.bean.dict.IOUEnum;
import com.hm.iou.jietiao.business.detail.view.FunDetailActivity;
import com.umeng.socialize.UMShareAPI;

import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The fun IOU detail (route iou/fun_detail) on an IOU kept on the phone: image, notes, share, delete. */
@RunWith(RobolectricTestRunner.class)
public class FunDetailTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    /** Clicks the first view under root showing the text, or its nearest clickable parent. */
    private static boolean click(View root, String text) {
        // The condition never holds, so this serves as a fixed 100 ms pause before the search.
        AppTestSupport.waitFor(() -> false, 100);
        return clickNow(root, text);
    }

    /**
     * Searches depth-first, checking each view before its children. When a TextView's text
     * matches, it climbs toward the root until some view's performClick returns true, meaning a
     * click listener ran. If none handles the click, the search goes on through the remaining
     * siblings.
     */
    private static boolean clickNow(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            for (View v = root; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.performClick()) {
                    return true;
                }
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickNow(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static View latestDialog() {
        // Returns the decor view of the dialog shown most recently. Callers fetch it again after
        // every click, because a click can open a new dialog.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void funDetailShowsTheStoredNotesSharesTheImageAndDeletes() throws Exception {
        ApiServer server = AppTestSupport.server();
        server.reset();
        IouDataLoader.clear();
        CommentDbHelper.clear();
        // One IOU of kind 3 with a single image file; that image's URL is what the share call must
        // carry.
        IouDataLoader.saveIous(Collections.singletonList(new Gson().fromJson("{\"iouId\":\"f1\",\"iouKind\":3,\"iouStatus\":3,"
                + "\"borrowerName\":\"小明\",\"imageFiles\":[{\"id\":\"7\",\"value\":\"https://files.example/f1.png\"}]}", IouData.class)));
        IouComment note = new IouComment();
        note.setCommentId("c1");
        note.setIouId("f1");
        note.setCommentType(1);
        note.setContent("下周还");
        note.setCreateTime("2026-03-01 10:00:00");
        CommentDbHelper.saveComments(Collections.singletonList(note));

        // The kind passed is FunBorrower's value, and the navigator must pick FunDetailActivity
        // for it.
        IouNavigator.openIouDetail(Robolectric.setupActivity(Activity.class), "f1", IOUEnum.FunBorrower.getValue());
        Intent intent = AppTestSupport.nextStarted(2000);
        assertEquals(FunDetailActivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = AppTestSupport.launch(intent);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.describe(activity).contains("下周还"), 5000));
        assertTrue(AppTestSupport.describe(activity).contains("娱乐借条"));

        // The share API's recorded calls are cleared so that get(0) below is the call made by this
        // click.
        UMShareAPI.calls.clear();
        activity.findViewById(R.id.tv_share).performClick();
        assertTrue(click(latestDialog(), "微信"));
        assertTrue(UMShareAPI.calls.toString(), UMShareAPI.calls.get(0).contains("https://files.example/f1.png"));

        // A delete answer of 1 is treated as success; the screen closes and the record goes.
        server.seed("/api/iou/front/v1/delIOU", 1);
        // The more menu opens a dialog with the delete item, delete opens a confirmation, and
        // confirming sends the request. Each click searches the newest dialog.
        assertTrue(click(activity.getWindow().getDecorView(), "更多"));
        assertTrue(click(latestDialog(), "删除"));
        assertTrue(click(latestDialog(), "确定"));
        assertTrue(AppTestSupport.waitFor(activity::isFinishing, 5000));
        assertEquals("iouId=f1", server.last("/api/iou/front/v1/delIOU").query);
        // After a successful delete the record is gone from the local store as well.
        assertNull(IouDataLoader.queryIouData("f1"));
    }
}
