/*
 * Drives the debt-book screens: new debts from the rich-text edit page, with or without picked
 * images, an edit made from a debt's text page, the screenshot page, and the per-type counts on
 * the list. Each test logs a user in, deletes locally saved debt books and seeds the pull
 * endpoint, so every page starts from an empty local store. Pages are opened by router link and
 * launched from the intent they start. The image picker's answer is handed back by hand. The save
 * request is checked by searching its recorded body for JSON fragments.
 */
package com.hm.iou.create.business.debtbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.hm.iou.AppTestSupport;
import com.hm.iou.R;
import com.hm.iou.create.bean.DebtBookItemBean;
import com.hm.iou.create.business.debtbook.widget.richedittext.HMRichEditText;
import com.hm.iou.create.business.debtbook.widget.richedittext.itemview.RichTextItemView;
import com.hm.iou.create.cache.DebtBookCache;
import com.hm.iou.dao.DebtBookSaver;
import com.hm.iou.router.Router;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.user.UserManager;

import apiserver.ApiServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Every test reads the save request from one shared ApiServer, which is reset first so it holds
 * only this test's requests.
 */
@RunWith(RobolectricTestRunner.class)
public class DebtBookTest {

    /**
     * The create and edit tests both save through this path; a seeded integer becomes the id of
     * the saved debt.
     */
    private static final String SAVE = "/api/iou/debt/v1/operateDebtNote";
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void logIn() throws Exception {
        server = AppTestSupport.server();
        server.reset();
        // Stores a user with an id and token, so pages that need a logged-in user find one.
        UserManager.getInstance(app).saveUserInfo(new Gson().fromJson("{\"userId\":\"u1\",\"token\":\"t1\"}", UserInfo.class));
        // Empties the local store, so the list in the first test counts only the two debts it
        // adds.
        DebtBookSaver.deleteAll();
        // Any pull the pages make gets a reply that carries only a last-pull time and no debts.
        server.seed("/api/iou/debt/v1/getDebtNote", JsonParser.parseString("{\"lastPullDate\":\"2026-01-01 00:00:00\"}"));
    }

    private Activity open(String url) {
        Router.getInstance().resolve(url).navigate(app);
        // Waits up to 5000 ms for the intent the router started, then launches it.
        return AppTestSupport.launch(AppTestSupport.nextStarted(5000));
    }

    private static HMRichEditText typeText(Activity edit, String text) {
        // The editor's first child holds the text field; setText replaces its text rather than
        // appending to it.
        HMRichEditText rich = edit.findViewById(R.id.rich_debt_book_edit_text);
        ((RichTextItemView) rich.getChildAt(0)).getDataEditText().setText(text);
        return rich;
    }

    private static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private String image(String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40×30 PNG is enough for the editor to accept the file; an existing file of the
            // same name is overwritten.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** Saves a new debt of the given type from the edit page and returns the text page it opens. */
    private Intent addDebt(String type, String text, int newId, String... images) throws Exception {
        // clear_cache=true opens the editor empty, and debt_book_type becomes the "type" field of
        // the save body.
        Activity edit = open("hmiou://m.54jietiao.com/iou_create/debt_edit?debt_book_type=" + type + "&clear_cache=true");
        HMRichEditText rich = typeText(edit, text);
        if (images.length > 0) {
            // Real-time pauses of 650 ms come before each click on the edit page's buttons in
            // these tests.
            Thread.sleep(650);
            edit.findViewById(R.id.iv_debt_book_edit_insert_image).performClick();
            Intent pick = AppTestSupport.nextStarted(5000);
            // The picker is asked for at most four images, passed as a string extra.
            assertEquals("4", pick.getStringExtra("enable_select_max_num"));
            ArrayList<String> paths = new ArrayList<>();
            for (String name : images) {
                paths.add(image(name));
            }
            // Answers as the picker would, with the file paths under extra_result_selection_path.
            shadowOf(edit).receiveResult(pick, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra("extra_result_selection_path", paths));
            // The editor loads the images asynchronously; this waits until it holds exactly one
            // path per file.
            assertTrue(AppTestSupport.waitFor(() -> rich.getImagePathList().size() == images.length, 5000));
        }
        // The id in the save reply is the one the text page must receive as debt_book_id.
        server.seed(SAVE, newId);
        Thread.sleep(650);
        edit.findViewById(R.id.btn_debt_book_edit_save).performClick();
        // Saving without images opens a dialog; "不用添加" declines it so the save goes on.
        if (images.length == 0) {
            findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不用添加").performClick();
        }
        // Waits up to 10000 ms, because the save and any uploads happen before the text page
        // opens.
        Intent next = AppTestSupport.nextStarted(10000);
        assertTrue(next.getComponent().getClassName().endsWith("DebTextListActivity"));
        assertEquals(String.valueOf(newId), next.getStringExtra("debt_book_id"));
        return next;
    }

    @Test
    public void addDebtsWithTextAndImagesThenListThemWithCounts() throws Exception {
        // Every upload gets the same reply, so two images give the file id list ["f1","f1"] and
        // the body also holds the returned URL.
        server.seed("/api/base/file/v1/upload", JsonParser.parseString("{\"fileId\":\"f1\",\"fileUrl\":\"http://img.invalid/f1.png\"}"));
        addDebt("3", "借给老王三百块", 101, "a.png", "b.png");
        String body = server.last(SAVE).body;
        assertTrue(body, body.contains("借给老王三百块") && body.contains("\"type\":3") && body.contains("\"ifHaveImg\":1")
                && body.contains("\"fileIdList\":[\"f1\",\"f1\"]") && body.contains("http://img.invalid/f1.png"));
        // A second debt of a different type, this time with no images, so the dialog branch runs.
        addDebt("1", "小李结婚随礼", 102);
        assertTrue(server.last(SAVE).body.contains("\"type\":1"));

        Activity list = open("hmiou://m.54jietiao.com/iou_create/debt_list");
        RecyclerView rv = list.findViewById(R.id.rvList);
        // The list loads asynchronously; exactly two items are expected because the store was
        // emptied in logIn.
        assertTrue(AppTestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 2, 5000));
        ((HMTopBarView) list.findViewById(R.id.topBarView)).getTitleView().performClick();
        // Clicking the title opens a popup of debt types with their counts.
        PopupWindow types = shadowOf(app).getLatestPopupWindow();
        assertEquals("（2）", ((TextView) types.getContentView().findViewById(R.id.tv_all_num)).getText().toString());
        assertEquals("（1）", ((TextView) types.getContentView().findViewById(R.id.tv_money_num)).getText().toString());
        assertEquals("（1）", ((TextView) types.getContentView().findViewById(R.id.tv_human_feel_num)).getText().toString());
        // Neither saved debt is type 2, the type the text-page tests show as family debt, so the
        // family count is zero.
        assertEquals("（0）", ((TextView) types.getContentView().findViewById(R.id.tv_family_num)).getText().toString());
    }

    private Activity textPageOf(String id, String text) {
        // The bean's content is a JSON array held inside a JSON string, so the text is inserted
        // between escaped quotes and must itself contain no quote or backslash.
        DebtBookItemBean bean = new Gson().fromJson("{\"autoId\":\"" + id + "\",\"type\":2,\"debtTime\":\"2026-03-05 14:07:00\","
                + "\"locationInfo\":\"杭州\",\"content\":\"[{\\\"contentType\\\":0,\\\"text\\\":\\\"" + text + "\\\"}]\"}",
                DebtBookItemBean.class);
        // Saves the bean to the local cache, from which the text page loads it by id.
        DebtBookCache.saveDebtBook(bean);
        return open("hmiou://m.54jietiao.com/iou_create/debt_text?debt_book_id=" + id + "&debt_book_type=2");
    }

    @Test
    public void editOneDebtFromItsTextPage() throws Exception {
        Activity text = textPageOf("201", "妈妈给的学费");
        // The type label shows only after the page has loaded the cached type-2 bean.
        assertTrue(AppTestSupport.waitFor(() -> "亲情债".equals(((TextView) text.findViewById(R.id.tv_type)).getText().toString()), 5000));
        text.findViewById(R.id.btn_edit).performClick();
        Activity edit = AppTestSupport.launch(AppTestSupport.nextStarted(5000));
        HMRichEditText rich = edit.findViewById(R.id.rich_debt_book_edit_text);
        // The edit page preloads the debt's text before the test replaces it.
        assertTrue(AppTestSupport.waitFor(() -> rich.getEditTextValue().equals("妈妈给的学费"), 5000));
        typeText(edit, "妈妈给的学费和生活费");
        // The reply id matches the existing debt, as an edit would return it.
        server.seed(SAVE, 201);
        Thread.sleep(650);
        edit.findViewById(R.id.btn_debt_book_edit_save).performClick();
        // With no images the same add-image dialog appears and is declined.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不用添加").performClick();
        AppTestSupport.nextStarted(10000);
        String body = server.last(SAVE).body;
        // Carrying the existing autoId 201 is what makes this save an update of that debt rather
        // than a new one.
        assertTrue(body, body.contains("\"autoId\":\"201\"") && body.contains("妈妈给的学费和生活费") && body.contains("\"type\":2"));
    }

    @Test
    public void screenshotPageShowsTheDebt() throws Exception {
        Activity text = textPageOf("301", "同事借伞");
        assertTrue(AppTestSupport.waitFor(() -> "亲情债".equals(((TextView) text.findViewById(R.id.tv_type)).getText().toString()), 5000));
        text.findViewById(R.id.btn_screen_shot).performClick();
        Activity shot = AppTestSupport.launch(AppTestSupport.nextStarted(5000));
        TextView time = shot.findViewById(R.id.tv_time);
        // The screenshot page writes the bean's debtTime in its own date pattern, down to the
        // minute.
        assertTrue(AppTestSupport.waitFor(() -> "2026年 03月05日 14:07".equals(time.getText().toString()), 5000));
        // The page description is both searched for the debt text and shown as the failure
        // message.
        assertTrue(AppTestSupport.describe(shot), AppTestSupport.describe(shot).contains("同事借伞"));
    }

    @Test
    public void emptyDebtIsRefusedWithTheCodesMessage() throws Exception {
        // Type 0 with no text typed, so the editor is empty when saved.
        Activity edit = open("hmiou://m.54jietiao.com/iou_create/debt_edit?debt_book_type=0&clear_cache=true");
        Thread.sleep(650);
        edit.findViewById(R.id.btn_debt_book_edit_save).performClick();
        // The refusal comes back as a toast with a custom view, and no save request is sent.
        assertEquals("文章至少含1个字符",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView)).getText().toString());
        assertNull(server.last(SAVE));
    }
}
