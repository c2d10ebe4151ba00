/*
 * Drives the forgot-password flow end to end under Robolectric against the shared local API
 * server. Each test seeds the answers a page will need, taps through the pages, and checks the
 * request bodies the app sent. openSmsPage reaches the SMS page and waits for the code to be sent.
 * otherWay switches from there to email or face through the top-bar sheet. resetWith submits a new
 * password and returns the final request. next checks every page change by class name before
 * launching it, so a wrong route fails at the step where it happens.
 */
package com.hm.iou.loginmodule.business.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import apiserver.ApiServer;

import com.google.gson.JsonPrimitive;
import com.hm.iou.AppTestSupport;
import com.hm.iou.R;
import com.hm.iou.loginmodule.LoginNavigator;
import com.hm.iou.loginmodule.business.password.view.FindByEmailActivity;
import com.hm.iou.loginmodule.business.password.view.FindByFaceActivity;
import com.hm.iou.loginmodule.business.password.view.FindBySMSActivity;
import com.hm.iou.loginmodule.business.password.view.ResetLoginPsdActivity;
import com.hm.iou.tools.Md5Utils;

import java.io.File;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest {

    /**
     * Handed to the entry page as if the login page had filled it in; the send and reset bodies
     * are later expected to carry this same number.
     */
    private static final String MOBILE = "13800001111";
    private static final String USER = "/api/iou/user/v1/";
    private static final String SEND = "/api/base/msg/v1/sendMessage";

    private ApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The server is created once for the class; reset below clears its seeds and recorded requests
     * before each test, so one test's seed can never answer another test's request.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void reset() throws Exception {
        server = AppTestSupport.server();
        server.reset();
    }

    private static void click(Activity page, int id) {
        // Idling the main looper first runs pending posts such as layout, dialog changes and
        // answers delivered to the main thread, so the click reaches a view in its current state.
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(id).performClick();
    }

    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    private <T extends Activity> T next(Class<T> expected) {
        // Waits up to 5000 ms for the next started intent and compares class names, so a failure
        // message names both the expected and the actual page.
        Intent intent = AppTestSupport.nextStarted(5000);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return AppTestSupport.launch(intent);
    }

    /** From the forgot-password entry (mobile filled in by the login page) to the SMS page. */
    private FindBySMSActivity openSmsPage() {
        // Without this seed the entry page would not treat MOBILE as a known account and would not
        // move on.
        server.seed(USER + "isAccountExist", true);
        LoginNavigator.openFindPsdPage(app, MOBILE);
        Activity entry = AppTestSupport.launch(AppTestSupport.nextStarted(5000));
        click(entry, R.id.btn_find);
        FindBySMSActivity sms = next(FindBySMSActivity.class);
        // The SMS page sends a code as soon as it opens; waiting for that request keeps later body
        // checks and the code input from racing it.
        assertTrue(AppTestSupport.waitFor(() -> server.last(SEND) != null, 5000));
        return sms;
    }

    /** The top bar's "other way" menu, then a row of its sheet. */
    private <T extends Activity> T otherWay(FindBySMSActivity sms, int row, Class<T> expected) {
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup topBar = sms.findViewById(R.id.top_bar);
        // The first child of the top bar is the menu trigger, so this depends on the bar's child
        // order.
        topBar.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is a dialog, so its list is found by walking the dialog's decor view; row 0
        // leads to email and row 1 to face.
        RecyclerView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // findViewHolderForAdapterPosition only returns rows that have been laid out, which is why
        // the looper is idled just before.
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        return next(expected);
    }

    /**
     * Depth-first search that returns the first RecyclerView in pre-order, or null if the tree has
     * none.
     */
    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private ApiServer.Request resetWith(ResetLoginPsdActivity reset, String path) {
        type(reset, R.id.et_psd, "newPsd123");
        click(reset, R.id.btn_ok);
        // First waits for the request to reach the server, then for the page to finish, so the
        // returned request is the submitted one and the page has accepted its answer.
        assertTrue(AppTestSupport.waitFor(() -> server.last(path) != null, 5000));
        assertTrue(AppTestSupport.waitFor(reset::isFinishing, 5000));
        return server.last(path);
    }

    @Test
    public void findBySmsCodeResetsPassword() {
        FindBySMSActivity sms = openSmsPage();
        assertTrue(server.last(SEND).body.contains("\"to\":\"" + MOBILE + "\""));
        // No button is pressed: entering all six digits is enough for the page to check the code
        // and open the reset page.
        type(sms, R.id.input_code_view, "123456");
        ResetLoginPsdActivity reset = next(ResetLoginPsdActivity.class);
        assertTrue(server.last(USER + "compareCheckCode").body.contains("\"checkCode\":\"123456\""));

        String body = resetWith(reset, USER + "resetQueryPswdBySMS").body;
        // The new password is sent only as its MD5 hash, together with the mobile and the code
        // checked earlier.
        assertTrue(body, body.contains("\"mobile\":\"" + MOBILE + "\"") && body.contains("\"checkCode\":\"123456\"")
                && body.contains("\"newPswd\":\"" + Md5Utils.md5("newPsd123") + "\""));
    }

    @Test
    public void findByEmailResetsPassword() {
        FindByEmailActivity email = otherWay(openSmsPage(), 0, FindByEmailActivity.class);
        // Clears the send request left by opening the SMS page, so the wait below can only match
        // the email one.
        server.reset();
        type(email, R.id.et_email, "a@b.com");
        click(email, R.id.tv_get_email_code);
        assertTrue(AppTestSupport.waitFor(() -> server.last(SEND) != null && server.last(SEND).body.contains("\"to\":\"a@b.com\""), 5000));
        // Matches an exact run of text, so it depends on the order purpose, mobile, to in the
        // serialized body.
        assertTrue(server.last(SEND).body, server.last(SEND).body.contains("\"purpose\":6,\"mobile\":\"" + MOBILE + "\",\"to\":\"a@b.com\""));

        // The sn returned by the mail-code check has to reappear in the reset body below.
        server.seed(USER + "checkMailWithVCode", new JsonPrimitive("mail-sn"));
        type(email, R.id.et_email_code, "8888");
        click(email, R.id.btn_find);
        String body = resetWith(next(ResetLoginPsdActivity.class), USER + "resetPWDByEmail").body;
        assertTrue(body, body.contains("\"receiverEmail\":\"a@b.com\"") && body.contains("\"sn\":\"mail-sn\"")
                && body.contains("\"validateCode\":\"8888\""));
    }

    @Test
    public void findByFaceResetsPassword() throws Exception {
        FindByFaceActivity face = otherWay(openSmsPage(), 1, FindByFaceActivity.class);
        server.seed(USER + "checkIdCardNumWithoutLogin", true);
        server.seed(USER + "photoAndIDCardVerificationWithoutLogin", new JsonPrimitive("face-sn"));
        // Entering the full 18-character ID number starts the check and then the face scan,
        // without a button.
        type(face, R.id.inputCodeView, "11010119900101123X");
        // the facecheck module's scan opens for a result; its stand-in answers as a user who backs out,
        // so the test supplies what a finished scan returns
        Intent scan = AppTestSupport.nextStarted(5000);
        assertEquals("com.hm.iou.facecheck.standin.ScanFaceStandInActivity", scan.getComponent().getClassName());
        File photo = File.createTempFile("face", ".jpg");
        // Returns RESULT_OK with the path of an empty temp file as the scanned image; the page
        // then sends photo and ID for verification and receives face-sn.
        shadowOf(face).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("extra_result_image_path", photo.getPath()));
        ResetLoginPsdActivity reset = next(ResetLoginPsdActivity.class);
        // For this request the ID number travels in the query string, not the body.
        assertTrue(server.last(USER + "photoAndIDCardVerificationWithoutLogin").query.contains("idCardNum=11010119900101123X"));

        String body = resetWith(reset, USER + "resetQueryPswdWithLiveness").body;
        assertTrue(body, body.contains("\"idCardNum\":\"11010119900101123X\"")
                && body.contains("\"livenessIdnumberVerificationSn\":\"face-sn\""));
    }

    @Test
    public void checkedMistakesKeepTheUserOnThePage() {
        FindBySMSActivity sms = openSmsPage();
        // Seeds an error code and message, so the page must clear the input and stay where it is.
        server.seed(USER + "compareCheckCode", 201001, "验证码错误", null);
        type(sms, R.id.input_code_view, "000000");
        assertTrue(AppTestSupport.waitFor(() -> server.last(USER + "compareCheckCode") != null, 5000));
        assertTrue(AppTestSupport.waitFor(() -> ((EditText) sms.findViewById(R.id.input_code_view)).length() == 0, 5000));
        // A 300 ms wait that yields null proves no page was started after the wrong code.
        assertNull(AppTestSupport.nextStarted(300));

        // Opens the reset page directly with the extras the SMS path passes, so the empty-password
        // check can be tested alone.
        ResetLoginPsdActivity reset = AppTestSupport.launch(new Intent(app, ResetLoginPsdActivity.class)
                .putExtra("type", 1).putExtra("mobile", MOBILE).putExtra("code", "123456"));
        click(reset, R.id.btn_ok);
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        // The empty-password check stops the flow before any reset request is made.
        assertNull(server.last(USER + "resetQueryPswdBySMS"));
    }
}
