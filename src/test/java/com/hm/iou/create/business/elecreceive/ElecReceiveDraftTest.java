/*
 * Covers two electronic receipt paths against the local ApiServer with a cached, real-name-checked
 * user. One path submits the receipt page with nothing filled in and expects refusals before any
 * request. The other reopens a locally stored receipt draft by id, saves it through the modify
 * path, and finds no sign count left. That case shows the VIP card packages, and buying one posts
 * an order but finishes nothing. As in the creation test, every response is seeded before the tap
 * that needs it, and posted bodies are read back per path.
 */
package com.hm.iou.create.business.elecreceive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Parcel;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hm.iou.AppTestSupport;
import com.hm.iou.dao.IouDataLoader;
import com.hm.iou.database.table.IouData;
import com.hm.iou.R;
import com.hm.iou.router.Router;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.tools.Md5Utils;
import com.hm.iou.user.UserManager;

import apiserver.ApiServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Electronic receipt: fields left empty, and a saved draft reaching the VIP card packages. */
@RunWith(RobolectricTestRunner.class)
public class ElecReceiveDraftTest {

    /**
     * Only used to assert that no draft request was made when the page is submitted empty.
     */
    private static final String DRAFT = "/api/iou/front/v2/elecRecv/createDraft";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set per test in logIn, after the class-level start.
     */
    private ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void logIn() throws Exception {
        server = AppTestSupport.server();
        // The reset comes before seeding, so the empty-submit check below cannot see a draft
        // posted by another test.
        server.reset();
        UserManager.getInstance(app).clearUserCache();
        // The cached name is what the receipt page shows as the signer.
        UserManager.getInstance(app).saveUserInfo(new Gson().fromJson(
                "{\"userId\":\"u1\",\"token\":\"t1\",\"name\":\"李四\",\"type\":6,\"idCardNum\":\"330100199001011234\"}", UserInfo.class));
        // The real-name answer lets openReceiptPage pass its check step.
        server.seed("/api/iou/user/v1/checkRealNameAuth", "token");
    }

    /** The type page's electronic receipt entry, past the real-name check, to the receipt page. */
    private Activity openReceiptPage() {
        Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/select_type?select_type=elec_receive").navigate(app);
        Activity types = AppTestSupport.launch(AppTestSupport.nextStarted(3000));
        // The entry tap goes through a check screen; that screen is launched so it can start the
        // receipt page, which is waited on longest.
        types.findViewById(R.id.tv_elec_zl).performClick();
        AppTestSupport.launch(AppTestSupport.nextStarted(3000));
        return AppTestSupport.launch(AppTestSupport.nextStarted(10000));
    }

    private static String text(Activity screen, int id) {
        // Reads the displayed text as a String so it can be compared with assertEquals.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void submitWithFieldsLeftEmptyMarksThemAndAsksForTheThingFirst() {
        Activity page = openReceiptPage();
        ((ViewGroup) page.findViewById(R.id.bottom_bar_elec_receive_submit_draft)).getChildAt(0).performClick();
        // The condition is never true, so this is only a 200 ms pause before checking that no
        // draft request was sent.
        AppTestSupport.waitFor(() -> false, 200);
        assertNull(server.last(DRAFT));
        // The time row's icon is switched to the error drawable, showing the empty field is marked
        // in place and not only refused.
        assertEquals(R.drawable.svg_cuowu, shadowOf(((ImageView) page.findViewById(R.id.iv_elec_receive_time)).getDrawable()).getCreatedFromResId());

        // The remark row refuses to open before the thing type is chosen: a dialog explains it and
        // no activity is started.
        page.findViewById(R.id.tv_remark).performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message);
        assertEquals("填写“备注”前，先明确好“递交物品”的 类型是“资金”还是“物件”", message.getText().toString());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void draftWithoutVipCardShowsCardPackagesAndBuyingStaysUnpaid() throws Exception {
        // The stored receipt has iouKind 2 and its fields fill the page; fieldOne is the value
        // shown in brackets after the sender name.
        IouDataLoader.saveIous(Collections.singletonList(new Gson().fromJson("{\"iouId\":\"r9\",\"iouKind\":2,"
                + "\"borrowerName\":\"王五\",\"fieldOne\":\"54321X\",\"thingsType\":0,\"thingsName\":\"笔记本电脑\","
                + "\"opDate\":\"2026-02-01 00:00:00\",\"memo\":\"物品完好无损，已验收。\",\"fieldThree\":\"0\"}", IouData.class)));
        // The page is opened with an iou_id, so saving goes to the modify path, not to
        // createDraft.
        server.seed("/api/iou/front/v2/elecRecv/modiDraft", "r9");
        server.seed("/pay/iou/signOrder/v1/getVipCardUseInfo", new Gson().fromJson("{\"hasValidCard\":false}", Object.class));
        // useSignNum 0 against needSignNum 1 means no signing can happen yet, so the pay screen
        // lists card packages.
        server.seed("/api/iou/consumer/v1/getSignNum", new Gson().fromJson("{\"useSignNum\":0,\"needSignNum\":1}", Object.class));
        server.seed("/api/coupon/v1/getUsableCouponList", Collections.emptyList());
        // actualPrice 9900 is shown as 99, so prices are in hundredths; with rechargeSign 30 the
        // first card reads as 30 uses for 99.
        server.seed("/pay/iou/package/v1/sign/getTimeLimitVipPackages", new Gson().fromJson("[{\"packageId\":\"V1\",\"content\":\"季卡\","
                + "\"actualPrice\":9900,\"rechargeSign\":30,\"yuanPer\":\"3.3元/份\"},{\"packageId\":\"V2\",\"content\":\"年卡\","
                + "\"actualPrice\":29900,\"rechargeSign\":120,\"yuanPer\":\"2.5元/份\"}]", Object.class));
        server.seed("/pay/iou/v1/unifiedOrder", new Gson().fromJson("{\"orderId\":\"o1\",\"appid\":\"wx1\"}", Object.class));

        Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/elec_receive_create_or_modic_receipt?iou_id=r9").navigate(app);
        AppTestSupport.launch(AppTestSupport.nextStarted(3000));
        // The first started activity is launched only to lead on to the receipt page, which is the
        // second start.
        Activity page = AppTestSupport.launch(AppTestSupport.nextStarted(3000));
        // The fields are filled from the stored data after launch, so the thing name is polled
        // before the other rows are checked.
        assertTrue(AppTestSupport.waitFor(() -> "笔记本电脑".equals(text(page, R.id.tv_submit_thing_value)), 3000));
        assertEquals("王五（尾号54321X）", text(page, R.id.tv_submit_person_name));
        assertEquals("2026.02.01", text(page, R.id.tv_submit_time));

        ((ViewGroup) page.findViewById(R.id.bottom_bar_elec_receive_submit_draft)).getChildAt(0).performClick();
        Activity pay = AppTestSupport.launch(AppTestSupport.nextStarted(5000));
        // The modify request names the reopened draft by its id.
        assertTrue(server.last("/api/iou/front/v2/elecRecv/modiDraft").body.contains("\"id\":\"r9\""));
        assertTrue(AppTestSupport.waitFor(() -> pay.findViewById(R.id.lay_vip_card_list) != null
                && ((ViewGroup) pay.findViewById(R.id.lay_vip_card_list)).getChildCount() == 4, 5000));
        ViewGroup cards = pay.findViewById(R.id.lay_vip_card_list);
        assertEquals("季卡", ((TextView) cards.getChildAt(0).findViewById(R.id.tv_card_name)).getText().toString());
        assertEquals("30次=99元", ((TextView) cards.getChildAt(0).findViewById(R.id.tv_card_money)).getText().toString());
        // Only the tag's visibility on child 2 is asserted, not its text.
        assertEquals(android.view.View.VISIBLE, cards.getChildAt(2).findViewById(R.id.tv_card_tag).getVisibility());

        cards.getChildAt(0).performClick();
        Activity detail = AppTestSupport.launch(AppTestSupport.nextStarted(3000));
        // The detail page shows the first card's price of 9900 hundredths as 99.
        assertEquals("¥99", text(detail, R.id.pay_tv_vip_package_price));
        detail.findViewById(R.id.pay_btn_vip_package_buy).performClick();
        Activity payType = AppTestSupport.launch(AppTestSupport.nextStarted(3000));
        payType.findViewById(R.id.pay_btn_wx_pay).performClick();
        // The order request is sent asynchronously after the pay type tap, so it is polled for
        // before its body is checked.
        assertTrue(AppTestSupport.waitFor(() -> server.last("/pay/iou/v1/unifiedOrder") != null, 3000));
        assertTrue(server.last("/pay/iou/v1/unifiedOrder").body.contains("V1"));
        // The condition is never true; the 300 ms pause gives any finishing of the screens time to
        // happen.
        AppTestSupport.waitFor(() -> false, 300);
        assertTrue(!payType.isFinishing() && !detail.isFinishing());
        // No payment completes, so the detail screen keeps the canceled result and stays open.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(detail).getResultCode());
    }
}
