/*
 * Robolectric tests for the user account screens reached from the main IndexActivity menu, the
 * profile page or person/ routes. They cover shown account data, saving a payment account, income
 * choices, switching and closing accounts, terminating service and unbinding a linked account.
 * Before each test, logIn resets the ApiServer and saves user u1 with token t1 and type 6. The
 * navigation helpers build a fresh IndexActivity, click a menu or profile row, and check that the
 * expected Activity was started before launching it. Most steps seed an answer, click, await the
 * request and then check its query or body, the toast or the visible text.
 */
package com.hm.iou.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import apiserver.ApiServer;

import com.google.gson.Gson;
import com.hm.iou.AppTestSupport;
import com.hm.iou.R;
import com.hm.iou.hmreceipt.main.IndexActivity;
import com.hm.iou.loginmodule.business.login.view.InputMobileActivity;
import com.hm.iou.router.Router;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.tools.Md5Utils;
import com.hm.iou.user.UserManager;
import com.hm.iou.userinfo.business.view.*;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserAccountScreensTest {

    /**
     * Prefix of the user endpoints; endpoint names are appended to it for seed, last and await.
     */
    private static final String USER = "/api/iou/user/v1/";

    private ApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void logIn() throws Exception {
        server = AppTestSupport.server();
        server.reset();
        UserManager.getInstance(app).clearUserCache();
        // Clearing the cached user first removes info stored by earlier tests, such as a saved
        // payment account, before the fresh user is saved.
        UserManager.getInstance(app).saveUserInfo(new Gson().fromJson("{\"userId\":\"u1\",\"token\":\"t1\",\"type\":6}", UserInfo.class));
    }

    private static void click(Activity page, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(id).performClick();
    }

    /** 页面提示用自定义布局的 Toast */
    private static String toast() {
        // Expects a toast with a custom view; if no toast or no view exists, this throws and the
        // test fails.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView)).getText().toString();
    }

    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /**
     * Lays the list out at 800 by 2000 so holders exist, then clicks the row at that adapter
     * position; a position that is not laid out gives a null holder.
     */
    private static void clickRow(Activity page, int listId, int row) {
        RecyclerView list = page.findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 800, 2000);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    /**
     * Polls up to 5000 ms until the text from AppTestSupport.describe contains every given text;
     * any missing text makes that poll return false.
     */
    private static void shows(Activity page, String... texts) {
        assertTrue(AppTestSupport.waitFor(() -> {
            String screen = AppTestSupport.describe(page);
            for (String text : texts) {
                if (!screen.contains(text)) {
                    return false;
                }
            }
            return true;
        }, 5000));
    }

    private <T extends Activity> T next(Class<T> expected) {
        Intent intent = AppTestSupport.nextStarted(5000);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return AppTestSupport.launch(intent);
    }

    private ApiServer.Request await(String path) {
        assertTrue(path, AppTestSupport.waitFor(() -> server.last(path) != null, 5000));
        return server.last(path);
    }

    /**
     * Builds and fully sets up a new IndexActivity, then idles the looper so its start-up work and
     * requests run.
     */
    private Activity mainPage() {
        Activity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return index;
    }

    /** 左侧菜单顶部一行：我的收入、优惠券、云空间 */
    private <T extends Activity> T fromTopMenu(int item, Class<T> expected) {
        // Clicks the given item of the top menu list on a new main page and returns the page that
        // item started.
        clickRow(mainPage(), R.id.rv_menu_top, item);
        return next(expected);
    }

    /**
     * Opens the profile from the main page's header area, clicks the given row there, and returns
     * the page that row started.
     */
    private <T extends Activity> T fromProfile(int row, Class<T> expected) {
        click(mainPage(), R.id.ll_clickable_container);
        click(next(ProfileActivity.class), row);
        return next(expected);
    }

    /**
     * Resolves a person route and returns the Activity it starts.
     */
    private <T extends Activity> T byRoute(String page, Class<T> expected) {
        Router.getInstance().resolve("hmiou://m.54jietiao.com/person/" + page).navigate(app);
        return next(expected);
    }

    @Test
    public void accountViewsShowWhatTheServerReturns() {
        // All five answers are seeded up front because each page asks for its data as it opens.
        server.seed(USER + "getPersonalCenter", "{\"alipayInfoResp\":{\"hasAlipayBinded\":true,\"alipayAccount\":\"xm@alipay\"}}");
        server.seed(USER + "getAuthenticationInfo", "{\"name\":\"张三\",\"idCardNum\":\"3301***1234\",\"validDate\":\"2030-01-01\","
                + "\"idCardPhoto\":true,\"adult\":true,\"handSignature\":false,\"authTime\":\"2019-05-06\"}");
        server.seed(USER + "getBankCardInfo", "{\"bankCardNo\":\"6222***1234\",\"bankName\":\"工商银行\",\"bankCardType\":\"储蓄卡\","
                + "\"cardMaster\":\"张三\",\"bindMobile\":\"13800001111\",\"bindTime\":\"2020-01-02\"}");
        server.seed("/api/coupon/v1/getMyCouponList", "[{\"name\":\"新人券\",\"amount\":\"5\",\"endDate\":\"2030-12-31\"}]");
        server.seed(USER + "getCloudSpace", "{\"usedSpace\":30,\"totalSpace\":100,\"list\":[{\"name\":\"借条照片\",\"size\":30}]}");

        ChangeAliPayActivity alipay = fromProfile(R.id.layout_profile_my_alipay, ChangeAliPayActivity.class);
        shows(alipay, "xm@alipay");
        AuthenticationInfoActivity auth = fromProfile(R.id.layout_profile_alipay_info, AuthenticationInfoActivity.class);
        // The boolean fields are checked through their displayed labels rather than as raw true or
        // false.
        shows(auth, "张三", "3301***1234", "2030-01-01", "已上传", "已成年", "未设置", "2019-05-06");
        // 更新身份证 goes to the update flow, which first asks whether the card may be updated
        click(auth, R.id.tv_update_flag);
        // Only the started Intent is checked here; the update page itself is never launched.
        assertEquals(com.hm.iou.facecheck.sensetime.business.view.CanUpdateIDCardActivity.class.getName(),
                AppTestSupport.nextStarted(5000).getComponent().getClassName());
        shows(byRoute("bank_card_info", UserBankCardInfoActivity.class),
                "6222***1234", "工商银行", "储蓄卡", "张三", "13800001111", "2020-01-02");
        // The coupon row joins the name, the amount with 元 and the end date, with two spaces
        // between parts.
        shows(fromTopMenu(1, CouponListActivity.class), "新人券  5元  有效期至2030-12-31");
        CloudSpaceActivity space = fromTopMenu(2, CloudSpaceActivity.class);
        shows(space, "已用30MB / 共100MB", "借条照片  30MB");
        // 30 used out of 100 gives a progress of 30.
        assertEquals(30, ((ProgressBar) space.findViewById(R.id.pb_cloud_space)).getProgress());
    }

    @Test
    public void alipayIsSavedAndCachedButNotEmpty() {
        ChangeAliPayActivity page = fromProfile(R.id.layout_profile_my_alipay, ChangeAliPayActivity.class);
        // No lookup answer is seeded; waiting for the request makes sure the page has started
        // loading before the field is typed into.
        await(USER + "getPersonalCenter");
        // Text of only spaces counts as empty, so a toast shows and no save request is sent.
        type(page, R.id.et_ali_pay, "  ");
        click(page, R.id.btn_save);
        assertEquals("请输入支付宝账号", toast());
        assertNull(server.last(USER + "addOrUpdateAliPay"));

        type(page, R.id.et_ali_pay, "new@alipay");
        click(page, R.id.btn_save);
        // The account travels URL-encoded in the query, so @ becomes %40.
        assertEquals("alipay=new%40alipay", await(USER + "addOrUpdateAliPay").query);
        assertTrue(AppTestSupport.waitFor(page::isFinishing, 5000));
        // After saving, the new account is also written into the cached personal-center info.
        assertEquals("new@alipay", UserManager.getInstance(app).getUserExtendInfo()
                .getPersonalCenterInfo().getAlipayInfoResp().getAlipayAccount());
    }

    @Test
    public void incomeChoiceChangesOnlyTheSourceBeingEdited() {
        // -1 for both sources shows as not filled in.
        server.seed(USER + "getIncome", "{\"mainIncome\":-1,\"secondIncome\":-1}");
        MyIncomeActivity page = fromTopMenu(0, MyIncomeActivity.class);
        shows(page, "主要收入来源", "未填写");
        click(page, R.id.ll_income_main);
        // Opening the main source picker and choosing row 0 sends mainIncome 0, while secondIncome
        // stays -1.
        clickRow(page, R.id.recyclerView, 0);
        String body = await(USER + "updateIncome").body;
        assertTrue(body, body.contains("\"mainIncome\":0") && body.contains("\"secondIncome\":-1"));
        // The saved user is updated only once the request returns, hence the wait.
        assertTrue(AppTestSupport.waitFor(() -> UserManager.getInstance(app).getUserInfo().getMainIncome() == 0, 5000));
        assertEquals("无", ((TextView) page.findViewById(R.id.tv_income_main)).getText().toString());
        assertEquals("未填写", ((TextView) page.findViewById(R.id.tv_income_second)).getText().toString());
    }

    /** 切换账号：之后的请求不再带旧账号的会话 */
    @Test
    public void switchAccountDropsTheOldSession() {
        // The session id and user agent are set to the old account's values so the later request
        // can show they were cleared.
        com.hm.iou.http.HttpManager.getInstance().setSessionId("t1");
        com.hm.iou.http.HttpManager.getInstance().setUserAgent("u1");
        click(mainPage(), R.id.tv_switch_account);
        next(InputMobileActivity.class);
        assertFalse(UserManager.getInstance(app).isLogin());
        // Resetting drops recorded requests, so await sees only what the new main page sends.
        server.reset();
        mainPage();
        ApiServer.Request request = await(USER + "getPersonalCenter");
        // The absence of a sessionid header and a user agent other than u1 show that the old
        // session is no longer sent.
        assertNull(request.headers.get("sessionid"));
        assertFalse("u1".equals(request.headers.get("user-agent")));
    }

    @Test
    public void closeAccountNeedsMobileAndPasswordThenLogsOut() {
        // The bottom area of the main page opens the close-account page.
        click(mainPage(), R.id.ll_bottom_container);
        CloseAccountActivity page = next(CloseAccountActivity.class);
        click(page, R.id.btn_close_account);
        // The phone is checked before the password, and neither missing field reaches the server.
        assertEquals("请输入手机号", toast());
        type(page, R.id.et_phone, "13800001111");
        click(page, R.id.btn_close_account);
        assertEquals("请输入登录密码", toast());
        assertNull(server.last(USER + "closeAccount"));

        type(page, R.id.et_password, "pwd123");
        click(page, R.id.btn_close_account);
        String body = await(USER + "closeAccount").body;
        // The body carries the phone and the MD5 of the password rather than the password itself.
        assertTrue(body, body.contains("13800001111") && body.contains(Md5Utils.md5("pwd123")));
        // Closing the account ends at the mobile input page with the user logged out.
        next(InputMobileActivity.class);
        assertFalse(UserManager.getInstance(app).isLogin());
    }

    @Test
    public void noAgreeReasonLeadsToTerminateServiceWhichLogsOut() {
        // Two reasons are seeded, and row 1 is the one expected in the submit body.
        server.seed(USER + "getNoAgreeReasonList", "[\"费用太高\",\"不再需要\"]");
        TellNoAgreeReasonActivity reason = byRoute("tell_no_agree_reason", TellNoAgreeReasonActivity.class);
        shows(reason, "费用太高", "不再需要");
        click(reason, R.id.btn_submit_reason);
        // Submitting with no reason chosen gives a toast.
        assertEquals("请选择原因", toast());
        clickRow(reason, R.id.rv_reason_list, 1);
        click(reason, R.id.btn_submit_reason);
        assertTrue(await(USER + "submitNoAgreeReason").body.contains("不再需要"));

        // A successful reason submit opens the terminate page.
        TerminateServiceActivity terminate = next(TerminateServiceActivity.class);
        click(terminate, R.id.btn_submit);
        // Submitting before ticking the agreement box sends no terminateService request.
        assertEquals("请先阅读并同意《终止服务协议》", toast());
        assertNull(server.last(USER + "terminateService"));
        click(terminate, R.id.cb_agree);
        click(terminate, R.id.btn_submit);
        await(USER + "terminateService");
        next(InputMobileActivity.class);
        assertFalse(UserManager.getInstance(app).isLogin());
    }

    @Test
    public void weixinIsUnboundOnlyAfterThePasswordPasses() {
        // checkPswd first answers with error code 100001 and its message, which the page shows as
        // a toast.
        server.seed(USER + "checkPswd", 100001, "密码错误", null);
        UnbindWeixinActivity page = fromProfile(R.id.layout_wei_chat, UnbindWeixinActivity.class);
        click(page, R.id.btn_check_password);
        assertEquals("请输入登录密码", toast());
        type(page, R.id.et_password, "bad");
        click(page, R.id.btn_check_password);
        await(USER + "checkPswd");
        assertTrue(AppTestSupport.waitFor(() -> "密码错误".equals(toast()), 5000));
        assertNull(server.last(USER + "unbindWX"));

        // Reseeding with null data lets the check pass, after which the page sends unbindWX.
        server.seed(USER + "checkPswd", null);
        type(page, R.id.et_password, "pwd123");
        click(page, R.id.btn_check_password);
        await(USER + "unbindWX");
        // The check body is form text with pswd set to the MD5 of the password.
        assertEquals("pswd=" + Md5Utils.md5("pwd123"), server.last(USER + "checkPswd").body);
        assertTrue(AppTestSupport.waitFor(page::isFinishing, 5000));
        // 解绑后资料页显示未绑定
        click(mainPage(), R.id.ll_clickable_container);
        // A fresh main page and profile load again and show the cleared binding.
        assertEquals("未绑定", ((TextView) next(ProfileActivity.class).findViewById(R.id.tv_profile_weixin)).getText().toString());
    }
}
