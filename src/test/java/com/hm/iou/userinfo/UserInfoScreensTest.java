/*
 * Robolectric tests for the user-info screens: the side menu's profile-completion label, the
 * profile page and the pages it opens for nickname, sex, avatar, password, mobile, email and
 * friend settings. Each test logs in a user through UserManager, seeds canned replies on the test
 * ApiServer and drives real activities by clicking and typing. It then checks the request bodies
 * the screens post, the toasts they show and the user data they store. Helpers here idle the main
 * looper before clicks and toasts, poll for server requests, and follow each started intent into
 * the next activity.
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
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import apiserver.ApiServer;

import com.google.gson.Gson;
import com.hm.iou.AppTestSupport;
import com.hm.iou.R;
import com.hm.iou.hmreceipt.main.IndexActivity;
import com.hm.iou.loginmodule.business.email.BindEmailActivity;
import com.hm.iou.router.Router;
import com.hm.iou.sharedata.model.CustomerTypeEnum;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.tools.Md5Utils;
import com.hm.iou.uikit.SmoothCheckBox;
import com.hm.iou.user.UserManager;
import com.hm.iou.userinfo.business.view.*;
import com.hm.iou.userinfo.progress.ProfileCompletionCalculator;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserInfoScreensTest {

    /**
     * Path prefix shared by every user endpoint that the tests seed and await.
     */
    private static final String USER = "/api/iou/user/v1/";

    private ApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Calls AppTestSupport.server() once before any test runs; each test fetches the same accessor
     * again in logIn.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    /**
     * Reset and login run before each test, so seeded replies, recorded requests and cached user
     * data from an earlier test cannot change the result. Tests that need another user call
     * logInAs again, which replaces the stored user.
     */
    @Before
    public void logIn() throws Exception {
        server = AppTestSupport.server();
        server.reset();
        UserManager.getInstance(app).clearUserCache();
        logInAs("{\"userId\":\"u1\",\"token\":\"t1\",\"nickName\":\"小明\",\"sex\":1,\"mobile\":\"13800001111\","
                + "\"avatarUrl\":\"http://img.invalid/a.jpg\",\"type\":6,\"showId\":\"88\"}");
    }

    /**
     * Parses the JSON with Gson into a UserInfo and saves it as the current user; fields missing
     * from the JSON are left at their defaults.
     */
    private void logInAs(String json) {
        UserManager.getInstance(app).saveUserInfo(new Gson().fromJson(json, UserInfo.class));
    }

    private UserInfo user() {
        return UserManager.getInstance(app).getUserInfo();
    }

    /**
     * Idling the main looper first runs any posted work, such as layout or replies delivered to
     * the UI, so the view is in its final state before it is clicked.
     */
    private static void click(Activity page, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(id).performClick();
    }

    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    private static String text(Activity page, int id) {
        return text(page.getWindow().getDecorView(), id);
    }

    private static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Idles the looper so a toast posted by the last click is shown, then reads the text view
     * inside the latest toast's custom view.
     */
    private static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return text(ShadowToast.getLatestToast().getView(), R.id.textView);
    }

    /**
     * Takes the next intent started within 5000 ms, fails unless it targets the expected class,
     * and launches that activity so the test can drive it.
     */
    private <T extends Activity> T next(Class<T> expected) {
        Intent intent = AppTestSupport.nextStarted(5000);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return AppTestSupport.launch(intent);
    }

    /**
     * Polls for up to 5000 ms until the server has recorded a request on the path, failing with
     * the path as the message, then returns that last request.
     */
    private ApiServer.Request await(String path) {
        assertTrue(path, AppTestSupport.waitFor(() -> server.last(path) != null, 5000));
        return server.last(path);
    }

    /** The main page with its left menu; row = a row of the menu list. */
    private <T extends Activity> T fromMenu(int row, Class<T> expected) {
        // The menu list is measured and laid out by hand at 800 by 2000 so the RecyclerView binds
        // its rows; without this findViewHolderForAdapterPosition would find no holder to click.
        // In these tests row 1 opens password change, row 3 opens email and row 4 opens friend
        // settings.
        Activity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = index.findViewById(R.id.rv_menu_list);
        list.measure(0, 0);
        list.layout(0, 0, 800, 2000);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        return next(expected);
    }

    private ProfileActivity openProfile() {
        Activity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // The clickable header container on the main page opens the profile page.
        click(index, R.id.ll_clickable_container);
        return next(ProfileActivity.class);
    }

    @Test
    public void leftMenuAndProfileShowTheLoggedInUser() {
        // The seeded reply marks Alipay as bound, which is why the profile screen is later
        // expected to show the account and the bound label.
        server.seed(USER + "getPersonalCenter", "{\"alipayInfoResp\":{\"hasAlipayBinded\":true,\"alipayAccount\":\"xm@alipay\"}}");
        Activity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        await(USER + "getPersonalCenter");
        //头像10+性别10+实名20+手机10+微信10+支付宝5
        assertTrue(AppTestSupport.waitFor(() -> text(index, R.id.tv_info_complete_progress).equals("资料完成度65%"), 5000));
        assertEquals("小明", text(index, R.id.tv_user_nickname));
        assertEquals("ID：88", text(index, R.id.tv_user_id));

        click(index, R.id.ll_clickable_container);
        ProfileActivity profile = next(ProfileActivity.class);
        String screen = AppTestSupport.describe(profile);
        assertTrue(screen, screen.contains("小明") && screen.contains("13800001111") && screen.contains("已绑定")
                && screen.contains("xm@alipay"));
    }

    @Test
    public void completionCountsBoundBankCardAndAnyIncomeChoice() {
        // With only userId, token and this type the score is 0.
        logInAs("{\"userId\":\"u1\",\"token\":\"t1\",\"type\":1}");
        assertEquals(0, ProfileCompletionCalculator.getCompletionScore(app));
        logInAs("{\"userId\":\"u1\",\"token\":\"t1\",\"type\":3,\"mainIncome\":0,\"location\":\"杭州\"}");
        UserManager.getInstance(app).updateUserExtendInfo(new Gson().fromJson(
                "{\"personalCenterInfo\":{\"bankCardResp\":{\"hasBinded\":false}}}", com.hm.iou.sharedata.model.UserExtendInfo.class));
        // No bank card bound yet, so the score is 30.
        assertEquals(30, ProfileCompletionCalculator.getCompletionScore(app));
        UserManager.getInstance(app).updateUserExtendInfo(new Gson().fromJson(
                "{\"personalCenterInfo\":{\"bankCardResp\":{\"hasBinded\":true}}}", com.hm.iou.sharedata.model.UserExtendInfo.class));
        // Only hasBinded changed from false to true, so a bound card adds 25 points: 30 + 25 = 55.
        assertEquals(55, ProfileCompletionCalculator.getCompletionScore(app));
    }

    /** Profile rows open their pages; a saved income or Alipay account counts at once in the menu. */
    @Test
    public void profileRowsOpenPagesAndMenuFollowsIncomeAndAlipay() {
        // The seeded replies let the income and Alipay saves succeed so their effect on the menu
        // can be checked.
        server.seed(USER + "updateIncome", "ok");
        server.seed(USER + "addOrUpdateAliPay", "ok");
        Activity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // The default user starts at 60%. Saving an income raises it to 65% and saving an Alipay
        // account to 70%, each by 5 points, without reopening the menu.
        assertTrue(AppTestSupport.waitFor(() -> text(index, R.id.tv_info_complete_progress).equals("资料完成度60%"), 5000));
        click(index, R.id.ll_clickable_container);
        ProfileActivity profile = next(ProfileActivity.class);
        click(profile, R.id.layout_city);
        // City selection and consumption history live in other modules, so the test only checks
        // the class name of the started intent and does not launch it.
        assertEquals("com.hm.iou.cityselect.CitySelectActivity", AppTestSupport.nextStarted(5000).getComponent().getClassName());
        click(profile, R.id.layout_profile_consume);
        assertEquals("com.hm.iou.pay.business.history.view.HistoryActivity", AppTestSupport.nextStarted(5000).getComponent().getClassName());
        click(profile, R.id.layout_household_income);
        MyIncomeActivity income = next(MyIncomeActivity.class);
        RecyclerView items = income.findViewById(R.id.recyclerView);
        items.measure(0, 0);
        items.layout(0, 0, 800, 2000);
        // Clicking the first income item saves it right away; no separate submit button is
        // pressed.
        items.findViewHolderForAdapterPosition(0).itemView.performClick();
        await(USER + "updateIncome");
        assertTrue(AppTestSupport.waitFor(() -> text(index, R.id.tv_info_complete_progress).equals("资料完成度65%"), 5000));
        click(profile, R.id.layout_profile_my_alipay);
        ChangeAliPayActivity alipay = next(ChangeAliPayActivity.class);
        type(alipay, R.id.et_ali_pay, "xm@alipay");
        click(alipay, R.id.btn_save);
        await(USER + "addOrUpdateAliPay");
        assertTrue(AppTestSupport.waitFor(() -> text(index, R.id.tv_info_complete_progress).equals("资料完成度70%"), 5000));
    }

    /** Real-name signing on signature/set_sign_psd counts at once in the open menu: 头像10+手机10 → +性别10+实名20. */
    @Test
    public void menuFollowsRealNameSigning() {
        logInAs("{\"userId\":\"u1\",\"token\":\"t1\",\"mobile\":\"13800001111\",\"avatarUrl\":\"http://img.invalid/a.jpg\",\"type\":"
                + CustomerTypeEnum.CSub.getValue() + "}");
        // The reply to setTransPswd is a customer type value, and the stored user's type is
        // expected to follow it.
        server.seed(USER + "setTransPswd", CustomerTypeEnum.BSub.getValue());
        Activity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> text(index, R.id.tv_info_complete_progress).equals("资料完成度20%"), 5000));
        // The signing page is opened through the router with name, sex and ID card extras, as a
        // real-name flow would pass them.
        Router.getInstance().resolve("hmiou://m.54jietiao.com/signature/set_sign_psd").putExtra("user_name", "张三")
                .putExtra("user_sex", 1).putExtra("user_id_card", "110101199001011234").navigate(app);
        // Idling after launch lets the page finish setting up before the code is typed.
        Activity sign = AppTestSupport.launch(AppTestSupport.nextStarted(5000));
        shadowOf(Looper.getMainLooper()).idle();
        type(sign, R.id.hmiv_input_code, "135790");
        click(sign, R.id.btn_save_sin_psd);
        await(USER + "setTransPswd");
        assertTrue(AppTestSupport.waitFor(() -> text(index, R.id.tv_info_complete_progress).equals("资料完成度50%"), 5000));
    }

    @Test
    public void changeNicknameAndSex() {
        ModifyNicknameAndSexActivity page = openProfileThen(R.id.layout_nickname, ModifyNicknameAndSexActivity.class);
        assertEquals("小明", text(page, R.id.et_nickName));
        // An empty nickname must be rejected with a toast and must send no updateUserInfo request.
        type(page, R.id.et_nickName, "");
        click(page, R.id.btn_submit);
        assertEquals("请输入昵称", toast());
        assertNull(server.last(USER + "updateUserInfo"));

        type(page, R.id.et_nickName, "小红");
        click(page, R.id.tv_sex);
        shadowOf(Looper.getMainLooper()).idle();
        // The sex picker is a dialog; its views are reached through the latest dialog's decor
        // view.
        android.view.View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.view_female).performClick();
        dialog.findViewById(R.id.btn_dialog_ok).performClick();
        assertEquals("女", text(page, R.id.tv_sex));
        click(page, R.id.btn_submit);
        String body = await(USER + "updateUserInfo").body;
        // Choosing female is sent as sex 2.
        assertTrue(body, body.contains("\"nickName\":\"小红\"") && body.contains("\"sex\":2"));
        assertTrue(AppTestSupport.waitFor(page::isFinishing, 5000));
        assertEquals("小红", user().getNickName());
        assertEquals(2, user().getSex());
    }

    private <T extends Activity> T openProfileThen(int row, Class<T> expected) {
        click(openProfile(), row);
        return next(expected);
    }

    @Test
    public void changeAvatarUploadsThePickedImage() throws Exception {
        // A real 40 by 40 PNG is written so the fileUrl returned by the upload points at an image
        // that can actually be decoded and shown.
        File stored = File.createTempFile("stored", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(stored)) {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        String newUrl = Uri.fromFile(stored).toString();
        server.seed("/api/base/file/v1/upload", "{\"fileId\":\"f1\",\"fileUrl\":\"" + newUrl + "\"}");
        UserHeaderDetailActivity page = openProfileThen(R.id.ll_avatar, UserHeaderDetailActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) page.findViewById(R.id.top_bar_view)).getChildAt(0).performClick();
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File image = File.createTempFile("picked", ".jpg");
        Files.write(image.toPath(), "JPEGDATA".getBytes());
        // receiveResult feeds the picked file back as if the picker had returned it, which starts
        // the upload.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));

        ApiServer.Request upload = await("/api/base/file/v1/upload");
        // The upload carries the avatar business type in its query and the picked file's raw bytes
        // in its body.
        assertTrue(upload.query, upload.query.contains("bizType=Avatar"));
        assertTrue(upload.body.contains("JPEGDATA"));
        // After the upload the returned fileId is sent in updateUserInfo, and the stored avatar
        // URL becomes the returned fileUrl.
        assertTrue(await(USER + "updateUserInfo").body.contains("\"avatarFileId\":\"f1\""));
        assertTrue(AppTestSupport.waitFor(() -> newUrl.equals(user().getAvatarUrl()), 5000));
        // the page shows the new picture (the old url fails and would show the default one)
        android.widget.ImageView header = page.findViewById(R.id.iv_header);
        // Picasso hands its results over in batches after a delay, so the clock moves on while waiting
        assertTrue(AppTestSupport.waitFor(() -> {
            // Each poll moves the clock by 100 ms so Picasso's delayed delivery can happen.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            // A BitmapDrawable not created from the default avatar resource means the picked
            // picture was loaded.
            return header.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                    && shadowOf(header.getDrawable()).getCreatedFromResId() != R.mipmap.userinfo_ic_default_avatar;
        }, 5000));
    }

    @Test
    public void changePasswordChecksTheNewOne() {
        ModifyPasswordActivity page = fromMenu(1, ModifyPasswordActivity.class);
        type(page, R.id.et_old_password, "old123456");
        type(page, R.id.et_new_password, "old123456");
        // A new password equal to the old one is rejected first; then a 5-character one is
        // rejected by the 6 to 16 length check. Neither may reach the server.
        click(page, R.id.btn_query_change);
        assertEquals("新密码不能与原密码相同", toast());
        type(page, R.id.et_new_password, "12345");
        click(page, R.id.btn_query_change);
        assertEquals("请输入6-16位新密码", toast());
        assertNull(server.last(USER + "updatePswd"));

        type(page, R.id.et_new_password, "new123456");
        click(page, R.id.btn_query_change);
        String body = await(USER + "updatePswd").body;
        // Both passwords are sent as MD5 hashes, never as plain text.
        assertTrue(body, body.contains(Md5Utils.md5("old123456")) && body.contains(Md5Utils.md5("new123456")));
        assertTrue(AppTestSupport.waitFor(page::isFinishing, 5000));
    }

    @Test
    public void changeMobileAfterPasswordAndSmsCode() {
        ChangeMobileVerifyActivity verify = openProfileThen(R.id.layout_mobile, ChangeMobileVerifyActivity.class);
        // The verify page is prefilled with the current mobile.
        assertEquals("13800001111", text(verify, R.id.et_phone));
        type(verify, R.id.et_password, "pwd123");
        click(verify, R.id.btn_check_password);
        // The password check posts only the MD5 of the typed password in a form field.
        assertEquals("pswd=" + Md5Utils.md5("pwd123"), await(USER + "checkPswd").body);
        ChangeMobileCompleteActivity complete = next(ChangeMobileCompleteActivity.class);

        // A 7-digit number is rejected before any SMS is requested.
        type(complete, R.id.et_phone, "1390000");
        click(complete, R.id.view_count_down);
        assertEquals("请输入正确的手机号", toast());
        type(complete, R.id.et_phone, "13900002222");
        click(complete, R.id.view_count_down);
        assertTrue(await("/api/base/msg/v1/sendMessage").body.contains("\"to\":\"13900002222\""));
        // The count-down view turns disabled once the code has been sent, so it cannot be tapped
        // again at once.
        assertTrue(AppTestSupport.waitFor(() -> !complete.findViewById(R.id.view_count_down).isEnabled(), 5000));
        type(complete, R.id.et_code, "1234");
        click(complete, R.id.btn_finish_change);
        assertTrue(await(USER + "changeMobile").body.contains("\"checkCode\":\"1234\""));
        // Only after changeMobile succeeds does the stored user's mobile change to the new number.
        assertTrue(AppTestSupport.waitFor(() -> "13900002222".equals(user().getMobile()), 5000));
    }

    @Test
    public void bindOrChangeEmail() {
        //未绑定邮箱时去绑定
        fromMenu(3, BindEmailActivity.class);

        // With a mailAddr the same row opens the email info page instead.
        logInAs("{\"userId\":\"u1\",\"token\":\"t1\",\"mailAddr\":\"a@b.cn\"}");
        UserEmailInfoActivity info = fromMenu(3, UserEmailInfoActivity.class);
        assertEquals("a@b.cn", text(info, R.id.tv_email_number));
        ((ViewGroup) info.findViewById(R.id.top_bar)).getChildAt(0).performClick();
        ChangeEmailVerifyActivity verify = next(ChangeEmailVerifyActivity.class);
        type(verify, R.id.et_password, "pwd123");
        click(verify, R.id.btn_check_password);
        ChangeEmailCompleteActivity complete = next(ChangeEmailCompleteActivity.class);
        type(complete, R.id.et_email, "c@d.cn");
        click(complete, R.id.tv_get_email_code);
        assertTrue(await("/api/base/msg/v1/sendMessage").body.contains("\"to\":\"c@d.cn\""));
        type(complete, R.id.et_email_code, "5678");
        click(complete, R.id.btn_finish_change);
        assertTrue(await(USER + "changeEmail").body.contains("\"email\":\"c@d.cn\""));
        assertTrue(AppTestSupport.waitFor(() -> "c@d.cn".equals(user().getMailAddr()), 5000));
    }

    @Test
    public void whoMayAddMeIsSavedOnLeaving() {
        // Both settings start as true; the page must show need-check as checked and not enabled.
        server.seed("/api/news/friend/v1/getFriendSetting", "{\"friendValidationStatus\":true,\"findByMobileStatus\":true}");
        SetTypeOfAddFriendByOtherActivity page = fromMenu(4, SetTypeOfAddFriendByOtherActivity.class);
        await("/api/news/friend/v1/getFriendSetting");
        SmoothCheckBox need = page.findViewById(R.id.cb_need_check);
        assertTrue(AppTestSupport.waitFor(need::isChecked, 5000));
        assertFalse(need.isEnabled());
        // Choosing not-need-check unchecks need-check, but nothing is sent until the page is left.
        click(page, R.id.cb_not_need_check);
        assertFalse(need.isChecked());
        // Leaving through back posts the setting, with validation turned off and find-by-mobile
        // kept true.
        click(page, R.id.tv_back);
        String body = await("/api/news/friend/v1/updateFriendSetting").body;
        assertTrue(body, body.contains("\"friendValidationStatus\":false") && body.contains("\"findByMobileStatus\":true"));
    }
}
