/*
 * Exercises the electronic IOU note (欠条) screens under Robolectric. One test runs from type
 * selection through the prepare and create pages to the draft request, then the fee page's sign
 * and confirm; others cover the clear-data dialog and reopening saved drafts. input drives a row's
 * screen: it launches the screen the tap started, lets a lambda fill it, and returns that screen's
 * result through a parcel. answer skips the picker screen and returns a given result directly.
 * Drafts to modify are put in the local database through IouDataLoader before the modify route
 * opens, and server responses are seeded before the taps that request them.
 */
package com.hm.iou.create.business.elecqiantiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hm.iou.AppTestSupport;
import com.hm.iou.base.webview.event.JsEvent;
import com.hm.iou.create.bean.ElecQiantiaoAboutEvidenceBean;
import com.hm.iou.create.bean.ElecQiantiaoDisputeOriginationBean;
import com.hm.iou.create.dict.AccountTypeEnum;
import com.hm.iou.sharedata.dict.OverdueRateEnum;
import com.hm.iou.dao.IouDataLoader;
import com.hm.iou.database.table.IouData;
import com.hm.iou.R;
import com.hm.iou.router.Router;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.user.UserManager;

import apiserver.ApiServer;

import java.util.Collections;
import java.util.function.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Electronic IOU note (欠条): the type page's entry through the prepare step to its draft request. */
@RunWith(RobolectricTestRunner.class)
public class ElecQianTiaoCreateTest {

    /**
     * The single application object used for routing and user storage.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void logIn() throws Exception {
        server = AppTestSupport.server();
        // Reset so that earlier seeds and recorded requests cannot answer this test.
        server.reset();
        // The cache is cleared before saving, so no user left by another test survives. The saved
        // name becomes the creditor shown on the page.
        UserManager.getInstance(app).clearUserCache();
        UserManager.getInstance(app).saveUserInfo(new Gson().fromJson(
                "{\"userId\":\"u1\",\"token\":\"t1\",\"name\":\"李四\",\"type\":6,\"idCardNum\":\"330100199001011234\"}", UserInfo.class));
    }

    /** Taps a row, fills in the screen it opens and hands that screen's result back to the page. */
    private void input(Activity page, int rowId, Consumer<Activity> fill) {
        page.findViewById(rowId).performClick();
        // Reads the recorded start rather than the for-result queue, and delivers the result
        // against that same intent.
        Intent started = AppTestSupport.nextStarted(3000);
        Activity screen = AppTestSupport.launch(started);
        fill.accept(screen);
        ShadowActivity result = shadowOf(screen);
        // The result is parcelled first, so the page reads extras the way it would after a real
        // return.
        shadowOf(page).receiveResult(started, result.getResultCode(), parceled(result.getResultIntent()));
    }

    /** The result crosses to the page as Android hands it over: written to a parcel and read back. */
    private static Intent parceled(Intent intent) {
        if (intent == null) {
            // The screen finished without a result intent, so none is delivered.
            return null;
        }
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds to the start; otherwise the read would begin where writing ended.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // The parcel is returned to the pool once the copy has been read out.
        parcel.recycle();
        return copy;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void createIouNoteSendsTheDraftWithTheValues() {
        // Opens the type page with the note type preselected.
        Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/select_type?select_type=elec_qiantiao").navigate(app);
        Activity types = AppTestSupport.launch(AppTestSupport.nextStarted(3000));
        types.findViewById(R.id.tv_elec_yssl).performClick();
        Intent liveness = AppTestSupport.nextStarted(3000);
        // Choosing the note type first starts the liveness check, which carries the create route
        // as its url.
        assertTrue(liveness.getComponent().getClassName().endsWith("CheckFaceCheckInfoActivity"));
        String url = liveness.getStringExtra("url");
        assertEquals("hmiou://m.54jietiao.com/iou_create/elec_qiantiao_create", url);

        // 人脸核验通过后，核验页打开这个地址
        Router.getInstance().resolve(url).navigate(app);
        Activity page = AppTestSupport.launch(AppTestSupport.nextStarted(3000));
        // The creditor row shows the logged-in user's name.
        assertEquals("李四", text(page, R.id.tv_creditor_name));
        input(page, R.id.tv_debtor_name, s -> {
            type(s, R.id.etName, "赵六");
            type(s, R.id.etIdCard, "11111X");
            s.findViewById(R.id.btn_ok).performClick();
        });
        input(page, R.id.tv_debtor_email, s -> {
            type(s, R.id.et_debtor_email, "zhao@example.com");
            s.findViewById(R.id.btn_ok).performClick();
        });
        input(page, R.id.tv_debt_money, s -> {
            type(s, R.id.et_money, "20000");
            s.findViewById(R.id.btn_confirm).performClick();
        });
        input(page, R.id.tv_submit_money_time, s -> {
            ((TextView) s.findViewById(R.id.tv_submit_money_time)).setText("2026.01.10");
            s.findViewById(R.id.btn_ok).performClick();
        });
        input(page, R.id.tv_debt_money_reason, s -> {
            type(s, R.id.et_input, "装修房子借款");
            s.findViewById(R.id.btn_ok).performClick();
        });
        // 相关凭证：选择页交回凭证类型
        ElecQiantiaoAboutEvidenceBean evidence = new ElecQiantiaoAboutEvidenceBean();
        evidence.setEvidenceType("TRANSFER");
        evidence.setEvidenceName("转账记录");
        // The picker's result is an evidence bean; its type is sent later as certTypeCode.
        answer(page, R.id.tv_about_evidence, new Intent().putExtra("about_evidence", evidence));
        // The debtor row joins the name and the id tail with "/证件尾号".
        assertEquals("赵六/证件尾号11111X", text(page, R.id.tv_debtor_name));
        assertTrue(text(page, R.id.tv_debt_money).startsWith("20000（"));

        // 第二步：出借方信息、利息、归还时间、逾期利率、纠纷解决、补充条款
        server.seed("/api/iou/front/v1/owe/createIOUOweDraft", new Gson().fromJson("{\"iouId\":\"q7\"}", Object.class));
        ((ViewGroup) page.findViewById(R.id.mBottomBarView)).getChildAt(0).performClick();
        // The first bottom bar action opens the second (create) page.
        Activity create = AppTestSupport.launch(AppTestSupport.nextStarted(3000));
        input(create, R.id.tv_creditor_email, s -> {
            type(s, R.id.et_email_input_elec_iou_input_creditor_email, "li@example.com");
            s.findViewById(R.id.btn_submit_input_elec_iou_input_creditor_email).performClick();
        });
        input(create, R.id.tv_interest, s -> {
            type(s, R.id.et_total_interest, "500");
            s.findViewById(R.id.btn_ok).performClick();
        });
        input(create, R.id.tv_return_money_time, s -> {
            ((TextView) s.findViewById(R.id.tv_return_time)).setText("2026.06.30");
            s.findViewById(R.id.btn_ok).performClick();
        });
        // 收款账户、逾期利率、纠纷解决的选择页按它们交回的结果返回
        answer(create, R.id.tv_receive_money_account, new Intent().putExtra("account_number", "6222000011112222")
                .putExtra("account_type", AccountTypeEnum.Bank));
        // OverdueRateEnum.Five is sent as overdueInterestType 5.
        answer(create, R.id.tv_overdue_interest_rate, new Intent().putExtra("type", OverdueRateEnum.Five));
        ElecQiantiaoDisputeOriginationBean dispute = new ElecQiantiaoDisputeOriginationBean();
        dispute.setCode("D1");
        dispute.setName("杭州仲裁委员会");
        // The dispute code D1 is sent as disputeManageCode.
        answer(create, R.id.tv_dispute_origination, new Intent().putExtra("dispute_origination", dispute));
        // 补充条款网页里点了“同意”
        EventBus.getDefault().post(new JsEvent("treatyOne", "1", null));
        // The result is not asserted; the wait only gives the treaty row time to change.
        AppTestSupport.waitFor(() -> "完全同意".equals(text(create, R.id.tv_append_treaty)), 1000);

        ((ViewGroup) create.findViewById(R.id.bottom_bar)).getChildAt(0).performClick();
        // The fee page starts only after the draft request, which is why the body can be read
        // right after.
        Intent fee = AppTestSupport.nextStarted(5000);
        assertTrue(fee.getComponent().getClassName().endsWith("elecqiantiao.view.PayByCreatePDFActivity"));
        String draft = server.last("/api/iou/front/v1/owe/createIOUOweDraft").body;
        // Dates go out dashed with a 00:00:00 time. oweTypeCode is not typed in this test, so it
        // is the value the page supplies.
        assertTrue(draft, draft.contains("\"borrowerName\":\"赵六\"") && draft.contains("\"borrowerEmail\":\"zhao@example.com\"")
                && draft.contains("\"oweAmount\":20000") && draft.contains("\"oweTypeCode\":\"OWE_BORROW\"")
                && draft.contains("\"todo\":\"装修房子借款\"") && draft.contains("\"transDate\":\"2026-01-10 00:00:00\"")
                && draft.contains("\"loanerEmail\":\"li@example.com\"") && draft.contains("\"loanerAccount\":\"6222000011112222\"")
                && draft.contains("\"interest\":500") && draft.contains("\"scheduleReturnDate\":\"2026-06-30 00:00:00\"")
                && draft.contains("\"overdueInterestType\":5") && draft.contains("\"disputeManageCode\":\"D1\"")
                && draft.contains("\"certTypeCode\":\"TRANSFER\"") && draft.contains("\"appendTreaty\":\"完全同意\""));

        // 费用页：签章够用，立即支付打开签约授权，交回密码后确认欠条，前面的创建页随之关闭
        server.seed("/api/coupon/v1/getUsableCouponList", "[]");
        // With three signs usable and one needed, the fee page shows that no top-up is required.
        server.seed("/api/iou/consumer/v1/getSignNum", "{\"useSignNum\":3,\"needSignNum\":1,\"lockSignNum\":0}");
        server.seed("/api/contract/v1/prepare/getNeededSealType", "{\"sealLimitType\":1,\"hasSeal\":true}");
        // The confirm response's justiceId ends up in the url of the page that follows.
        server.seed("/api/iou/front/v1/owe/inner/loanerConfirm", "{\"justiceId\":\"j7\"}");
        Activity pay = AppTestSupport.launch(fee);
        assertTrue(AppTestSupport.waitFor(() -> "0元，不需要充".equals(text(pay, R.id.tv_pay_extra_money)), 5000));
        pay.findViewById(R.id.btn_pay).performClick();
        Intent sign = AppTestSupport.nextStarted(3000);
        assertTrue(sign.getComponent().getClassName().endsWith("CheckSignPsdV2Activity"));
        // The sign page's result carries the password and the seal id, and the seal id is sent as
        // sealId.
        shadowOf(pay).receiveResult(sign, Activity.RESULT_OK, new Intent().putExtra("pwd", "123456").putExtra("sign_id", "s1"));
        assertTrue(AppTestSupport.nextStarted(3000).getStringExtra("url").endsWith("justiceId=j7"));
        assertTrue(server.last("/api/iou/front/v1/owe/inner/loanerConfirm").body.contains("\"sealId\":\"s1\""));
        // Confirming closes both the prepare page and the create page behind the fee page.
        assertTrue(page.isFinishing() && create.isFinishing());

        // 放弃签署的提醒：确定回到首页并关闭费用页
        Activity again = AppTestSupport.launch(fee);
        again.findViewById(R.id.tv_sign_free).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button pos = dialog.findViewById(R.id.btn_dialog_positive), neg = dialog.findViewById(R.id.btn_dialog_negative);
        ("确定".contentEquals(pos.getText()) ? pos : neg).performClick();
        assertTrue(again.isFinishing());
    }

    /** 清空数据 on the first page: the button labelled 取消 keeps what was typed, the one labelled 清空数据 wipes it. */
    @Test
    public void clearDataWipesThePreparePageOnlyOnItsOwnButton() {
        // Opens the prepare page directly by route, without the liveness step.
        Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/elec_qiantiao_create").navigate(app);
        Activity page = AppTestSupport.launch(AppTestSupport.nextStarted(3000));
        input(page, R.id.tv_debtor_email, s -> {
            type(s, R.id.et_debtor_email, "zhao@example.com");
            s.findViewById(R.id.btn_ok).performClick();
        });
        // Tapping 取消 leaves the typed email in place; tapping 清空数据 empties the row.
        tapClearDataDialog(page, "取消");
        assertEquals("zhao@example.com", text(page, R.id.tv_debtor_email));
        tapClearDataDialog(page, "清空数据");
        assertEquals("", text(page, R.id.tv_debtor_email));
    }

    /** Opens the top bar's 清空数据 dialog and taps the button carrying the given label. */
    private static void tapClearDataDialog(Activity page, String label) {
        ((ViewGroup) page.findViewById(R.id.mTopBarView)).getChildAt(0).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Picks the positive button when its label matches, and otherwise the negative one.
        TextView positive = dialog.findViewById(R.id.btn_dialog_positive);
        (label.equals(positive.getText().toString()) ? positive : dialog.findViewById(R.id.btn_dialog_negative)).performClick();
    }

    /** Taps a row and hands back what its picker screen returns for the user's choice. */
    private void answer(Activity page, int rowId, Intent result) {
        page.findViewById(rowId).performClick();
        // The picker screen is never launched. The given result is delivered with RESULT_OK
        // against the intent the tap started, parcelled like a real return.
        shadowOf(page).receiveResult(AppTestSupport.nextStarted(3000), Activity.RESULT_OK, parceled(result));
    }

    @Test
    public void modifyLoadsTheSavedDraft() {
        // Saves draft q1 to the local database before the modify route loads it by iou_id.
        IouDataLoader.saveIous(Collections.singletonList(new Gson().fromJson("{\"iouId\":\"q1\",\"iouKind\":11,"
                + "\"loanerName\":\"李四\",\"loanerEmail\":\"li@example.com\",\"borrowerName\":\"赵六\",\"idCardNum\":\"11111X\","
                + "\"borrowerEmail\":\"zhao@example.com\",\"amount\":20000,\"thingsName\":\"借贷欠款\",\"oweTypeCode\":\"OWE_BORROW\","
                + "\"todo\":\"装修借款\",\"interest\":500,\"scheduleReturnDate\":\"2026-06-30 00:00:00\","
                + "\"transDeadLine\":\"2026-01-10 00:00:00\",\"fieldThree\":\"1\"}", IouData.class)));
        Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/elec_qiantiao_modic?iou_id=q1").navigate(app);
        Activity page = AppTestSupport.launch(AppTestSupport.nextStarted(3000));
        // The draft loads in the background, so the test waits until the email row has text.
        assertTrue(AppTestSupport.waitFor(() -> text(page, R.id.tv_debtor_email).length() > 0, 3000));
        assertEquals("赵六/证件尾号11111X", text(page, R.id.tv_debtor_name));
        assertEquals("zhao@example.com", text(page, R.id.tv_debtor_email));
        assertEquals("li@example.com", text(page, R.id.tv_creditor_email));
        assertEquals("装修借款", text(page, R.id.tv_debt_money_reason));
        // The stored "yyyy-MM-dd 00:00:00" is shown dotted, without the time.
        assertEquals("2026.06.30", text(page, R.id.tv_return_money_time));
        assertTrue(text(page, R.id.tv_debt_money).startsWith("20000（"));
    }

    /** A draft with a return date but no transfer date yet: the save title asks for the missing row instead of crashing. */
    @Test
    public void savingWithAReturnDateButNoTransferDateKeepsThePage() {
        // Draft q2 has a return date but no transfer date.
        IouDataLoader.saveIous(Collections.singletonList(new Gson().fromJson("{\"iouId\":\"q2\",\"iouKind\":11,"
                + "\"borrowerName\":\"赵六\",\"borrowerEmail\":\"zhao@example.com\",\"scheduleReturnDate\":\"2026-06-30 00:00:00\"}", IouData.class)));
        Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/elec_qiantiao_modic?iou_id=q2").navigate(app);
        Activity page = AppTestSupport.launch(AppTestSupport.nextStarted(3000));
        // Waits until the draft's return date has loaded.
        assertTrue(AppTestSupport.waitFor(() -> "2026.06.30".equals(text(page, R.id.tv_return_money_time)), 3000));
        ((ViewGroup) page.findViewById(R.id.mBottomInputView)).getChildAt(0).performClick();
        // The transfer date row is still empty after the save tap, and the page stays open.
        assertEquals("", text(page, R.id.tv_submit_money_time));
        assertTrue(!page.isFinishing());
    }
}
