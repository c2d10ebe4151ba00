package com.hm.iou.jietiao.business.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.hm.iou.jietiao.business.comment.CommentAdapter;
import com.hm.iou.jietiao.business.comment.CommentItem;
import com.hm.iou.jietiao.business.detailv2.card.CardDetailActivity;
import com.hm.iou.jietiao.business.detailv2.paperborrow.PaperBorrowDetailActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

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
        IouDataLoader.clear();
        CommentDbHelper.clear();
    }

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

    private Activity open(String iouId, IOUEnum kind) {
        IouNavigator.openIouDetail(host, iouId, kind.getValue());
        Intent intent = AppTestSupport.nextStarted(2000);
        return AppTestSupport.launch(intent);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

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
        AppTestSupport.waitFor(() -> false, 200);
        return clickTextNow(root, text);
    }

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

    private static final String PAPER_IOU = "{\"iouId\":\"p1\",\"iouKind\":7,\"iouStatus\":3,\"thingsType\":1,\"thingsName\":\"1500\","
            + "\"borrowerName\":\"张三\",\"loanerName\":\"李四\",\"scheduleReturnDate\":\"2026-12-01 00:00:00\",\"todo\":\"买车\"}";

    @Test
    public void paperBorrowDetailShowsTheStoredIouAndItsComments() {
        saveIou(PAPER_IOU);
        CommentDbHelper.saveComments(Arrays.asList(comment("c1", "p1", "第一次催还", "2026-01-01 10:00:00"),
                comment("c2", "p1", "答应月底还", "2026-01-02 10:00:00"), comment("c3", "other", "别的借条", "2026-01-03 10:00:00")));
        Activity activity = open("p1", IOUEnum.PaperBorrower);
        assertEquals(PaperBorrowDetailActivity.class, activity.getClass());
        assertEquals("张三", text(activity, R.id.tv_borrower));
        assertEquals("李四", text(activity, R.id.tv_loaner));
        assertEquals("借款用户：", text(activity, R.id.tv_borrower_label));
        assertEquals("1,500元", text(activity, R.id.tv_lend_things));
        assertEquals("买车", text(activity, R.id.tv_remark));
        assertTrue(AppTestSupport.waitFor(() -> comments(activity).size() == 2, 5000));
        assertEquals(Arrays.asList("第一次催还", "答应月底还"), comments(activity));
    }

    @Test
    public void addingACommentSendsItAndShowsItInTheList() {
        saveIou(PAPER_IOU);
        Activity activity = open("p1", IOUEnum.PaperBorrower);
        server.seed("/api/iou/front/v1/comment/add", "c9");
        activity.findViewById(R.id.tv_edit).performClick();
        View dialog = latestDialogRoot();
        ((EditText) dialog.findViewById(R.id.et_inputValue)).setText("已还一半");
        dialog.findViewById(R.id.tv_confirm).performClick();

        assertTrue(AppTestSupport.waitFor(() -> server.last("/api/iou/front/v1/comment/add") != null, 5000));
        String body = server.last("/api/iou/front/v1/comment/add").body;
        assertTrue(body, body.contains("\"iouId\":\"p1\"") && body.contains("已还一半"));
        assertTrue(AppTestSupport.waitFor(() -> comments(activity).contains("已还一半"), 5000));
        assertEquals("c9", CommentDbHelper.getCommentListByIouId("p1").get(0).getCommentId());
    }

    @Test
    public void deleteAsksFirstThenRemovesTheIouOrShowsTheServerError() {
        saveIou(PAPER_IOU);
        Activity activity = open("p1", IOUEnum.PaperBorrower);
        server.seed("/api/iou/front/v1/delIOU", 700, "借条已被锁定", null);
        activity.findViewById(R.id.tv_more).performClick();
        assertTrue(clickText(latestDialogRoot(), "删除"));
        assertEquals("确定删除吗？", ((TextView) latestDialogRoot().findViewById(com.hm.iou.R.id.tv_dialog_message)).getText().toString());
        latestDialogRoot().findViewById(com.hm.iou.R.id.btn_dialog_positive).performClick();
        assertTrue(AppTestSupport.waitFor(() -> server.last("/api/iou/front/v1/delIOU") != null, 5000));
        assertEquals("iouId=p1", server.last("/api/iou/front/v1/delIOU").query);
        AppTestSupport.waitFor(() -> false, 300);
        assertFalse(activity.isFinishing());
        assertEquals("p1", IouDataLoader.queryIouData("p1").getIouId());

        server.seed("/api/iou/front/v1/delIOU", 1);
        activity.findViewById(R.id.tv_more).performClick();
        assertTrue(clickText(latestDialogRoot(), "删除"));
        latestDialogRoot().findViewById(com.hm.iou.R.id.btn_dialog_positive).performClick();
        assertTrue(AppTestSupport.waitFor(activity::isFinishing, 5000));
        assertNull(IouDataLoader.queryIouData("p1"));
    }

    @Test
    public void missingIouClosesTheDetailWithANotice() {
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
        assertEquals("w5@example.com", text(activity, R.id.tv_email));
    }

    @Test
    public void paperReceiptDetailShowsTheStoredReceipt() {
        saveIou("{\"iouId\":\"r1\",\"iouKind\":8,\"iouStatus\":3,\"thingsType\":1,\"thingsName\":\"800\","
                + "\"borrowerName\":\"周六\",\"loanerName\":\"吴七\",\"opDate\":\"2026-02-03 00:00:00\",\"memo\":\"\"}");
        Activity activity = open("r1", IOUEnum.PaperRecv);
        assertEquals("周六", text(activity, R.id.tv_borrower));
        assertEquals("吴七", text(activity, R.id.tv_loaner));
        assertEquals("无", text(activity, R.id.tv_remark));
    }

    @Test
    public void agencyDetailShowsThePlatformDebt() {
        saveIou("{\"iouId\":\"a1\",\"iouKind\":5,\"iouStatus\":3,\"amount\":12000,\"exAmount\":1000,\"returnMode\":\"m1\","
                + "\"borrowerName\":\"郑八\",\"loanerName\":\"某某分期\",\"memo\":\"手机分期\"}");
        Activity activity = open("a1", IOUEnum.AgencyBorrower);
        assertEquals("某某分期", text(activity, R.id.tv_agency_name));
        assertEquals("12,000元", text(activity, R.id.tv_total_amount));
        assertEquals("按月还款", text(activity, R.id.tv_return_way));
        assertEquals("手机分期", text(activity, R.id.tv_remark));
    }

    @Test
    public void mortgageContractDetailShowsTheContract() {
        saveIou("{\"iouId\":\"f1\",\"iouKind\":12,\"iouStatus\":3,\"amount\":500000,\"exAmount\":3200.5,\"returnMode\":\"m1\","
                + "\"borrowerName\":\"冯九\",\"loanerName\":\"某银行\"}");
        Activity activity = open("f1", IOUEnum.FdContract);
        assertEquals("某银行", text(activity, R.id.tv_iou_platform_name));
        assertEquals("500,000元", text(activity, R.id.tv_iou_total_money));
        assertEquals("3,200.5", text(activity, R.id.ttv_iou_every_time_back_money));
    }

    @Test
    public void rentContractDetailShowsTheContract() {
        saveIou("{\"iouId\":\"z1\",\"iouKind\":13,\"iouStatus\":3,\"amountPerMonth\":2500,\"exAmount\":7500,\"returnMode\":\"m3\","
                + "\"borrowerName\":\"陈十\",\"loanerName\":\"房东褚\"}");
        Activity activity = open("z1", IOUEnum.FzContract);
        assertEquals("房东褚", text(activity, R.id.tv_iou_landlord_name));
        assertEquals("2,500元", text(activity, R.id.tv_iou_every_month_pay_money));
        assertEquals("按季度还款", text(activity, R.id.tv_iou_pay_way));
    }
}
