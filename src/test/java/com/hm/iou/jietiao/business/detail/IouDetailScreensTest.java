/*
 * Opens IOU detail screens through IouNavigator or their routes and checks what each one shows.
 * Records are kept in the local store as Gson-parsed JSON, or served by the fake API server for
 * electronic kinds the phone does not hold. setUp resets the server and clears both local stores
 * before each test, so counts and lookups see only the current test's data. Helpers read texts by
 * view id, collect comment texts from the adapter, and click items by visible text in the newest
 * dialog. The tests cover amount, date and name formatting, comments, deletes with confirmation,
 * server errors shown as toasts, reminders, the qiantiao sign and refuse paths, and pages opened
 * only by links.
 */
package com.hm.iou.jietiao.business.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.hm.iou.router.Router;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.user.UserManager;
import com.umeng.socialize.UMShareAPI;
import com.hm.iou.jietiao.business.comment.CommentAdapter;
import com.hm.iou.jietiao.business.comment.CommentItem;
import com.hm.iou.jietiao.business.detail.v2.ElecBorrowDetailV2Activity;
import com.hm.iou.jietiao.business.detailv2.card.CardDetailActivity;
import com.hm.iou.jietiao.business.detailv2.elec.qiantiao.view.QiantiaoDetailActivity;
import com.hm.iou.jietiao.business.detailv2.elec.qiantiao.view.QiantiaoRefuseActivity;
import com.hm.iou.jietiao.business.detailv2.elec.receive.ElecReceiveDetailActivity;
import com.hm.iou.jietiao.business.detailv2.paperborrow.PaperBorrowDetailActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** IOU detail screens opened through IouNavigator on IOUs kept in the local store: fields, comments, delete. */
@RunWith(RobolectricTestRunner.class)
public class IouDetailScreensTest {

    private ApiServer server;
    private Activity host;

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        server.reset();
        host = Robolectric.setupActivity(Activity.class);
        // Clearing the comment store as well keeps comment counts and get(0) lookups exact.
        IouDataLoader.clear();
        CommentDbHelper.clear();
    }

    /**
     * Gson fills IouData straight from the JSON, so each test names only the fields its screen
     * reads.
     */
    private static void saveIou(String json) {
        IouDataLoader.saveIous(Collections.singletonList(new Gson().fromJson(json, IouData.class)));
    }

    private static IouComment comment(String id, String iouId, String content, String time) {
        IouComment c = new IouComment();
        c.setCommentId(id);
        c.setIouId(iouId);
        c.setCommentType(1);
        c.setContent(content);
        c.setCreateTime(time);
        return c;
    }

    /**
     * The activity class returned is whatever the navigator chose for the kind, which lets tests
     * assert on it.
     */
    private Activity open(String iouId, IOUEnum kind) {
        IouNavigator.openIouDetail(host, iouId, kind.getValue());
        Intent intent = AppTestSupport.nextStarted(2000);
        return AppTestSupport.launch(intent);
    }

    private static String text(Activity activity, int id) {
        // Throws a ClassCastException if the id does not belong to a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the adapter's data rather than the laid-out rows, so comments outside the visible area
     * are counted too.
     */
    private static List<String> comments(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_iouDetail);
        List<String> texts = new ArrayList<>();
        for (CommentItem item : ((CommentAdapter) list.getAdapter()).getData()) {
            texts.add(item.getComment());
        }
        return texts;
    }

    /** Clicks the first view under root whose text is the given one, or its nearest clickable parent. */
    private static boolean clickText(View root, String text) {
        // A fixed 200 ms pause, since the condition never holds.
        AppTestSupport.waitFor(() -> false, 200);
        return clickTextNow(root, text);
    }

    /**
     * Unlike the helper in FunDetailTest, this one compares whole strings. It also ends the search
     * with false when the matching view has no clicking ancestor, rather than trying its siblings.
     */
    private static boolean clickTextNow(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            for (View v = root; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.performClick()) {
                    return true;
                }
            }
            return false;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickTextNow(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static View latestDialogRoot() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.getWindow().getDecorView();
    }

    /**
     * A paper borrow of kind 7 whose thingsType 1 and thingsName "1500" are shown as a formatted
     * amount.
     */
    private static final String PAPER_IOU = "{\"iouId\":\"p1\",\"iouKind\":7,\"iouStatus\":3,\"thingsType\":1,\"thingsName\":\"1500\","
            + "\"borrowerName\":\"张三\",\"loanerName\":\"李四\",\"scheduleReturnDate\":\"2026-12-01 00:00:00\",\"todo\":\"买车\"}";

    @Test
    public void paperBorrowDetailShowsTheStoredIouAndItsComments() {
        saveIou(PAPER_IOU);
        // c3 belongs to another IOU and must not appear, which leaves two comments in save order.
        CommentDbHelper.saveComments(Arrays.asList(comment("c1", "p1", "第一次催还", "2026-01-01 10:00:00"),
                comment("c2", "p1", "答应月底还", "2026-01-02 10:00:00"), comment("c3", "other", "别的借条", "2026-01-03 10:00:00")));
        Activity activity = open("p1", IOUEnum.PaperBorrower);
        assertEquals(PaperBorrowDetailActivity.class, activity.getClass());
        assertEquals("张三", text(activity, R.id.tv_borrower));
        assertEquals("李四", text(activity, R.id.tv_loaner));
        assertEquals("借款用户：", text(activity, R.id.tv_borrower_label));
        // "1500" is shown with a thousands separator and the currency unit.
        assertEquals("1,500元", text(activity, R.id.tv_lend_things));
        assertEquals("买车", text(activity, R.id.tv_remark));
        // Comments load after launch, so the count is polled.
        assertTrue(AppTestSupport.waitFor(() -> comments(activity).size() == 2, 5000));
        assertEquals(Arrays.asList("第一次催还", "答应月底还"), comments(activity));
    }

    @Test
    public void addingACommentSendsItAndShowsItInTheList() {
        saveIou(PAPER_IOU);
        Activity activity = open("p1", IOUEnum.PaperBorrower);
        // The server returns "c9" as the new comment's id, and that id must end up in the local
        // store.
        server.seed("/api/iou/front/v1/comment/add", "c9");
        // The edit button opens the input dialog, which is read back as the newest dialog.
        activity.findViewById(R.id.tv_edit).performClick();
        View dialog = latestDialogRoot();
        ((EditText) dialog.findViewById(R.id.et_inputValue)).setText("已还一半");
        dialog.findViewById(R.id.tv_confirm).performClick();

        assertTrue(AppTestSupport.waitFor(() -> server.last("/api/iou/front/v1/comment/add") != null, 5000));
        String body = server.last("/api/iou/front/v1/comment/add").body;
        assertTrue(body, body.contains("\"iouId\":\"p1\"") && body.contains("已还一半"));
        assertTrue(AppTestSupport.waitFor(() -> comments(activity).contains("已还一半"), 5000));
        // The store was cleared in setUp, so the only comment for p1 is the new one.
        assertEquals("c9", CommentDbHelper.getCommentListByIouId("p1").get(0).getCommentId());
    }

    @Test
    public void deleteAsksFirstThenRemovesTheIouOrShowsTheServerError() {
        saveIou(PAPER_IOU);
        Activity activity = open("p1", IOUEnum.PaperBorrower);
        // An error code of 700 with a message and no data.
        server.seed("/api/iou/front/v1/delIOU", 700, "借条已被锁定", null);
        activity.findViewById(R.id.tv_more).performClick();
        assertTrue(clickText(latestDialogRoot(), "删除"));
        assertEquals("确定删除吗？", ((TextView) latestDialogRoot().findViewById(com.hm.iou.R.id.tv_dialog_message)).getText().toString());
        latestDialogRoot().findViewById(com.hm.iou.R.id.btn_dialog_positive).performClick();
        assertTrue(AppTestSupport.waitFor(() -> server.last("/api/iou/front/v1/delIOU") != null, 5000));
        assertEquals("iouId=p1", server.last("/api/iou/front/v1/delIOU").query);
        // A fixed 300 ms pause gives the screen time to close if it wrongly did; after the error
        // it must stay open and keep the record.
        AppTestSupport.waitFor(() -> false, 300);
        assertFalse(activity.isFinishing());
        assertEquals("p1", IouDataLoader.queryIouData("p1").getIouId());

        // Second round: the answer 1 succeeds, the screen closes and the local record is removed.
        server.seed("/api/iou/front/v1/delIOU", 1);
        activity.findViewById(R.id.tv_more).performClick();
        assertTrue(clickText(latestDialogRoot(), "删除"));
        latestDialogRoot().findViewById(com.hm.iou.R.id.btn_dialog_positive).performClick();
        assertTrue(AppTestSupport.waitFor(activity::isFinishing, 5000));
        assertNull(IouDataLoader.queryIouData("p1"));
    }

    @Test
    public void missingIouClosesTheDetailWithANotice() {
        // Nothing is saved under "gone", so the paper detail finishes during launch and leaves a
        // toast.
        Activity activity = open("gone", IOUEnum.PaperBorrower);
        assertTrue(activity.isFinishing());
        assertEquals("该纸质借条已删除", ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.hm.iou.R.id.textView)).getText().toString());
    }

    @Test
    public void creditCardDetailShowsTheCard() {
        saveIou("{\"iouId\":\"k1\",\"iouKind\":14,\"iouStatus\":3,\"borrowerName\":\"王五\",\"fieldOne\":\"\","
                + "\"borrowerEmail\":\"w5@example.com\",\"memo\":\"招商信用卡\"}");
        Activity activity = open("k1", IOUEnum.CreditCard);
        assertEquals(CardDetailActivity.class, activity.getClass());
        // The card detail shows borrowerEmail in its email field.
        assertEquals("w5@example.com", text(activity, R.id.tv_email));
    }

    @Test
    public void paperReceiptDetailShowsTheStoredReceipt() {
        saveIou("{\"iouId\":\"r1\",\"iouKind\":8,\"iouStatus\":3,\"thingsType\":1,\"thingsName\":\"800\","
                + "\"borrowerName\":\"周六\",\"loanerName\":\"吴七\",\"opDate\":\"2026-02-03 00:00:00\",\"memo\":\"\"}");
        Activity activity = open("r1", IOUEnum.PaperRecv);
        assertEquals("周六", text(activity, R.id.tv_borrower));
        assertEquals("吴七", text(activity, R.id.tv_loaner));
        // The empty memo is shown with a placeholder text.
        assertEquals("无", text(activity, R.id.tv_remark));
    }

    @Test
    public void agencyDetailShowsThePlatformDebt() {
        // 12000 is formatted as in the paper test, and returnMode m1 is shown as the monthly
        // repayment label.
        saveIou("{\"iouId\":\"a1\",\"iouKind\":5,\"iouStatus\":3,\"amount\":12000,\"exAmount\":1000,\"returnMode\":\"m1\","
                + "\"borrowerName\":\"郑八\",\"loanerName\":\"某某分期\",\"memo\":\"手机分期\"}");
        Activity activity = open("a1", IOUEnum.AgencyBorrower);
        assertEquals("某某分期", text(activity, R.id.tv_agency_name));
        assertEquals("12,000元", text(activity, R.id.tv_total_amount));
        assertEquals("按月还款", text(activity, R.id.tv_return_way));
        assertEquals("手机分期", text(activity, R.id.tv_remark));
    }

    /** Monthly, last due on the 1st of this month a year ago: the next due date is the first 1st from today on. */
    @Test
    public void mortgageContractDetailShowsTheContract() {
        // Worked example for the last due date: one year back, on the 1st of that month.
        Calendar last = Calendar.getInstance();
        last.add(Calendar.YEAR, -1);
        last.set(Calendar.DAY_OF_MONTH, 1);
        // Today minus one day, plus one month, then set to the 1st. On the 15th this gives 14th,
        // then the 14th of next month, then the 1st of next month. On the 1st it gives the last
        // day of last month, then this month, then today.
        Calendar next = Calendar.getInstance();
        next.add(Calendar.DAY_OF_MONTH, -1);
        next.add(Calendar.MONTH, 1);
        next.set(Calendar.DAY_OF_MONTH, 1);
        saveIou("{\"iouId\":\"f1\",\"iouKind\":12,\"iouStatus\":3,\"amount\":500000,\"exAmount\":3200.5,\"returnMode\":\"m1\","
                + "\"endAlertDate\":\"2099-01-01 00:00:00\",\"nextReturnDate\":\"" + new SimpleDateFormat("yyyy-MM-dd 00:00:00").format(last.getTime()) + "\","
                + "\"borrowerName\":\"冯九\",\"loanerName\":\"某银行\"}");
        Activity activity = open("f1", IOUEnum.FdContract);
        // The expected next date is shown with dots, as in 2026.04.01.
        assertEquals(new SimpleDateFormat("yyyy.MM.dd").format(next.getTime()), text(activity, R.id.tv_iou_recent_back_time));
        assertEquals("某银行", text(activity, R.id.tv_iou_platform_name));
        assertEquals("500,000元", text(activity, R.id.tv_iou_total_money));
        // exAmount keeps its single decimal and gains a separator, but has no unit, unlike the
        // total.
        assertEquals("3,200.5", text(activity, R.id.ttv_iou_every_time_back_money));
    }

    @Test
    public void rentContractDetailShowsTheContract() {
        // returnMode m3 is shown as the quarterly label, and amountPerMonth as a formatted monthly
        // rent.
        saveIou("{\"iouId\":\"z1\",\"iouKind\":13,\"iouStatus\":3,\"amountPerMonth\":2500,\"exAmount\":7500,\"returnMode\":\"m3\","
                + "\"borrowerName\":\"陈十\",\"loanerName\":\"房东褚\"}");
        Activity activity = open("z1", IOUEnum.FzContract);
        assertEquals("房东褚", text(activity, R.id.tv_iou_landlord_name));
        assertEquals("2,500元", text(activity, R.id.tv_iou_every_month_pay_money));
        assertEquals("按季度还款", text(activity, R.id.tv_iou_pay_way));
    }

    private static final String ELEC_DETAIL = "/api/iou/front/v2/moneyV2/inner/detail";

    /** An electronic contract not kept on the phone: its route loads it from the server, and the waiting lender is reminded. */
    @Test
    public void elecBorrowDetailRouteShowsTheServerContractAndRemindsTheLender() {
        // This contract is only seeded on the server, since the store is empty, so the screen must
        // fetch it by iouId.
        server.seed(ELEC_DETAIL, "{\"iouId\":\"e7\",\"iouKind\":11,\"iouStatus\":2,\"justiceId\":\"J-7\",\"amount\":2000,\"interest\":100,"
                + "\"borrowerName\":\"张三\",\"idCardNum\":\"1234\",\"loanerName\":\"李四\",\"loanerIDCardwith\":\"5678\",\"todo\":\"装修\","
                + "\"transDeadLine\":\"2026-03-01 00:00:00\",\"scheduleReturnDate\":\"2026-09-01 00:00:00\",\"signRole\":2,\"exContractShowType\":1,\"leftTime\":3600}");
        // The route resolves under the other host as well.
        Router.getInstance().resolve("hmiou://m.app.example/iou/elec_borrow_detail_v2").putExtra("iou_id", "e7").navigate(host);
        Intent intent = AppTestSupport.nextStarted(2000);
        assertEquals(ElecBorrowDetailV2Activity.class.getName(), intent.getComponent().getClassName());
        Activity activity = AppTestSupport.launch(intent);
        assertTrue(AppTestSupport.waitFor(() -> "提醒确认".equals(text(activity, R.id.btn_iou_action)), 5000));
        assertEquals("iouId=e7", server.last(ELEC_DETAIL).query);
        assertEquals("合同编号:J-7", text(activity, R.id.tv_justice_id_top));
        // Each party is shown as the name plus the tail of the ID card number given in the data.
        assertEquals("张三 (身份证尾号1234)", text(activity, R.id.tv_borrow_name));
        assertEquals("李四 (身份证尾号5678)", text(activity, R.id.tv_loaner_name));
        assertEquals("装修", text(activity, R.id.tv_todo));
        // The range runs from transDeadLine to scheduleReturnDate, both shown with dots.
        assertEquals("2026.03.01-2026.09.01", text(activity, R.id.tv_borrow_time_range));

        // The share code request returns the signing link, which the shared text must contain.
        server.seed("/api/iou/front/v2/moneyV2/inner/getShareQRcode", "https://m.example/sign/e7");
        UMShareAPI.calls.clear();
        activity.findViewById(R.id.btn_iou_action).performClick();
        assertTrue(AppTestSupport.waitFor(() -> server.last("/api/iou/front/v2/moneyV2/inner/getShareQRcode") != null, 5000));
        assertEquals("iouId=e7", server.last("/api/iou/front/v2/moneyV2/inner/getShareQRcode").query);
        // The share dialog may not be up yet, so clickTextNow is polled instead of relying on
        // clickText's fixed pause.
        assertTrue(AppTestSupport.waitFor(() -> clickTextNow(latestDialogRoot(), "微信"), 5000));
        String shared = UMShareAPI.calls.get(0);
        assertTrue(shared, shared.contains("邀请【李四】先生签署") && shared.contains("https://m.example/sign/e7"));
    }

    /** A signed contract kept on the phone: its documents come from the server, and turning the reminder on is sent and kept. */
    @Test
    public void elecBorrowDetailTurnsTheReminderOnOrShowsTheServerError() {
        // A stored, signed contract with needAlert 0 and no loanerIDCardwith field.
        saveIou("{\"iouId\":\"e8\",\"iouKind\":11,\"iouStatus\":3,\"needAlert\":0,\"justiceId\":\"J-8\",\"amount\":500,"
                + "\"borrowerName\":\"王五\",\"loanerName\":\"赵六\",\"loanerAccount\":\"6222\"}");
        server.seed("/api/iou/front/v1/exDetails", "{\"mainPermission\":2,\"pdfUrl\":\"https://files.example/e8.pdf\",\"pdfTitle\":\"借款合同\",\"pdfContent\":\"已签署\"}");
        Activity activity = open("e8", IOUEnum.ElevBorrowV2);
        assertEquals(ElecBorrowDetailV2Activity.class, activity.getClass());
        // Without loanerIDCardwith, the tail text reads null.
        assertEquals("赵六 (身份证尾号null)", text(activity, R.id.tv_loaner_name));
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.describe(activity).contains("借款合同"), 5000));
        assertEquals("iouId=e8", server.last("/api/iou/front/v1/exDetails").query);

        server.seed("/api/iou/front/v1/setIOUAlert", 500, "提醒设置失败", null);
        // The share icon opens a dialog whose first item, ll_0, turns the reminder on.
        activity.findViewById(R.id.ivContractShare).performClick();
        latestDialogRoot().findViewById(R.id.ll_0).performClick();
        assertTrue(AppTestSupport.waitFor(() -> server.last("/api/iou/front/v1/setIOUAlert") != null, 5000));
        assertTrue(AppTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null, 5000));
        assertEquals("提醒设置失败", ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.hm.iou.R.id.textView)).getText().toString());
        // After the failure the local record still has needAlert 0.
        assertEquals(0, IouDataLoader.queryIouData("e8").getNeedAlert());

        server.seed("/api/iou/front/v1/setIOUAlert", 1);
        activity.findViewById(R.id.ivContractShare).performClick();
        latestDialogRoot().findViewById(R.id.ll_0).performClick();
        // On success the local record is updated to needAlert 1, and a notice dialog explains when
        // reminders arrive.
        assertTrue(AppTestSupport.waitFor(() -> IouDataLoader.queryIouData("e8").getNeedAlert() == 1, 5000));
        assertEquals("iouId=e8", server.last("/api/iou/front/v1/setIOUAlert").query);
        String notice = ((TextView) latestDialogRoot().findViewById(com.hm.iou.R.id.tv_dialog_message)).getText().toString();
        assertTrue(notice, notice.startsWith("满足以下条件会自动收到提醒"));
    }

    @Test
    public void elecBorrowDetailServerErrorIsShownAndLeavesNoAction() {
        server.seed(ELEC_DETAIL, 500, "合同不存在", null);
        // MoneyElecBorrower's value also opens the electronic detail, and e9 is fetched from the
        // server, which fails.
        IouNavigator.openIouDetail(host, "e9", IOUEnum.MoneyElecBorrower.getValue());
        Activity activity = AppTestSupport.launch(AppTestSupport.nextStarted(2000));
        assertTrue(AppTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null, 5000));
        assertEquals("合同不存在", ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.hm.iou.R.id.textView)).getText().toString());
        // After the failed load the status block stays INVISIBLE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ll_iou_contract_status).getVisibility());
    }

    private static final String QIANTIAO_DETAIL = "/api/iou/front/v1/owe/inner/detail";

    /** A refused qiantiao opened from the navigator: its sender reads the refusal, then hides the qiantiao. */
    @Test
    public void refusedQiantiaoShowsTheRefusalAndIsHidden() {
        // A refused qiantiao, status 6, seen by signRole 1.
        server.seed(QIANTIAO_DETAIL, "{\"iouId\":\"q5\",\"iouKind\":15,\"iouStatus\":6,\"justiceId\":\"JQ-5\",\"amount\":800,\"thingsName\":\"现金\","
                + "\"borrowerName\":\"钱七\",\"idCardNum\":\"4321\",\"loanerName\":\"孙八\",\"loanerIDCardwith\":\"8765\",\"todo\":\"周转\",\"returnMode\":\"full\",\"signRole\":1}");
        Activity activity = open("q5", IOUEnum.MoneyQianTiao);
        assertEquals(QiantiaoDetailActivity.class, activity.getClass());
        // The action button turns into the reason button once the detail has loaded.
        assertTrue(AppTestSupport.waitFor(() -> "理由".equals(text(activity, R.id.btn_iou_action)), 5000));
        assertEquals("已拒签的合同", text(activity, R.id.tv_iou_status_label));
        assertEquals("iouId=q5", server.last(QIANTIAO_DETAIL).query);
        assertEquals("现金(人民币)", text(activity, R.id.tv_loan_object));
        assertEquals("800", text(activity, R.id.tv_loan_money));
        assertEquals("周转", text(activity, R.id.tv_thing_purpose));
        // returnMode "full" is shown as the text for repaying in full before the due date.
        assertEquals("约定【到期日前】还清", text(activity, R.id.tv_return_style));
        assertEquals("钱七(身份证尾号4321)", text(activity, R.id.tv_borrower_name));

        server.seed("/api/iou/front/v1/owe/getRefuseReason", "{\"operName\":\"孙八\",\"operDate\":\"2026-04-05 10:20:30\",\"reason\":\"金额不对\"}");
        activity.findViewById(R.id.btn_iou_action).performClick();
        assertTrue(AppTestSupport.waitFor(() -> server.last("/api/iou/front/v1/owe/getRefuseReason") != null, 5000));
        // The refusal reason is looked up by justiceId, not by iouId.
        assertEquals("justiceId=JQ-5", server.last("/api/iou/front/v1/owe/getRefuseReason").query);
        assertTrue(AppTestSupport.waitFor(() -> latestDialogRoot().findViewById(R.id.tv_reason) != null, 5000));
        View dialog = latestDialogRoot();
        // The operator name, two spaces, then operDate with dots and cut to minutes.
        assertEquals("孙八  2026.04.05 10:20", ((TextView) dialog.findViewById(R.id.tv_name_and_time)).getText().toString());
        assertEquals("金额不对", ((TextView) dialog.findViewById(R.id.tv_reason)).getText().toString());

        server.seed("/api/iou/front/v1/delIOU", 1);
        // The dialog's hide button calls delIOU for the IOU and closes the detail.
        dialog.findViewById(R.id.btn_hide).performClick();
        assertTrue(AppTestSupport.waitFor(activity::isFinishing, 5000));
        assertEquals("iouId=q5", server.last("/api/iou/front/v1/delIOU").query);
    }

    /** A qiantiao opened with its id and an empty justice id is loaded by its id, not looked up by the empty link. */
    @Test
    public void qiantiaoWithAnEmptyJusticeIdLoadsByItsId() {
        server.seed(QIANTIAO_DETAIL, "{\"iouId\":\"q7\",\"iouKind\":15,\"iouStatus\":6,\"justiceId\":\"JQ-7\",\"amount\":500,\"returnMode\":\"full\",\"signRole\":1}");
        // deleteToInclude is seeded with an error; the assertions require the page to load q7 by
        // id and stay open.
        server.seed("/api/iou/front/v2/moneyV2/inner/deleteToInclude", 500, "合同不存在", null);
        // The route gets both the iou_id and an empty justice_id.
        Router.getInstance().resolve("hmiou://m.54jietiao.com/iou/elec_qiantiao_detial").putExtra("iou_id", "q7").putExtra("justice_id", "").navigate(host);
        Activity activity = AppTestSupport.launch(AppTestSupport.nextStarted(2000));
        assertTrue(AppTestSupport.waitFor(() -> "理由".equals(text(activity, R.id.btn_iou_action)), 5000));
        assertEquals("iouId=q7", server.last(QIANTIAO_DETAIL).query);
        assertFalse(activity.isFinishing());
    }

    /** The signer of a waiting qiantiao passes the face check, signs it (on to the note's PDF page), or returns it with a reason. */
    @Test
    public void qiantiaoSignerReturnsItWithAReasonAfterTheFaceCheck() {
        // status 2 with signRole 2 is the case that shows the confirm button.
        server.seed(QIANTIAO_DETAIL, "{\"iouId\":\"q6\",\"iouKind\":15,\"iouStatus\":2,\"justiceId\":\"JQ-6\",\"amount\":300,\"returnMode\":\"m3\","
                + "\"signRole\":2,\"exContractShowType\":0,\"leftTime\":600}");
        Activity activity = open("q6", IOUEnum.MoneyQianTiao);
        assertTrue(AppTestSupport.waitFor(() -> "立即确认".equals(text(activity, R.id.btn_iou_action)), 5000));
        activity.findViewById(R.id.btn_iou_action).performClick();
        Intent faceCheck = AppTestSupport.nextStarted(2000);
        // Returning RESULT_OK from the face check brings up the choice dialog, with one option to
        // sign and one to return.
        shadowOf(activity).receiveResult(faceCheck, Activity.RESULT_OK, new Intent());
        // The seal type answer is seeded before the sign option is chosen.
        server.seed("/api/contract/v1/prepare/getNeededSealType", "{\"sealLimitType\":1,\"hasSeal\":true}");
        assertTrue(clickText(latestDialogRoot(), "“事实”属实，签署欠条"));
        Intent sign = AppTestSupport.nextStarted(5000);
        // The signing page returns a password and sign_id, and sign_id is posted as sealId in
        // borrowerConfirm.
        shadowOf(activity).receiveResult(sign, Activity.RESULT_OK, new Intent().putExtra("pwd", "135790").putExtra("sign_id", "s6"));
        // The create module's PDF page must be started next, by its class name.
        assertEquals("com.hm.iou.create.business.elecqiantiao.view.CreatePDFActivity", AppTestSupport.launch(AppTestSupport.nextStarted(2000)).getClass().getName());
        assertTrue(AppTestSupport.waitFor(() -> server.last("/api/iou/front/v1/owe/inner/borrowerConfirm") != null, 5000));
        String confirm = server.last("/api/iou/front/v1/owe/inner/borrowerConfirm").body;
        assertTrue(confirm, confirm.contains("\"iouId\":\"q6\"") && confirm.contains("\"sealId\":\"s6\""));

        // Delivering the same face check result again brings the choice dialog back, this time for
        // the return path.
        shadowOf(activity).receiveResult(faceCheck, Activity.RESULT_OK, new Intent());
        assertTrue(clickText(latestDialogRoot(), "“事实”不符，退还欠条"));

        Activity refuse = AppTestSupport.launch(AppTestSupport.nextStarted(2000));
        assertEquals(QiantiaoRefuseActivity.class, refuse.getClass());
        ((EditText) refuse.findViewById(R.id.et_iou_reason)).setText("没借过");
        server.seed("/api/iou/front/v1/owe/refuseConfirm", "ok");
        refuse.findViewById(R.id.btn_iou_submit).performClick();
        assertTrue(AppTestSupport.waitFor(() -> server.last("/api/iou/front/v1/owe/refuseConfirm") != null, 5000));
        String body = server.last("/api/iou/front/v1/owe/refuseConfirm").body;
        // The refusal posts the justiceId with the typed reason.
        assertTrue(body, body.contains("\"justiceId\":\"JQ-6\"") && body.contains("没借过"));
    }

    /** An electronic receipt kept on the phone, opened by its route under the other host, with its contracts from the server. */
    @Test
    public void elecReceiptDetailShowsTheStoredReceipt() {
        // An electronic receipt of kind 9, where the lender is the signer and the borrower the
        // submitter.
        saveIou("{\"iouId\":\"r9\",\"iouKind\":9,\"iouStatus\":3,\"justiceId\":\"JR-9\",\"thingsType\":1,\"thingsName\":\"300\","
                + "\"loanerName\":\"张三\",\"idCardNum\":\"1111\",\"borrowerName\":\"李四\",\"memo\":\"房租\",\"opDate\":\"2026-02-03 00:00:00\"}");
        server.seed("/api/iou/front/v1/exDetails", "{\"mainPermission\":2,\"pdfUrl\":\"https://files.example/r9.pdf\",\"pdfTitle\":\"收条合同\"}");
        Router.getInstance().resolve("hmiou://m.app.example/iou/elec_receive_detail").putExtra("iou_id", "r9").navigate(host);
        Intent intent = AppTestSupport.nextStarted(2000);
        assertEquals(ElecReceiveDetailActivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = AppTestSupport.launch(intent);
        // The stored amount appears after launch, so it is polled.
        assertTrue(AppTestSupport.waitFor(() -> "300".equals(text(activity, R.id.tv_borrow_amount)), 5000));
        assertEquals("合同编号:JR-9", text(activity, R.id.tv_justice_id_top));
        // The signer is shown with the ID tail and the submitter by name only.
        assertEquals("张三 (身份证尾号1111)", text(activity, R.id.tv_signer_person_name));
        assertEquals("李四", text(activity, R.id.tv_submit_person_name));
        assertEquals("房租", text(activity, R.id.tv_remark));
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.describe(activity).contains("收条合同"), 5000));
        assertEquals("iouId=r9", server.last("/api/iou/front/v1/exDetails").query);
    }

    /**
     * The path and query are appended to the route base, so query values become the page's extras.
     */
    private Activity route(String pathAndQuery) {
        Router.getInstance().resolve("hmiou://m.54jietiao.com/iou/" + pathAndQuery).navigate(host);
        return AppTestSupport.launch(AppTestSupport.nextStarted(2000));
    }

    /** Pages the app reaches only by links (ads, messages, banners), each opened by its route with its own data. */
    @Test
    public void pagesOpenedByLinkShowTheirData() throws Exception {
        // A type 1 user is saved for the create-success page and the first contract view.
        UserManager.getInstance(host).saveUserInfo(new Gson().fromJson("{\"userId\":\"u1\",\"token\":\"t1\",\"type\":1}", UserInfo.class));
        saveIou("{\"iouId\":\"b1\",\"iouKind\":11,\"iouStatus\":2,\"justiceId\":\"JB-1\",\"amount\":2000,\"borrowerName\":\"王五\",\"loanerName\":\"赵六\"}");
        // The create-success page finds the stored b1 by the iou_id in the query.
        Activity succ = route("elec_borrow_create_succ?iou_id=b1");
        assertEquals("把借条发送给赵六确认", text(succ, R.id.tv_bottom_send_Label));
        assertTrue(AppTestSupport.describe(succ).contains("合同编号:JB-1"));

        String tabs = AppTestSupport.describe(route("econtract"));
        assertTrue(tabs, tabs.contains("环保") && tabs.contains("保障") && tabs.contains("服务") && tabs.contains("合规"));

        // A C user (type <= 2) is sent to the real-name check before any request; a B user gets the PDF
        Activity refused = route("pdf_contract_view?contract_id=c1");
        // The type 1 user is sent to the real-name reminder with this title.
        assertEquals("实名用户才能查看", AppTestSupport.nextStarted(2000).getStringExtra("remind_title"));
        // The contract page closes without ever requesting isRelatedContract.
        assertTrue(refused.isFinishing() && server.last("/api/iou/front/v2/isRelatedContract") == null);
        // A type 3 user is let through to the request.
        UserManager.getInstance(host).saveUserInfo(new Gson().fromJson("{\"userId\":\"u1\",\"token\":\"t1\",\"type\":3}", UserInfo.class));
        server.seed("/api/iou/front/v2/isRelatedContract", "{\"related\":true,\"pdfUrl\":\"https://files.example/c1.pdf\"}");
        Activity check = route("pdf_contract_view?contract_id=c1");
        Intent pdf = AppTestSupport.nextStarted(5000);
        // The contract id is posted as "id", and the returned pdfUrl is passed to the signing
        // page.
        assertTrue(server.last("/api/iou/front/v2/isRelatedContract").body.contains("\"id\":\"c1\""));
        assertEquals("https://files.example/c1.pdf", pdf.getStringExtra("pdf_url"));
        assertTrue(pdf.getComponent().getClassName().endsWith("PdfContractSignActivity") && check.isFinishing());

        // A real 8x8 PNG in a temp file gives the image loader something it can decode.
        File png = File.createTempFile("photo", ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        // The file URI is encoded so it survives as a single url query value.
        ImageView photo = route("photo_view?url=" + Uri.encode(Uri.fromFile(png).toString())).findViewById(R.id.photoView);
        // Picasso hands the decoded picture over after a delay on its own clock
        assertTrue(AppTestSupport.waitFor(() -> {
            // Each poll moves the main looper's clock forward by 300 ms, so delayed posts run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return photo.getDrawable() != null;
        }, 5000));
    }
}
