/*
 * Drives CreateQRCodeActivity, which builds a shareable borrow code from terms gathered on
 * separate input pages. Each row opens its input page for a result. The tests never run those
 * pages; they hand the create page the result each page would return, then agree the treaty, press
 * create and answer the password page. The checks cover the create request body, the page that
 * follows, and the refusal of interest above the 72% line. drain keeps the record of started pages
 * empty between steps so that "nothing started" checks are exact.
 */
package com.hm.iou.iouqrcode.business.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import apiserver.ApiServer;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hm.iou.AppTestSupport;
import com.hm.iou.R;
import com.hm.iou.iouqrcode.business.qrcode.QRCodeDetailActivity;
import com.hm.iou.iouqrcode.dict.SignaturePayTypeEnum;
import com.hm.iou.router.Router;
import com.hm.iou.sharedata.dict.OverdueRateEnum;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.user.UserManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CreateQRCodeActivityTest {

    private static final String CREATE_PATH = "/api/iou/borrowcode/v1/create";
    private static final String SUPER_INTEREST_PATH = "/api/iou/super/loan/v1/save";
    private static final String DETAIL_PATH = "/api/iou/borrowcode/v1/getDetail";

    private ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        server.reset();
        // The user's name comes back as operatorName in the over-interest record.
        UserManager.getInstance(RuntimeEnvironment.getApplication())
                .saveUserInfo(new Gson().fromJson("{\"userId\":\"u1\",\"token\":\"t1\",\"name\":\"张三\"}", UserInfo.class));
    }

    /** Opens the create page the way the QR code list does: through its route. */
    private Activity openCreatePage() {
        // Opened through the route, so the route table must map this path to the create page.
        Router.getInstance().resolve("hmiou://m.app.example/ioucode/qrcode_create").navigate(RuntimeEnvironment.getApplication());
        Intent intent = AppTestSupport.nextStarted(2000);
        assertEquals(CreateQRCodeActivity.class.getName(), intent.getComponent().getClassName());
        Activity page = AppTestSupport.launch(intent);
        // Any pages the create page starts while opening are dropped.
        drain(page);
        return page;
    }

    /** Forgets the pages started so far, so a check for "nothing started" sees only what follows. */
    static void drain(Activity page) {
        // Each call removes one recorded start, so these empty loops run until none are left;
        // for-result and plain starts are recorded apart, and both are emptied.
        while (shadowOf(page).getNextStartedActivityForResult() != null) {
        }
        while (shadowOf(page).getNextStartedActivity() != null) {
        }
    }

    /** Clicks a row, checks the input page it opens and answers as that page does. */
    private void fill(Activity page, int rowId, Class<?> inputPage, Intent result) {
        page.findViewById(rowId).performClick();
        // The row must start its page for a result; a plain start would leave this null and fail
        // here.
        Intent started = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(inputPage.getName(), started.getComponent().getClassName());
        // The result is delivered as though the input page had finished with RESULT_OK.
        shadowOf(page).receiveResult(started, Activity.RESULT_OK, result);
    }

    private void fillAll(Activity page, int interest) {
        // Limits on, with codes L2 and L5; these come back in the body as opponentRequest true and
        // labelCodes.
        fill(page, R.id.tv_borrower_limit, com.hm.iou.iouqrcode.business.create.input.InputBorrowerLimitActivity.class,
                new Intent().putExtra("borrow_limit", true).putStringArrayListExtra("borrow_limit_code_list", new ArrayList<>(Arrays.asList("L2", "L5"))));
        // The count of 3 becomes maxContractNum.
        fill(page, R.id.tv_borrow_money, com.hm.iou.iouqrcode.business.create.input.InputBorrowMoneyActivity.class,
                new Intent().putExtra("borrow_money", "1000").putExtra("borrow_number", 3));
        fill(page, R.id.tv_borrow_time, com.hm.iou.iouqrcode.business.create.input.InputBorrowTimeActivity.class,
                new Intent().putExtra("borrow_time", "100"));
        fill(page, R.id.tv_total_interest, com.hm.iou.iouqrcode.business.create.input.InputTotalInterestActivity.class,
                new Intent().putExtra("total_interest", interest));
        // OverdueRateEnum.Eight is sent as overdueInterestType 8.
        fill(page, R.id.tv_overdue_interest_rate, com.hm.iou.iouqrcode.business.create.input.InputOverdueInterestActivity.class,
                new Intent().putExtra("type", OverdueRateEnum.Eight));
        // OnlyPayMySelf is sent as payMode 2.
        fill(page, R.id.tv_signature_pay_type, com.hm.iou.iouqrcode.business.create.input.InputSignaturePayTypeActivity.class,
                new Intent().putExtra("signature_pay_type", SignaturePayTypeEnum.OnlyPayMySelf));
        // The treaty comes last, after every term is set.
        agreeTreaty(page);
    }

    /** Opens the supplementary treaty page and agrees on leaving it. */
    private void agreeTreaty(Activity page) {
        page.findViewById(R.id.tv_append_treaty).performClick();
        // The treaty page is a plain start, not for a result, so it is read from the other record.
        Intent treaty = shadowOf(page).getNextStartedActivity();
        drain(page);
        // Compared by class name through QJTreatyPage rather than by a class reference.
        assertEquals(QJTreatyPage.NAME, treaty.getComponent().getClassName());
        Activity treatyPage = AppTestSupport.launch(treaty);
        // The back control is found by its label text rather than by an id.
        findText(treatyPage.getWindow().getDecorView(), "返回").performClick();
        // Leaving asks for confirmation; the positive button agrees.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        // A fixed 100 ms pause for the agreement to reach the create page.
        AppTestSupport.waitFor(() -> false, 100);
        assertEquals("完全同意", ((TextView) page.findViewById(R.id.tv_append_treaty)).getText().toString());
    }

    private static final class QJTreatyPage {
        static final String NAME = "com.hm.iou.iouqrcode.business.create.input.InputTreatyActivity";
    }

    private static View findText(View view, String text) {
        // contentEquals compares the text as a CharSequence, so styled text matches as well.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Depth-first: children are searched in order and the first match anywhere wins; null when
        // nothing in the tree has exactly that text.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void clickCreate(Activity page) {
        // The create control is the view under btn_create, that view included, whose text is the
        // publish label.
        findText(page.findViewById(R.id.btn_create), "发布共享码").performClick();
    }

    @Test
    public void createsCodeWithUsersTermsAndOpensItsDetail() {
        Activity page = openCreatePage();
        fillAll(page, 50);
        clickCreate(page);

        // Create first asks for the trade password on a page started for a result.
        Intent password = shadowOf(page).getNextStartedActivityForResult().intent;
        assertTrue(password.getComponent().getClassName().endsWith("CheckSignPsdFromBottomActivity"));
        drain(page);
        // Seeded before the password is returned, because returning it leads to the create
        // request.
        server.seed(CREATE_PATH, "c42");
        shadowOf(page).receiveResult(password, Activity.RESULT_OK, new Intent().putExtra("pwd", "123456"));

        assertTrue(AppTestSupport.waitFor(() -> server.last(CREATE_PATH) != null, 5000));
        JsonObject body = JsonParser.parseString(server.last(CREATE_PATH).body).getAsJsonObject();
        assertEquals("1000", body.get("amount").getAsString());
        assertEquals(100, body.get("deadline").getAsInt());
        assertEquals(50, body.get("interest").getAsInt());
        assertEquals(3, body.get("maxContractNum").getAsInt());
        assertEquals(8, body.get("overdueInterestType").getAsInt());
        assertEquals(2, body.get("payMode").getAsInt());
        assertTrue(body.get("opponentRequest").getAsBoolean());
        assertEquals("[\"L2\",\"L5\"]", body.get("labelCodes").toString());
        // The password is not sent as typed; the field holds a 32-character string.
        assertEquals(32, body.get("transPswd").getAsString().length());

        Intent detail = AppTestSupport.nextStarted(5000);
        assertEquals(QRCodeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The id from the create answer is passed on to the detail page.
        assertEquals("c42", detail.getStringExtra("qr_code_id"));
        server.seed(DETAIL_PATH, "{\"result\":0,\"detail\":{\"nickName\":\"老王\",\"amount\":\"1000\",\"deadline\":100,\"interest\":50,\"overdueInterestType\":8}}");
        Activity detailPage = AppTestSupport.launch(detail);
        TextView interest = detailPage.findViewById(R.id.tv_total_interest);
        // The detail page fills its labels from the seeded answer, so the wait ends when the
        // interest label appears.
        assertTrue(AppTestSupport.waitFor(() -> "利息合计：50元".equals(interest.getText().toString()), 5000));
        assertEquals("code=c42", server.last(DETAIL_PATH).query);
        assertEquals("借款周期：100天", ((TextView) detailPage.findViewById(R.id.tv_borrow_time)).getText().toString());
    }

    /** Limit page opened with the last codes: a changed label asks to save before leaving. */
    @Test
    public void changedLimitAsksBeforeLeaving() {
        server.seed("/api/iou/borrowcode/v1/label/getAll", "[{\"moduleName\":\"年龄\",\"labels\":[{\"name\":\"不限\",\"code\":\"L1\"},{\"name\":\"成年\",\"code\":\"L2\"}]},"
                + "{\"moduleName\":\"性别\",\"labels\":[{\"name\":\"不限\",\"code\":\"L3\"},{\"name\":\"男\",\"code\":\"L4\"}]}]");
        // Opened directly with limits on and codes L2 and L4 selected.
        Activity limit = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), com.hm.iou.iouqrcode.business.create.input.InputBorrowerLimitActivity.class)
                .putExtra("borrow_limit", true).putStringArrayListExtra("borrow_limit_code_list", new ArrayList<>(Arrays.asList("L2", "L4"))));
        android.view.ViewGroup modules = limit.findViewById(R.id.rv_filtrate_list);
        // The seeded labels have two modules, so two rows.
        assertTrue(AppTestSupport.waitFor(() -> modules.getChildCount() == 2, 5000));
        // 性别 back to 不限: still 有要求, only the codes change
        ((android.view.ViewGroup) modules.getChildAt(1).findViewById(R.id.rv_label)).getChildAt(0).performClick();
        limit.onBackPressed();
        // Back does not leave while there are unsaved changes; it shows the save prompt instead.
        assertFalse(limit.isFinishing());
        assertEquals("退出前，是否保存并确认已修改过的信息？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText().toString());
    }

    @Test
    public void interestOverSeventyTwoPercentIsRefusedAndRecorded() {
        Activity page = openCreatePage();
        // 1000 over 100 days: the 72% line is about 197, so 300 is over it
        fillAll(page, 300);
        drain(page);
        // The check runs on create: 1000 × 0.72 × 100 / 365 ≈ 197.3, which is below 300.
        clickCreate(page);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("平台严禁超利贷", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        // The refusal comes before the password page, so nothing is started.
        assertNull(shadowOf(page).getNextStartedActivityForResult());
        // The attempt with too much interest is still reported to the server.
        assertTrue(AppTestSupport.waitFor(() -> server.last(SUPER_INTEREST_PATH) != null, 5000));
        JsonObject body = JsonParser.parseString(server.last(SUPER_INTEREST_PATH).body).getAsJsonObject();
        assertEquals(300, body.get("totalInterest").getAsInt());
        assertEquals("张三", body.get("operatorName").getAsString());

        // "重新修改" goes back to the interest page
        dialog.findViewById(R.id.btn_dialog_positive).performClick();
        Intent again = shadowOf(page).getNextStartedActivityForResult().intent;
        // The interest page opens with the refused 300 already filled in.
        assertEquals(300, again.getIntExtra("total_interest", -1));
    }

    @Test
    public void emptyFieldsAreMarkedAndNothingIsSent() {
        Activity page = openCreatePage();
        clickCreate(page);
        // Nothing is started, plain or for a result, while the fields are empty.
        assertNull(shadowOf(page).getNextStartedActivity());
        assertNull(shadowOf(page).getNextStartedActivityForResult());
        // The empty money row is marked through its arrow's drawable resource.
        assertEquals(R.mipmap.iouqr_ic_finish, shadowOf(((android.widget.ImageView) page.findViewById(R.id.iv_borrow_money_right_arrow)).getDrawable()).getCreatedFromResId());
        assertNotNull(page);
        // No create request reaches the server.
        assertNull(server.last(CREATE_PATH));
    }
}
