/*
 * Tests the pay type page opened by route with the package name, price, package id and coupon id
 * as extras. Pressing the WeChat button must place an order carrying the package and coupon ids
 * and hand exactly one pay request to IWXAPI. This test leaves IWXAPI.nextErrCode unset and
 * expects the pay to end as cancelled: a cancel toast, no order status query, and the page still
 * open.
 */
package com.hm.iou.pay.business.paytype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import apiserver.ApiServer;

import com.google.gson.Gson;
import com.hm.iou.AppTestSupport;
import com.hm.iou.R;
import com.hm.iou.router.Router;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.user.UserManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectPayTypeActivityTest {

    private static final String ORDER = "/pay/iou/v1/unifiedOrder";

    private ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void logIn() throws Exception {
        server = AppTestSupport.server();
        server.reset();
        // Empties IWXAPI.sent, the pay requests recorded so far, so the size check below counts
        // only this test's pay call.
        IWXAPI.sent.clear();
        UserManager.getInstance(RuntimeEnvironment.getApplication())
                .saveUserInfo(new Gson().fromJson("{\"userId\":\"u1\",\"token\":\"t1\"}", UserInfo.class));
    }

    private static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? "" : ((TextView) toast.getView().findViewById(R.id.textView)).getText().toString();
    }

    @Test
    public void payingThePackageGoesToWeChatAndACancelIsNoPurchase() {
        server.seed(ORDER, "{\"appid\":\"wx1\",\"orderId\":\"o1\",\"prepayid\":\"pp1\"}");
        Router.getInstance().resolve("hmiou://m.router.example/pay/select_pay_type")
                .putExtra("time_card_name", "支付3次签章")
                .putExtra("time_card_pay_money", "9.9")
                .putExtra("package_id", "p3")
                .putExtra("coupon_id", "c7")
                .navigate(RuntimeEnvironment.getApplication());
        SelectPayTypeActivity page = AppTestSupport.launch(AppTestSupport.nextStarted(5000));
        // The time_card_pay_money extra is shown as given with a yuan sign in front.
        assertEquals("¥9.9", ((TextView) page.findViewById(R.id.pay_tv_pay_money)).getText().toString());

        page.findViewById(R.id.pay_btn_wx_pay).performClick();
        // Waiting on the sent list also waits for the order reply, since the pay request is made
        // only after the order is placed.
        assertTrue(AppTestSupport.waitFor(() -> IWXAPI.sent.size() == 1, 5000));
        String order = server.last(ORDER).body;
        assertTrue(order, order.contains("\"packageId\":\"p3\"") && order.contains("\"couponId\":\"c7\""));
        assertTrue(AppTestSupport.waitFor(() -> "支付已取消".equals(toast()), 5000));
        // A cancelled pay must not trigger the order status query.
        assertNull(server.last("/pay/iou/v1/queryOrderWhilePaying"));
        assertFalse(page.isFinishing());
    }
}
