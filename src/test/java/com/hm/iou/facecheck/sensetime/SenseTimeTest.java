/*
 * Drives the face-check screens under Robolectric against the local ApiServer, with a user logged
 * in before each test. One test follows the OCR screen's top-bar entry to the failure tips and
 * checks the coloured phrases. The other sets the real-name channel preference and lets an
 * ID-number check pass. It then feeds the liveness screen's results back to the sign-password page
 * by hand, to see when an upload and a verification request go out.
 */
package com.hm.iou.facecheck.sensetime;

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
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import apiserver.ApiServer;
import com.google.gson.Gson;
import com.hm.iou.AppTestSupport;
import com.hm.iou.facecheck.authen.business.view.IDCardOcrActivity;
import com.hm.iou.facecheck.sensetime.business.view.OcrFailDescActivity;
import com.hm.iou.signature.business.view.RealFindSignPsdActivity;
import com.hm.iou.tools.PreferenceUtils;
import com.hm.iou.user.UserManager;
import com.hm.iou.sharedata.model.UserInfo;
import com.sensetime.liveness.motion.MotionLivenessActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SenseTimeTest {

    private ApiServer server;
    /**
     * The Robolectric application, used below for the user cache, the preferences, permissions and
     * intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        // Only makes sure the shared server runs; each test resets it in setUp.
        AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        // Clears seeded answers and recorded requests left by the previous test.
        server.reset();
        UserManager.getInstance(app).clearUserCache();
        // A user with an id and a token is stored fresh for each test, so the screens see a
        // logged-in session.
        UserManager.getInstance(app).saveUserInfo(new Gson().fromJson("{\"userId\":\"u1\",\"token\":\"t1\"}", UserInfo.class));
    }

    /** OCR page's text menu opens the SenseTime failure tips, key phrases highlighted. */
    @Test
    public void ocrFailTipsFromOcrMenu() {
        Activity ocr = AppTestSupport.launch(new Intent(app, IDCardOcrActivity.class));
        ((ViewGroup) ocr.findViewById(R.id.topbar)).getChildAt(0).performClick();
        // Robolectric records the started intent but does not start the screen, so the test checks
        // the intent and launches it by hand.
        Intent next = AppTestSupport.nextStarted(3000);
        assertEquals(OcrFailDescActivity.class.getName(), next.getComponent().getClassName());
        Spanned text = (Spanned) ((TextView) AppTestSupport.launch(next).findViewById(R.id.tv_ocr_desc_2)).getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        // Three coloured phrases are expected, and the second span (index 1) must cover exactly
        // the given phrase.
        assertEquals(3, spans.length);
        assertEquals("四角完整", text.subSequence(text.getSpanStart(spans[1]), text.getSpanEnd(spans[1])).toString());
    }

    /** SenseTime channel: a passed ID check opens the liveness scan; backing out uploads nothing, a returned scan is verified. */
    @Test
    public void findSignPsdScansFaceThenVerifies() throws Exception {
        // Stores 2 under realname_channel in the sysconfig preferences, the value this test uses
        // for the SenseTime path.
        PreferenceUtils.putValue(app, "sysconfig", "realname_channel", 2);
        // Both permissions are granted up front so the page can go on to the camera scan.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The ID-number check answers true, so the typed code passes.
        server.seed("/api/iou/user/v1/checkIdCardNum", true);
        Activity page = AppTestSupport.launch(new Intent(app, RealFindSignPsdActivity.class));
        // Runs the page's posted start-up work before the code is typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) page.findViewById(R.id.inputCodeView)).setText("011234");
        // One-slot array so the lambda below can hand out the result intent it captured.
        ShadowActivity.IntentForResult[] scan = new ShadowActivity.IntentForResult[1];
        // Typing the code is enough to start the check; the scan is requested only after the
        // answer returns, so this polls for up to 5 s.
        assertTrue(AppTestSupport.waitFor(() -> (scan[0] = shadowOf(page).getNextStartedActivityForResult()) != null, 5000));
        assertEquals(MotionLivenessActivity.class.getName(), scan[0].intent.getComponent().getClassName());
        assertEquals(103, scan[0].requestCode);

        // The liveness screen is launched and left without a scan, and whatever result it set is
        // delivered back to the page.
        Activity liveness = AppTestSupport.launch(scan[0].intent);
        shadowOf(page).receiveResult(scan[0].intent, shadowOf(liveness).getResultCode(), shadowOf(liveness).getResultIntent());
        // A scan that did not come back leaves the page open and sends no upload.
        assertFalse(page.isFinishing());
        assertNull(server.last("/api/base/file/v1/upload"));

        // A three-byte temporary image gives the upload a readable file.
        File img = File.createTempFile("st_face", ".jpg");
        Files.write(img.toPath(), new byte[]{1, 2, 3});
        server.seed("/api/base/file/v1/upload", "{\"fileId\":\"f1\"}");
        server.seed("/api/iou/user/v1/sensetime/photoAndIDCardVerification", "sn1");
        // RESULT_OK with a request id and an image path is a returned scan: the page uploads the
        // image, then asks for the verification.
        shadowOf(page).receiveResult(scan[0].intent, Activity.RESULT_OK,
                new Intent().putExtra("request_id", "r1").putExtra("extra_result_image_path", img.getPath()));
        assertTrue(AppTestSupport.waitFor(() -> server.last("/api/iou/user/v1/sensetime/photoAndIDCardVerification") != null, 5000));
        // The request id r1 from the scan result must reach the verification body.
        assertTrue(server.last("/api/iou/user/v1/sensetime/photoAndIDCardVerification").body.contains("r1"));
        // Once verification succeeds, the page finishes itself.
        assertTrue(AppTestSupport.waitFor(page::isFinishing, 5000));
    }
}
