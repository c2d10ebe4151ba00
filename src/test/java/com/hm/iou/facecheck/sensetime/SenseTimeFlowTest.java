/*
 * Drives the face check and identity card screens end to end under Robolectric, entering through
 * router paths and answering every backend call from a seeded ApiServer. setUp resets the server,
 * stores a fixed logged-in user, grants camera and storage permissions and seeds the auth way
 * answer, so each test starts from the same state. Each test seeds the endpoints it needs before
 * the click that makes the request. The scanner and liveness screens are never actually driven:
 * the test takes the intent a page started for a result and hands back a crafted result intent
 * through receiveResult. Assertions check both what the pages show and the request bodies the
 * server recorded.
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
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import apiserver.ApiServer;
import com.google.gson.Gson;
import com.hm.iou.AppTestSupport;
import com.hm.iou.facecheck.sensetime.business.view.CareerTypeSelectActivity;
import com.hm.iou.facecheck.sensetime.business.view.CanUpdateIDCardActivity;
import com.hm.iou.facecheck.sensetime.business.view.FaceAndIDCardImageVerifyFailActivity;
import com.hm.iou.facecheck.sensetime.business.view.FaceCheckFailedActivity;
import com.hm.iou.facecheck.sensetime.business.view.IDCardOcrActivity;
import com.hm.iou.facecheck.sensetime.business.view.IDCardUpdateFailActivity;
import com.hm.iou.facecheck.sensetime.business.view.IDCardUpdateSuccActivity;
import com.hm.iou.facecheck.sensetime.business.view.ManualConfirmOcrActivity;
import com.hm.iou.facecheck.sensetime.business.view.NotAdultActivity;
import com.hm.iou.facecheck.sensetime.business.view.UploadFaceCheckDataActivity;
import com.hm.iou.facecheck.sensetime.business.view.dialog.IdCardConfirmDialog;
import com.hm.iou.facecheck.sensetime.business.view.dialog.ModifyNameDialog;
import com.hm.iou.facecheck.sensetime.session.IdCardStatistics;
import com.hm.iou.facecheck.standin.ScanFaceStandInActivity;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.uikit.dialog.CommonDialog;
import com.hm.iou.uikit.dialog.ContentDialog;
import com.hm.iou.user.UserManager;
import com.sensetime.liveness.motion.MotionLivenessActivity;
import com.sensetime.sample.common.idcard.IdCardActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The SenseTime face check and identity screens, entered through the routes the app resolves. */
@RunWith(RobolectricTestRunner.class)
public class SenseTimeFlowTest {

    /**
     * Path prefix for the user endpoints. Tests append the version and operation, as in USER +
     * "v1/getAuthWay".
     */
    private static final String USER = "/api/iou/user/";
    /**
     * Seeded with a fileId wherever a flow uploads image files before asking for OCR or
     * verification.
     */
    private static final String UPLOAD = "/api/base/file/v1/upload";

    /**
     * Fetched again in every setUp. Its recorded requests, read through requests() and last(),
     * back many of the assertions.
     */
    private ApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once so the server exists before the first setUp. setUp calls the same method and
        // keeps what it returns.
        AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        // Drops the previous test's seeds and recorded requests, so server.last returns null for
        // an endpoint this test has not called. The liveness test also calls reset mid-test for
        // the same reason.
        server.reset();
        // The cache is cleared before saving, so every test runs as user u1 with token t1 and type
        // 6, whatever an earlier test stored.
        UserManager.getInstance(app).clearUserCache();
        UserManager.getInstance(app).saveUserInfo(new Gson().fromJson("{\"userId\":\"u1\",\"token\":\"t1\",\"type\":6}", UserInfo.class));
        // Granted up front so the pages go straight to launching the scanner and liveness screens.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Seeded for every test, so any route that asks for the auth way gets this answer.
        server.seed(USER + "v1/getAuthWay", "{\"authChannel\":2,\"takePhotosWay\":1}");
    }

    /**
     * Opens a route and returns its first started activity, already launched. Started intents
     * queue up across steps, so without the drain nextStarted could return a page left over from
     * an earlier step.
     */
    private Activity open(RouteRequest request) {
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what earlier steps started
        }
        request.navigate(app);
        // Waits up to 3000 ms for the route's first started intent.
        return AppTestSupport.launch(AppTestSupport.nextStarted(3000));
    }

    /**
     * Resolves a path under the facecheck route, as in route("checkLiveness"). The caller may add
     * extras with putExtra before passing it to open.
     */
    private static RouteRequest route(String path) {
        return Router.getInstance().resolve("hmiou://m.54jietiao.com/facecheck/" + path);
    }

    /** The next activity started anywhere whose class is the given one, skipping others. */
    private static Intent started(Class<?> cls) {
        // Matches by class name, so the string overload can also wait for pages whose classes this
        // test does not import, such as the sign password page.
        return started(cls.getName());
    }

    /**
     * Takes started intents in order, waiting up to 3000 ms for each. Intents that do not match
     * are consumed and lost to later calls. Returns null once nothing more arrives in time.
     */
    private static Intent started(String className) {
        Intent next;
        while ((next = AppTestSupport.nextStarted(3000)) != null) {
            if (next.getComponent().getClassName().equals(className)) {
                return next;
            }
        }
        return null;
    }

    private static void click(View view) throws InterruptedException {
        // Sleeping 650 ms clears that window even when clicks come back to back.
        Thread.sleep(650); // taps within 600 ms are dropped
        // Running the main looper before the click flushes posted work such as page setup. Running
        // it again afterwards lets the caller see what the click did.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The id must name a TextView under root. Dialog checks pass the dialog window's decor view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Writes a three-byte temporary .jpg. The flows need a readable path to pass on and upload,
     * not a decodable image.
     */
    private static String file(String name) throws Exception {
        File f = File.createTempFile("st_" + name, ".jpg");
        Files.write(f.toPath(), new byte[]{1, 2, 3});
        return f.getPath();
    }

    /**
     * Pops the next startActivityForResult from the page and checks where it goes. If nothing was
     * started, next is null and the test fails with a NullPointerException.
     */
    private static ShadowActivity.IntentForResult nextForResult(Activity page, Class<?> cls) {
        ShadowActivity.IntentForResult next = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(cls.getName(), next.intent.getComponent().getClassName());
        return next;
    }

    /** Scans both card sides on the OCR page, the SDK camera fed with normal images. */
    private void scanBothSides(Activity ocr) throws Exception {
        // Tapping the front asks the scanner for side 2. The back is asked for side 1, as the scan
        // limit test shows.
        click(ocr.findViewById(R.id.iv_id_card_front));
        ShadowActivity.IntentForResult front = nextForResult(ocr, IdCardActivity.class);
        assertEquals(2, front.intent.getIntExtra("extra_scan_side", 0));
        // Hands back the extras the page reads from a front scan: request id, name, sex, number,
        // image source and image path.
        shadowOf(ocr).receiveResult(front.intent, Activity.RESULT_OK, new Intent()
                .putExtra("extra_request_id", "rf").putExtra("extra_name", "李四").putExtra("extra_sex", "男")
                .putExtra("extra_number", "110101199202021111").putExtra("extra_front_image_source", "NORMAL")
                .putExtra("extra_front_result_image", file("front")));
        click(ocr.findViewById(R.id.iv_id_card_back));
        ShadowActivity.IntentForResult back = nextForResult(ocr, IdCardActivity.class);
        shadowOf(ocr).receiveResult(back.intent, Activity.RESULT_OK, new Intent()
                .putExtra("extra_request_id", "rb").putExtra("extra_timelimit", "20150101-20350101")
                .putExtra("extra_back_image_source", "NORMAL").putExtra("extra_back_result_image", file("back")));
        // Next is enabled only once both sides hold a result.
        assertTrue(ocr.findViewById(R.id.btn_next).isEnabled());
        // These seeds come after both scans but before the caller clicks next, because with NORMAL
        // images the upload and OCR requests go out only after that click.
        server.seed(UPLOAD, "{\"fileId\":\"f1\"}");
        // one answer for both sides: the front reads name, sex and number, the back its serial and validity
        server.seed(USER + "v1/sensetime/ocrIdcard", "{\"name\":\"李四\",\"sex\":1,\"idNum\":\"110101199202021111\","
                + "\"sn\":\"s1\",\"timelimit\":\"20150101-20350101\"}");
    }

    private static IdCardConfirmDialog confirmDialog() {
        // Polls for up to 8000 ms, since the dialog opens only after the asynchronous upload and
        // OCR calls have answered.
        assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof IdCardConfirmDialog
                && ShadowDialog.getLatestDialog().isShowing(), 8000));
        return (IdCardConfirmDialog) ShadowDialog.getLatestDialog();
    }

    /** A back side read without its validity is dropped for a new scan, not uploaded and read again and again. */
    @Test
    public void backSideReadWithoutValidityIsDroppedOnce() throws Exception {
        // With 3 confirm chances left, the authentication route goes through career selection to
        // OCR. With 0 chances the manual confirm test reaches ManualConfirmOcrActivity instead.
        server.seed(USER + "v2/canRealNameAuth", "{\"confirmIdCardResidue\":3}");
        server.seed(USER + "v1/setCareerType", 1);
        open(route("authentication"));
        click(AppTestSupport.launch(started(CareerTypeSelectActivity.class)).findViewById(R.id.tv_in_student));
        Activity ocr = AppTestSupport.launch(started(IDCardOcrActivity.class));
        scanBothSides(ocr);
        // Replaces the OCR answer from scanBothSides with one that has no timelimit. It is placed
        // before next is clicked.
        server.seed(USER + "v1/sensetime/ocrIdcard", "{\"name\":\"李四\",\"sex\":1,\"idNum\":\"110101199202021111\",\"sn\":\"s1\"}");
        click(ocr.findViewById(R.id.btn_next));
        // Next turning disabled again shows the back side result was dropped and a new scan is
        // awaited.
        assertTrue(AppTestSupport.waitFor(() -> !ocr.findViewById(R.id.btn_next).isEnabled(), 8000));
        // Exactly two OCR calls, one per side. Reading the back side again and again would push
        // this count higher.
        assertEquals(2, server.requests().stream().filter(r -> r.path.endsWith("sensetime/ocrIdcard")).count());
    }

    /** SenseTime channel: career pick, both card sides OCR'd, the name corrected, liveness fed, upload, then the sign password page. */
    @Test
    public void realNameAuthenticationWithOcrNameEditAndUpload() throws Exception {
        server.seed(USER + "v2/canRealNameAuth", "{\"confirmIdCardResidue\":3}");
        server.seed(USER + "v1/setCareerType", 1);
        open(route("authentication"));
        Activity career = AppTestSupport.launch(started(CareerTypeSelectActivity.class));
        click(career.findViewById(R.id.tv_in_student));
        Activity ocr = AppTestSupport.launch(started(IDCardOcrActivity.class));
        // The student option is sent as careerType=2 in the query string, not the body.
        assertTrue(server.last(USER + "v1/setCareerType").query.contains("careerType=2"));
        // Next stays disabled until both sides are scanned.
        assertFalse(ocr.findViewById(R.id.btn_next).isEnabled());

        scanBothSides(ocr);
        server.seed(USER + "v1/confirmOcrIdcardInfo", 0);
        click(ocr.findViewById(R.id.btn_next));
        IdCardConfirmDialog confirm = confirmDialog();
        assertEquals("李四", text(confirm.getWindow().getDecorView(), R.id.tv_ocr_name));
        // The dialog groups the 18 digits 6-8-4, so 110101199202021111 shows as 110101 19920202
        // 1111.
        assertEquals("110101 19920202 1111", text(confirm.getWindow().getDecorView(), R.id.tv_ocr_idno));
        boolean frontSent = false;
        // Every recorded request is scanned because both sides hit the same ocrIdcard path, and
        // server.last would return only the later one.
        for (ApiServer.Request r : server.requests()) {
            frontSent |= r.path.endsWith("sensetime/ocrIdcard") && r.body.contains("\"side\":\"front\"")
                    && r.body.contains("\"number\":\"110101199202021111\"") && r.body.contains("\"requestId\":\"rf\"");
        }
        assertTrue(frontSent);
        // The serial s1 from the OCR answer is passed on to the confirm call.
        assertTrue(server.last(USER + "v1/confirmOcrIdcardInfo").body.contains("\"idCardFrontSn\":\"s1\""));

        click(confirm.findViewById(R.id.btn_ocr_left)); // 姓名有误，修改！
        assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ModifyNameDialog, 3000));
        Dialog modify = ShadowDialog.getLatestDialog();
        ((EditText) modify.findViewById(R.id.et_content)).setText("王五");
        click(modify.findViewById(R.id.btn_confirm));
        // Confirming the name starts liveness straight from the OCR page, with request code 102.
        ShadowActivity.IntentForResult liveness = nextForResult(ocr, MotionLivenessActivity.class);
        assertEquals(102, liveness.requestCode);

        // Hands back a liveness result with a request id, an encrypted data path and two image
        // paths. The OCR page forwards these to the upload page it starts next.
        shadowOf(ocr).receiveResult(liveness.intent, Activity.RESULT_OK, new Intent().putExtra("request_id", "r1")
                .putExtra("extra_result_encrypted_data_path", file("enc"))
                .putStringArrayListExtra("extra_result_list_image_path", new ArrayList<>(Arrays.asList(file("a"), file("b")))));
        ShadowActivity.IntentForResult upload = nextForResult(ocr, UploadFaceCheckDataActivity.class);
        // The verification answers serial9. The upload page then sends that serial to
        // savePrivacyFileNew as serialno.
        server.seed(USER + "v1/sensetime/livenessIdnumberVerification", "serial9");
        server.seed(USER + "v1/savePrivacyFileNew", 1);
        Activity uploadPage = AppTestSupport.launch(upload.intent);
        // The upload page finishes on its own after the file uploads and both calls. It is given
        // 20 s.
        assertTrue(AppTestSupport.waitFor(uploadPage::isFinishing, 20000));
        String verify = server.last(USER + "v1/sensetime/livenessIdnumberVerification").body;
        assertTrue(verify.contains("\"name\":\"王五\"") && verify.contains("\"idCardNum\":\"110101199202021111\"")
                && verify.contains("\"appLivenessRequestId\":\"r1\""));
        assertTrue(server.last(USER + "v1/savePrivacyFileNew").body.contains("\"serialno\":\"serial9\""));
        assertEquals(Activity.RESULT_OK, shadowOf(uploadPage).getResultCode());

        // Handing the upload page's own result intent back to the OCR page drives the final step.
        shadowOf(ocr).receiveResult(upload.intent, Activity.RESULT_OK, shadowOf(uploadPage).getResultIntent());
        // The sign password page gets the edited name and the verification serial as extras, and
        // the OCR page finishes.
        Intent signPsd = started("com.hm.iou.signature.business.view.SetSignPsdActivity");
        assertEquals("王五", signPsd.getStringExtra("user_name"));
        assertEquals("serial9", signPsd.getStringExtra("face_check_sn"));
        assertTrue(ocr.isFinishing());
    }

    /** Card already read, no confirm chances left: manual confirm, liveness, a refused verify, the failed page, and its retry. */
    @Test
    public void manualConfirmVerifyRefusedThenRetryFromFailedPage() throws Exception {
        // With no confirm chances left and stored card fields, the route opens the manual confirm
        // page filled from these fields, not from a scan.
        server.seed(USER + "v2/canRealNameAuth", "{\"confirmIdCardResidue\":0,\"name\":\"张三\",\"idNum\":\"110101199001011234\","
                + "\"sex\":\"1\",\"idCardFrontSn\":\"fs\",\"idCardBackSn\":\"bs\",\"timelimit\":\"20150101-20350101\"}");
        open(route("authentication"));
        Activity confirm = AppTestSupport.launch(started(ManualConfirmOcrActivity.class));
        View root = confirm.getWindow().getDecorView();
        assertEquals("110101 19900101 1234", text(root, R.id.tv_ocr_idno));
        // The validity 20150101-20350101 is shown as 2015.01.01-2035.01.01 after 有效期.
        assertEquals("有效期 2015.01.01-2035.01.01", text(root, R.id.tv_ocr_validity));

        click(confirm.findViewById(R.id.btn_upload_nextStep));
        ShadowActivity.IntentForResult liveness = nextForResult(confirm, MotionLivenessActivity.class);
        shadowOf(confirm).receiveResult(liveness.intent, Activity.RESULT_OK, new Intent().putExtra("request_id", "r1")
                .putExtra("extra_result_encrypted_data_path", file("enc"))
                .putStringArrayListExtra("extra_result_list_image_path", new ArrayList<>(Arrays.asList(file("a")))));
        ShadowActivity.IntentForResult upload = nextForResult(confirm, UploadFaceCheckDataActivity.class);
        server.seed(UPLOAD, "{\"fileId\":\"f1\"}");
        // The verification is refused with code 203009 and message "2". The failed page later
        // shows that message as its remaining count.
        server.seed(USER + "v1/sensetime/livenessIdnumberVerification", 203009, "2", null);
        Activity uploadPage = AppTestSupport.launch(upload.intent);
        assertTrue(AppTestSupport.waitFor(uploadPage::isFinishing, 10000));
        // The verify request carries the stored front serial fs from canRealNameAuth.
        assertTrue(server.last(USER + "v1/sensetime/livenessIdnumberVerification").body.contains("\"idCardFrontSn\":\"fs\""));
        // After a refused verify, no privacy file is saved.
        assertNull(server.last(USER + "v1/savePrivacyFileNew"));

        Activity failed = AppTestSupport.launch(started(FaceCheckFailedActivity.class));
        assertEquals("2", text(failed.getWindow().getDecorView(), R.id.tv_remainderNumber));
        // The name line joins the stored name with the grouped id number.
        assertEquals("张三 110101 19900101 1234", text(failed.getWindow().getDecorView(), R.id.tv_fail_name));
        // Retry finishes the failed page and starts liveness again from the manual confirm page.
        click(failed.findViewById(R.id.tv_retry));
        assertTrue(failed.isFinishing());
        assertEquals(MotionLivenessActivity.class.getName(), shadowOf(confirm).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** Upload: face and card photo don't match opens the verify-fail page, whose button closes it; missing face data closes at once. */
    @Test
    public void uploadImageCompareRefusedAndMissingData() throws Exception {
        server.seed(UPLOAD, "{\"fileId\":\"f1\"}");
        // Code 203032 sends the upload page to the face and card mismatch page.
        server.seed(USER + "v1/sensetime/livenessIdnumberVerification", 203032, "比对失败", null);
        // These extras are the upload page's inputs, launched directly rather than through the OCR
        // flow.
        Activity upload = AppTestSupport.launch(new Intent(app, UploadFaceCheckDataActivity.class)
                .putExtra("request_id", "r1").putExtra("encryped_path", file("enc"))
                .putStringArrayListExtra("list_image_path", new ArrayList<>(Arrays.asList(file("a"))))
                .putExtra("name", "张三").putExtra("id_no", "110101199001011234").putExtra("front_sn", "fs"));
        Activity fail = AppTestSupport.launch(started(FaceAndIDCardImageVerifyFailActivity.class));
        // The upload page finishes itself once it opens the mismatch page.
        assertTrue(upload.isFinishing());
        click(fail.findViewById(R.id.btnBack));
        assertTrue(fail.isFinishing());

        // With only request_id and no encrypted data or image paths, the page finishes at once
        // with RESULT_CANCELED.
        upload = AppTestSupport.launch(new Intent(app, UploadFaceCheckDataActivity.class).putExtra("request_id", "r1"));
        assertTrue(upload.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(upload).getResultCode());
    }

    /** An authenticated user passes (the url opens, later checks need no request); attempts used up or under age stop the check. */
    @Test
    public void livenessCheckPassFailAndNotAdult() throws Exception {
        // The check passes when checkRealNameAuth answers ok.
        server.seed(USER + "v1/checkRealNameAuth", "ok");
        String target = "hmiou://m.54jietiao.com/person/authentication_info";
        // On a pass, the url extra is opened, as the started AuthenticationInfoActivity shows.
        Activity check = open(route("checkLiveness").putExtra("url", target));
        assertTrue(started("com.hm.iou.userinfo.business.view.AuthenticationInfoActivity") != null);
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
        // With nothing seeded, the second check still ends RESULT_OK and sends no request, so the
        // pass is kept on the device.
        server.reset();
        check = open(route("checkLiveness"));
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
        assertNull(server.last(USER + "v1/checkRealNameAuth"));

        // After this clear, the next check asks the server again, as the failure answers below
        // show.
        IdCardStatistics.INSTANCE.clear(app);
        // Code 203005 ends the check as RESULT_CANCELED and opens the failed page with only its
        // exit button.
        server.seed(USER + "v1/checkRealNameAuth", 203005, "次数超限", null);
        check = open(route("checkLiveness"));
        Activity failed = AppTestSupport.launch(started(FaceCheckFailedActivity.class));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(check).getResultCode());
        assertEquals(app.getString(R.string.face_check_failed_exit), text(failed.getWindow().getDecorView(), R.id.tv_quit));
        assertEquals(View.GONE, failed.findViewById(R.id.tv_retry).getVisibility());
        click(failed.findViewById(R.id.tv_quit));
        assertTrue(failed.isFinishing());

        // Code 203025 opens the not-adult page, which shows the server's message.
        server.seed(USER + "v1/checkRealNameAuth", 203025, "未满18周岁不能签署", null);
        open(route("checkLiveness"));
        Activity notAdult = AppTestSupport.launch(started(NotAdultActivity.class));
        assertEquals("未满18周岁不能签署", text(notAdult.getWindow().getDecorView(), R.id.tv_desc));
        // With check_adult set to "1", and 203025 still seeded, this check finishes with
        // RESULT_OK.
        check = open(route("checkLiveness").putExtra("check_adult", "1"));
        assertTrue(AppTestSupport.waitFor(check::isFinishing, 3000));
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
    }

    /** Update the ID card: both sides read again, the update confirmed, the success page; a refused update opens the fail page. */
    @Test
    public void updateIdCard() throws Exception {
        // canUpdateIdcard answering 1 moves the entry page on to OCR and finishes the entry page.
        server.seed(USER + "v1/canUpdateIdcard", 1);
        Activity entry = AppTestSupport.launch(new Intent(app, CanUpdateIDCardActivity.class));
        Activity ocr = AppTestSupport.launch(started(IDCardOcrActivity.class));
        assertTrue(entry.isFinishing());
        scanBothSides(ocr);
        click(ocr.findViewById(R.id.btn_next));
        IdCardConfirmDialog confirm = confirmDialog();
        // In update mode the confirm dialog opens without any confirmOcrIdcardInfo call.
        assertNull(server.last(USER + "v1/confirmOcrIdcardInfo"));

        server.seed(USER + "v1/updateIdcardDeadline", 1);
        // The right button sends the update with the back serial s1.
        click(confirm.findViewById(R.id.btn_ocr_right));
        Activity succ = AppTestSupport.launch(started(IDCardUpdateSuccActivity.class));
        assertTrue(server.last(USER + "v1/updateIdcardDeadline").body.contains("\"idCardBackSn\":\"s1\""));
        // The validity end 20350101 is shown as 2035年01月01日.
        assertEquals("期限：2035年01月01日过期", text(succ.getWindow().getDecorView(), R.id.tv_idcard_date));

        // Code 203037 opens the update fail page with its retry-tomorrow button hidden.
        server.seed(USER + "v1/canUpdateIdcard", 203037, "次数用完", null);
        AppTestSupport.launch(new Intent(app, CanUpdateIDCardActivity.class));
        Activity fail = AppTestSupport.launch(started(IDCardUpdateFailActivity.class));
        assertEquals(View.GONE, fail.findViewById(R.id.btn_retry_tomorrow).getVisibility());
    }

    /** A card image the scanner marks as not normal is read by the server and the page offers a rescan of that side; ten front scans a day stop the scanner. */
    @Test
    public void abnormalCardImageAndDailyScanLimit() throws Exception {
        // Seeded before scanning, because a REPRODUCTION image is uploaded and read when the
        // result arrives, not after next.
        server.seed(UPLOAD, "{\"fileId\":\"f1\"}");
        Activity ocr = AppTestSupport.launch(new Intent(app, IDCardOcrActivity.class));
        click(ocr.findViewById(R.id.iv_id_card_front));
        ShadowActivity.IntentForResult front = nextForResult(ocr, IdCardActivity.class);
        shadowOf(ocr).receiveResult(front.intent, Activity.RESULT_OK, new Intent()
                .putExtra("extra_front_image_source", "REPRODUCTION").putExtra("extra_front_result_image", file("copy")));
        assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ContentDialog, 5000));
        assertTrue(server.last(USER + "v1/sensetime/ocrIdcard").body.contains("\"side\":\"front\""));
        Dialog failed = ShadowDialog.getLatestDialog();
        assertEquals("身份证正面识别失败", text(failed.getWindow().getDecorView(), R.id.tv_ocr_fail_desc));
        assertFalse(ocr.findViewById(R.id.btn_next).isEnabled());
        // Retry asks the scanner for the front again, side 2.
        click(failed.findViewById(R.id.btn_retry));
        assertEquals(2, nextForResult(ocr, IdCardActivity.class).intent.getIntExtra("extra_scan_side", 0));

        // Ten front scans counted for the day: the front tap then starts nothing, while the back
        // still opens the scanner with side 1.
        for (int i = 0; i < 10; i++) {
            IdCardStatistics.INSTANCE.incrementFrontCount(app);
        }
        click(ocr.findViewById(R.id.iv_id_card_front));
        assertNull(shadowOf(ocr).getNextStartedActivityForResult());
        click(ocr.findViewById(R.id.iv_id_card_back));
        assertEquals(1, nextForResult(ocr, IdCardActivity.class).intent.getIntExtra("extra_scan_side", 0));
    }

    /** The camera screens back out: the OCR page keeps its state; a re-check that the user backs out of ends cancelled. */
    @Test
    public void cameraBacksOut() throws Exception {
        Activity ocr = AppTestSupport.launch(new Intent(app, IDCardOcrActivity.class));
        click(ocr.findViewById(R.id.iv_id_card_front));
        ShadowActivity.IntentForResult front = nextForResult(ocr, IdCardActivity.class);
        // Launches the scanner screen from the captured intent and feeds back whatever result it
        // holds, untouched, as a backed-out scan.
        Activity camera = AppTestSupport.launch(front.intent);
        shadowOf(ocr).receiveResult(front.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        // Next stays disabled, so no side was stored.
        assertFalse(ocr.findViewById(R.id.btn_next).isEnabled());

        // Code 203021 shows a CommonDialog. Its positive button starts ScanFaceStandInActivity
        // with is_return_video set to "true".
        server.seed(USER + "v1/checkRealNameAuth", 203021, "请重新核验", null);
        Activity check = open(route("checkLiveness"));
        assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog, 3000));
        click(ShadowDialog.getLatestDialog().findViewById(com.hm.iou.R.id.btn_dialog_positive)); // 立即前往
        ShadowActivity.IntentForResult scan = nextForResult(check, ScanFaceStandInActivity.class);
        assertEquals("true", scan.intent.getStringExtra("is_return_video"));
        Activity scanPage = AppTestSupport.launch(scan.intent);
        // The scan page's own result goes back unchanged, and the check ends RESULT_CANCELED and
        // finishes.
        shadowOf(check).receiveResult(scan.intent, shadowOf(scanPage).getResultCode(), shadowOf(scanPage).getResultIntent());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(check).getResultCode());
        assertTrue(check.isFinishing());
    }
}
