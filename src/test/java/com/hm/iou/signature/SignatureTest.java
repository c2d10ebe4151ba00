/*
 * Drives the signature and sign-password screens under Robolectric, answering their HTTP calls
 * from a shared ApiServer that each test seeds by path before it opens a page. A test opens a
 * route, types or taps as a user would, and then waits for one of four things: the server's last
 * request on a path, the toast text, the latest showing dialog, or the next started activity.
 * reset() runs before every test and logs in user u1 with token t1. Every wait gives up after 5000
 * ms and then fails its assertion.
 */
package com.hm.iou.signature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import apiserver.ApiServer;

import com.google.gson.Gson;
import com.hm.iou.AppTestSupport;
import com.hm.iou.R;
import com.hm.iou.router.Router;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.tools.Md5Utils;
import com.hm.iou.tools.PreferenceUtils;
import com.hm.iou.user.UserManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignatureTest {

    /**
     * Prefix shared by the v1 user endpoints that tests seed and await; the v2 seal-list and
     * template paths are written out in full.
     */
    private static final String API = "/api/iou/user/v1/";
    /**
     * Route prefix for navigating by URL; the bottom check page is opened under a different host.
     */
    private static final String H = "hmiou://m.54jietiao.com/";

    /**
     * Reassigned in reset() before each test, so every test works on the instance it just reset.
     */
    private ApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs once before any test of the class, so the server exists before the first per-test
     * reset.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void reset() throws Exception {
        server = AppTestSupport.server();
        server.reset();
        // The cached user is cleared before the new one is saved, so a test does not see data an
        // earlier test stored, such as the real name saved by setSignPsdSavesRealName.
        UserManager.getInstance(app).clearUserCache();
        UserManager.getInstance(app).saveUserInfo(new Gson().fromJson("{\"userId\":\"u1\",\"token\":\"t1\"}", UserInfo.class));
    }

    /**
     * Navigating only records a started Intent; the Intent is taken from nextStarted (up to 5000
     * ms) and passed to launch to get a live page, which the generic return type lets callers
     * assign without a cast.
     */
    private <T extends Activity> T open(String url) {
        Router.getInstance().resolve(url).navigate(app);
        return AppTestSupport.launch(AppTestSupport.nextStarted(5000));
    }

    private static void type(Activity page, int id, String text) {
        // Idles the main looper first so that posted work, such as a loaded response, runs before
        // the text is set; in these tests, filling the code field is what submits it.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) page.findViewById(id)).setText(text);
    }

    private static String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        // ShadowToast gives null text for a toast built from a custom view, so the text is then
        // read from that view's R.id.textView; with no toast at all the method returns null and
        // waitFor keeps polling instead of throwing.
        return text != null || ShadowToast.getLatestToast() == null ? text
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView)).getText().toString();
    }

    private ApiServer.Request await(String path) {
        // Fails when no request on the path has been recorded within 5000 ms; otherwise the latest
        // request is returned.
        assertTrue(AppTestSupport.waitFor(() -> server.last(path) != null, 5000));
        return server.last(path);
    }

    /**
     * One seal entry as the seal-list endpoint returns it; in these tests checkType 1 marks the
     * seal the pages treat as enabled, and type 1 or 2 selects the system or self row.
     */
    private static Map<String, Object> seal(String id, int type, int checkType) {
        Map<String, Object> m = new HashMap<>();
        m.put("id", id);
        m.put("type", type);
        m.put("checkType", checkType);
        return m;
    }

    /** Check page: the right password opens the route passed in "url"; a wrong one clears the input. */
    @Test
    public void checkSignPsdOpensTargetOrClearsOnWrongPassword() {
        // Code 203014 with a message makes the page toast that message and clear the input, as the
        // asserts below check.
        server.seed(API + "checkTransPswd", 203014, "签约密码错误", null);
        // The target route is URI-encoded so that its slashes and colon stay inside the single url
        // query value.
        Activity page = open(H + "signature/check_sign_psd?url=" + android.net.Uri.encode(H + "signature/signature_list"));
        type(page, R.id.inputCodeView, "123456");
        // The password goes out as the MD5 of the typed digits, never as the plain digits.
        assertEquals("transPswd=" + Md5Utils.md5("123456"), await(API + "checkTransPswd").query);
        assertTrue(AppTestSupport.waitFor(() -> "签约密码错误".equals(toast()), 5000));
        assertEquals("", ((EditText) page.findViewById(R.id.inputCodeView)).getText().toString());
        assertFalse(page.isFinishing());

        // Seeding the same path again replaces the error, so the next six digits pass.
        server.seed(API + "checkTransPswd", true);
        type(page, R.id.inputCodeView, "654321");
        // On success the page starts the route given in url and then finishes itself.
        Intent next = AppTestSupport.nextStarted(5000);
        assertEquals("com.hm.iou.signature.business.view.SignatureListActivity", next.getComponent().getClassName());
        assertTrue(AppTestSupport.waitFor(page::isFinishing, 5000));
    }

    /** Bottom check: a right password goes back as the result; a wrong one shows in the title; a locked one asks. */
    @Test
    public void checkFromBottomReturnsPasswordOrReportsError() {
        // On this variant an error message replaces the title text instead of appearing as a
        // toast.
        server.seed(API + "checkTransPswd", 203014, "还可输入2次", null);
        Activity page = open("hmiou://m.app.example/signature/check_sign_psd_from_bottom");
        TextView title = page.findViewById(R.id.tv_title);
        assertEquals("输入签约密码", title.getText().toString());
        type(page, R.id.inputCodeView, "111111");
        assertTrue(AppTestSupport.waitFor(() -> "还可输入2次".contentEquals(title.getText()), 5000));

        // Code 203012 produces the lock dialog; it is dismissed so that it no longer counts as the
        // latest showing dialog.
        server.seed(API + "checkTransPswd", 203012, "已锁定", null);
        type(page, R.id.inputCodeView, "222222");
        dialogWith("校验锁定");
        ShadowDialog.getLatestDialog().dismiss();

        server.seed(API + "checkTransPswd", true);
        type(page, R.id.inputCodeView, "333333");
        assertTrue(AppTestSupport.waitFor(page::isFinishing, 5000));
        // The result extra pwd carries the plain digits, unlike the MD5 sent to the server.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("333333", shadowOf(page).getResultIntent().getStringExtra("pwd"));

        // 关闭图标收起面板
        Activity closed = open("hmiou://m.app.example/signature/check_sign_psd_from_bottom");
        closed.findViewById(R.id.iv_close).performClick();
        assertTrue(closed.isFinishing());
    }

    /** V2 check: the enabled seal is shown and returned with the password. */
    @Test
    public void checkV2ReturnsChosenSeal() {
        // s2 has checkType 1, so it is the seal whose id comes back as sign_id.
        server.seed("/api/iou/user/v2/selectCustomerSealList", Arrays.asList(seal("s1", 1, 0), seal("s2", 2, 1)));
        server.seed(API + "checkTransPswd", true);
        Activity page = open(H + "signature/check_sign_psd_v2");
        // The content layout appears only after the seal list loads; typing before that would go
        // unanswered.
        assertTrue(AppTestSupport.waitFor(() -> page.findViewById(R.id.layout_checksignpsd_content).isShown(), 5000));
        type(page, R.id.inputCodeView, "123456");
        assertTrue(AppTestSupport.waitFor(page::isFinishing, 5000));
        assertEquals("s2", shadowOf(page).getResultIntent().getStringExtra("sign_id"));
    }

    /** V2 dialogs: 首页's 确定 goes home; on a lock 找回签约密码 opens find-password. */
    @Test
    public void checkV2DialogsPairButtons() {
        server.seed("/api/iou/user/v2/selectCustomerSealList", Arrays.asList(seal("s1", 1, 1)));
        // With the lock seeded, every password check ends in the lock dialog.
        server.seed(API + "checkTransPswd", 203012, "已锁定", null);
        Activity page = open(H + "signature/check_sign_psd_v2");
        tap(page.getWindow().getDecorView(), "首页");
        // Tapping 首页 asks for confirmation first, and only that dialog's 确定 starts IndexActivity.
        tap(dialogWith("确定"), "确定");
        assertEquals("com.hm.iou.hmreceipt.main.IndexActivity", AppTestSupport.nextStarted(5000).getComponent().getClassName());
        // The page stays open under the dialog, so typing here triggers the lock dialog and its
        // 找回签约密码 button.
        type(page, R.id.inputCodeView, "123456");
        tap(dialogWith("找回签约密码"), "找回签约密码");
        assertEquals("com.hm.iou.signature.business.view.FindSignPsdActivity", AppTestSupport.nextStarted(5000).getComponent().getClassName());
    }

    /** The views under root whose text contains the given text. */
    private static java.util.ArrayList<android.view.View> withText(android.view.View root, String text) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given text, ignoring case, so
        // this can return more views than an exact match would.
        root.findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    /** Waits for the latest dialog to be one showing the text (not the loading one) and gives its views. */
    private static android.view.View dialogWith(String text) {
        // The latest dialog must be showing and must contain the text; a loading dialog that is
        // latest does not count, and the text becomes the failure message.
        assertTrue(text, AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).isEmpty(), 5000));
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static void tap(android.view.View root, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        // Keeps only an exact text match; get() throws when none matches, and every match is cast
        // to TextView.
        withText(root, text).stream().filter(v -> text.contentEquals(((TextView) v).getText())).findFirst().get().performClick();
    }

    /** Real-name signing: the password and OCR/face serials go to the server and the user is saved as real-named. */
    @Test
    public void setSignPsdSavesRealName() {
        // The response data 5 becomes the saved user's type, as the last assertion checks.
        server.seed(API + "setTransPswd", 5);
        // The identity and serial extras must be put on the route, which open() cannot do, so
        // navigation and launch are done by hand here.
        Router.getInstance().resolve(H + "signature/set_sign_psd").putExtra("user_name", "张三")
                .putExtra("user_sex", 1).putExtra("user_id_card", "110101199001011234")
                .putExtra("ocr_id_card_front_sn", "f1").putExtra("ocr_id_card_back_sn", "b1")
                .putExtra("face_check_sn", "fc1").navigate(app);
        Activity page = AppTestSupport.launch(AppTestSupport.nextStarted(5000));
        // Save stays disabled until a code is entered.
        assertFalse(page.findViewById(R.id.btn_save_sin_psd).isEnabled());
        type(page, R.id.hmiv_input_code, "135790");
        page.findViewById(R.id.btn_save_sin_psd).performClick();
        String body = await(API + "setTransPswd").body;
        // The body carries the OCR and face serials under these JSON keys together with the MD5 of
        // the new password.
        assertTrue(body, body.contains("\"idcardFrontOcrSn\":\"f1\"") && body.contains("\"livenessIdnumberVerificationSn\":\"fc1\"")
                && body.contains(Md5Utils.md5("135790")));
        assertTrue(AppTestSupport.waitFor(page::isFinishing, 5000));
        // The page writes the name and the returned type into the UserManager cache.
        UserInfo user = UserManager.getInstance(app).getUserInfo();
        assertEquals("张三", user.getName());
        assertEquals(5, user.getType());
    }

    /** Forgotten password: liveness allowed leads to the ID check, whose pass opens the face scan; a failed check only says so. */
    @Test
    public void findSignPsdChecksIdThenScansFace() {
        // The channel preference and camera permission are set before navigating so the route's
        // pages see them from their first step.
        PreferenceUtils.putValue(app, "sysconfig", "realname_channel", 1);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        server.seed(API + "canLivenessVerification", true);
        Router.getInstance().resolve(H + "facecheck/facecheckfindsignpsd").navigate(app);
        // The first started page is launched but not kept; the page started after it is the
        // ID-number check.
        AppTestSupport.launch(AppTestSupport.nextStarted(5000));
        Activity check = AppTestSupport.launch(AppTestSupport.nextStarted(5000));
        assertEquals("请输入本人的身份证号码后6位", ((TextView) check.findViewById(R.id.tv_resetsignpsd_title)).getText().toString());

        server.seed(API + "checkIdCardNum", false);
        // The six characters may end in X; a false response yields the toast and a cleared field.
        type(check, R.id.inputCodeView, "01123X");
        assertTrue(AppTestSupport.waitFor(() -> "身份证号码校验未通过，请重新输入".equals(toast()), 5000));
        assertEquals("", ((EditText) check.findViewById(R.id.inputCodeView)).getText().toString());

        server.seed(API + "checkIdCardNum", true);
        type(check, R.id.inputCodeView, "011234");
        // A plain await would return at once with the earlier 01123X request, so this waits for
        // the query of the new one.
        assertTrue(AppTestSupport.waitFor(() -> "idCardNum=011234".equals(server.last(API + "checkIdCardNum").query), 5000));
        Intent scan = AppTestSupport.nextStarted(5000);
        assertEquals("com.hm.iou.facecheck.standin.ScanFaceStandInActivity", scan.getComponent().getClassName());
    }

    /** Liveness not allowed any more (203005): the page closes and opens the failed-check route. */
    @Test
    public void findSignPsdWithoutAttemptsLeftCloses() {
        // Code 203005 makes the page finish and start another activity, whose class is not
        // checked.
        server.seed(API + "canLivenessVerification", 203005, "次数已用尽", null);
        Activity page = open(H + "facecheck/facecheckfindsignpsd");
        assertTrue(AppTestSupport.waitFor(page::isFinishing, 5000));
        assertTrue(AppTestSupport.nextStarted(5000) != null);
    }

    /** Reset after the face check: the new password goes with the face-check serial. */
    @Test
    public void resetSignPsdSendsNewPassword() {
        server.seed(API + "resetTransPswdWithLiveness", 1);
        server.seed(API + "canLivenessVerification", true);
        open(H + "facecheck/facecheckfindsignpsd");
        // Called directly on the launched page with a masked name, an ID number and serial sn9,
        // which must reach the reset body.
        SignatureRouter.toRealNameSign(AppTestSupport.launch(AppTestSupport.nextStarted(5000)), "*三", "110101199001011234", "sn9");
        Activity page = AppTestSupport.launch(AppTestSupport.nextStarted(5000));
        type(page, R.id.inputCodeView, "246810");
        page.findViewById(R.id.button_save_psd).performClick();
        String body = await(API + "resetTransPswdWithLiveness").body;
        assertTrue(body, body.contains("\"livenessIdnumberVerificationSn\":\"sn9\"") && body.contains(Md5Utils.md5("246810")));
        assertTrue(AppTestSupport.waitFor(page::isFinishing, 5000));
    }

    /** Signature list: picking the other seal enables it once; picking the enabled one sends nothing. */
    @Test
    public void signatureListSelectsSealOnce() {
        // s1 (type 1, checkType 1) is the enabled system row; s2 (type 2) is the self row, the
        // only one whose selection is sent.
        server.seed("/api/iou/user/v2/selectCustomerSealList", Arrays.asList(seal("s1", 1, 1), seal("s2", 2, 0)));
        server.seed("/api/iou/front/v2/updateTemplateSeal", "ok");
        Activity page = open(H + "signature/signature_list");
        assertTrue(AppTestSupport.waitFor(() -> page.findViewById(R.id.ll_by_self).isShown(), 5000));
        page.findViewById(R.id.ll_by_system).performClick();
        // Runs posted main-thread work before asserting that tapping the enabled row recorded no
        // update.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(server.last("/api/iou/front/v2/updateTemplateSeal"));
        page.findViewById(R.id.ll_by_self).performClick();
        // The enabled choice is sent as autoId in the query.
        assertEquals("autoId=s2", await("/api/iou/front/v2/updateTemplateSeal").query);
    }

    /** With one seal only, the list goes on to the handwriting page by itself. */
    @Test
    public void signatureListWithOneSealOpensHandwriting() {
        // A single seal leaves nothing to choose, so the list starts the handwriting page on its
        // own.
        server.seed("/api/iou/user/v2/selectCustomerSealList", Arrays.asList(seal("s1", 1, 1)));
        open(H + "signature/signature_list");
        assertEquals("com.hm.iou.signature.business.view.SetHandlerSignatureActivity",
                AppTestSupport.nextStarted(5000).getComponent().getClassName());
    }

    /** Handwriting page: the pad's save call uploads the drawn signature and closes the page. */
    @Test
    public void handwritingSaveUploadsSignature() {
        server.seed(API + "addSelfTemplateSeal", "ok");
        // The url parameter points the page's web view at a page that the test server serves.
        Activity page = open(H + "signature/set_handler_signature?url=" + android.net.Uri.encode(server.url() + "EQB/index.html"));
        // The web view is taken as the first child of the container.
        android.webkit.WebView web = (android.webkit.WebView) ((android.view.ViewGroup) page.findViewById(R.id.base_webview_container)).getChildAt(0);
        // The bridge object is registered under HMJsObject; reflection with setAccessible calls
        // saveSignature without the test knowing its class.
        Object js = shadowOf(web).getJavascriptInterface("HMJsObject");
        try {
            java.lang.reflect.Method save = js.getClass().getMethod("saveSignature", String.class);
            save.setAccessible(true);
            // The string passed here must arrive unchanged as sealData in the upload body.
            save.invoke(js, "c2lnbmVk");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        String body = await(API + "addSelfTemplateSeal").body;
        assertTrue(body, body.contains("\"sealData\":\"c2lnbmVk\""));
        assertTrue(AppTestSupport.waitFor(page::isFinishing, 5000));
    }
}
