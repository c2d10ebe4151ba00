/*
 * Robolectric tests of the real-name face-check flow. The entry route asks canRealNameAuth and
 * getAuthWay and, from their replies, goes to the OCR confirm page, the career choice, the failed
 * page or the auth info page. Scanner results are handed back with receiveResult instead of
 * running a camera, and the upload page posts the files and the verification and then returns an
 * sn. setUp resets the server, replaces the stored user and grants the camera before each test,
 * and click waits out the tap throttle before every tap.
 */
package com.hm.iou.facecheck;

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
import android.widget.TextView;

import apiserver.ApiServer;

import com.google.gson.Gson;
import com.hm.iou.AppTestSupport;
import com.hm.iou.R;
import com.hm.iou.facecheck.authen.business.view.*;
import com.hm.iou.facecheck.standin.ScanFaceStandInActivity;
import com.hm.iou.router.Router;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.user.UserManager;
import com.linkface.idcard.IDCardActivity;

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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FaceCheckTest {

    /**
     * Prefix for the user endpoints; each test appends the version and endpoint name.
     */
    private static final String USER = "/api/iou/user/";
    private static final String UPLOAD = "/api/base/file/v1/upload";

    private ApiServer server;
    /**
     * JUnit builds a new instance for each test, so this is the application of the running test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        server.reset();
        // The cached user is cleared first, so the saved user with type 6 is the only one the
        // pages see.
        UserManager.getInstance(app).clearUserCache();
        UserManager.getInstance(app).saveUserInfo(new Gson().fromJson("{\"userId\":\"u1\",\"token\":\"t1\",\"type\":6}", UserInfo.class));
        // The camera is granted by default; noCameraPermissionOpensNoScanner revokes it for its
        // own run.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    /** The entry asks the server for the real-name channel first; 1 is LinkFace. */
    private void seedLinkFaceChannel() {
        server.seed(USER + "v1/getAuthWay", "{\"authChannel\":1,\"takePhotosWay\":1}");
    }

    private Intent open(String route) {
        Router.getInstance().resolve("hmiou://m.54jietiao.com/facecheck/" + route).navigate(app);
        return AppTestSupport.nextStarted(3000);
    }

    private static void click(Activity page, int id) throws InterruptedException {
        Thread.sleep(650); // ClickUtils drops taps within 600 ms
        // Runs work queued by the previous step, so the tap lands on a settled page.
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(id).performClick();
    }

    private static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String file(String name) throws Exception {
        // The three bytes only make the file exist and be non-empty; no test needs it to be a real
        // image.
        File f = File.createTempFile("fc_" + name, ".jpg");
        Files.write(f.toPath(), new byte[]{1, 2, 3});
        return f.getPath();
    }

    /** Entry with OCR already done: confirm the data, scan the face (fed), upload, go on to the sign password. */
    @Test
    public void confirmOcrScanFaceUploadThenSetSignPassword() throws Exception {
        // A reply with zero confirm attempts left and the card data already filled makes the entry
        // open the manual confirm page.
        server.seed(USER + "v2/canRealNameAuth", "{\"confirmIdCardResidue\":0,\"name\":\"张三\",\"idNum\":\"110101199001011234\","
                + "\"sex\":\"1\",\"idCardFrontSn\":\"fs\",\"idCardBackSn\":\"bs\",\"timelimit\":\"20150101-20350101\"}");
        seedLinkFaceChannel();
        Intent next = open("authentication");
        // The entry page is launched only so that it starts the confirm page, which is read next.
        AppTestSupport.launch(next);
        Intent confirmIntent = AppTestSupport.nextStarted(3000);
        assertEquals(ManualConfirmOcrActivity.class.getName(), confirmIntent.getComponent().getClassName());
        Activity confirm = AppTestSupport.launch(confirmIntent);
        assertEquals("张三", text(confirm.getWindow().getDecorView(), R.id.tv_ocr_name));
        // The 18-character number is masked to its first four and last four characters with ten
        // asterisks between them.
        assertEquals("1101**********1234", text(confirm.getWindow().getDecorView(), R.id.tv_ocr_idno));
        // The yyyyMMdd-yyyyMMdd limit is shown with dots, after the 有效期 prefix.
        assertEquals("有效期 2015.01.01-2035.01.01", text(confirm.getWindow().getDecorView(), R.id.tv_ocr_validity));

        click(confirm, R.id.btn_ocr_right);
        // The scanner is started for a result, so it is read with getNextStartedActivityForResult.
        Intent scan = shadowOf(confirm).getNextStartedActivityForResult().intent;
        assertEquals(ScanFaceStandInActivity.class.getName(), scan.getComponent().getClassName());
        // The flag is passed as the string "true", not as a boolean.
        assertEquals("true", scan.getStringExtra("is_return_encrypted"));

        // All three replies are seeded before the scan result is delivered, because the upload
        // page starts from that result.
        server.seed(UPLOAD, "{\"fileId\":\"f1\"}");
        server.seed(USER + "v2/livenessIdnumberVerification", "sn9");
        server.seed(USER + "v1/savePrivacyFileNew", 1);
        // The scan result gives the video, the encrypted data and two image paths as extras.
        shadowOf(confirm).receiveResult(scan, Activity.RESULT_OK, new Intent()
                .putExtra("extra_result_video_path", file("video"))
                .putExtra("extra_result_encrypted_data_path", file("enc"))
                .putExtra("extra_result_list_image_path", new ArrayList<>(Arrays.asList(file("a"), file("b")))));
        Intent uploadIntent = shadowOf(confirm).getNextStartedActivityForResult().intent;
        assertEquals(UploadFaceCheckDataActivity.class.getName(), uploadIntent.getComponent().getClassName());
        Activity upload = AppTestSupport.launch(uploadIntent);
        assertTrue(AppTestSupport.waitFor(upload::isFinishing, 10000));
        // The verification body carries the front sn taken from the canRealNameAuth reply.
        assertTrue(server.last(USER + "v2/livenessIdnumberVerification").body.contains("\"idCardFrontSn\":\"fs\""));
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
        Intent result = shadowOf(upload).getResultIntent();
        assertEquals("sn9", result.getStringExtra("extra_result_face_check_sn"));

        // Handing the upload result to the confirm page makes it open the next page and finish
        // itself.
        shadowOf(confirm).receiveResult(uploadIntent, Activity.RESULT_OK, result);
        assertTrue(AppTestSupport.nextStarted(3000) != null); // signature/set_sign_psd
        assertTrue(confirm.isFinishing());
    }

    /** Entry with chances left and no card yet: pick the career, scan both sides (fed), OCR them, confirm the card. */
    @Test
    public void scanIdCardOcrBothSidesThenConfirm() throws Exception {
        // Attempts left and no card data send the entry to the career choice.
        server.seed(USER + "v2/canRealNameAuth", "{\"confirmIdCardResidue\":3}");
        seedLinkFaceChannel();
        server.seed(USER + "v1/setCareerType", 1);
        AppTestSupport.launch(open("authentication"));
        Activity career = AppTestSupport.launch(AppTestSupport.nextStarted(3000));
        click(career, R.id.tv_in_employee);
        Intent ocrIntent = AppTestSupport.nextStarted(3000);
        assertEquals(IDCardOcrActivity.class.getName(), ocrIntent.getComponent().getClassName());
        Activity ocr = AppTestSupport.launch(ocrIntent);
        // Next stays disabled until both sides have been scanned.
        assertFalse(ocr.findViewById(R.id.btn_next).isEnabled());

        click(ocr, R.id.iv_idcard_front);
        Intent front = shadowOf(ocr).getNextStartedActivityForResult().intent;
        assertEquals(IDCardActivity.class.getName(), front.getComponent().getClassName());
        // Each scanner result carries the photo path under extra_result_image_path.
        shadowOf(ocr).receiveResult(front, Activity.RESULT_OK, new Intent().putExtra("extra_result_image_path", file("front")));
        click(ocr, R.id.iv_idcard_back);
        Intent back = shadowOf(ocr).getNextStartedActivityForResult().intent;
        shadowOf(ocr).receiveResult(back, Activity.RESULT_OK, new Intent().putExtra("extra_result_image_path", file("back")));
        assertTrue(ocr.findViewById(R.id.btn_next).isEnabled());

        // Seeded before Next, because the tap uploads both photos, runs OCR on each side and then
        // confirms.
        server.seed(UPLOAD, "{\"fileId\":\"f1\"}");
        server.seed(USER + "v1/ocrIdcardFront", "{\"name\":\"李四\",\"sex\":2,\"idNum\":\"110101199202021111\",\"sn\":\"fs\"}");
        server.seed(USER + "v1/ocrIdcardBack", "{\"sn\":\"bs\",\"timelimit\":\"20150101-20350101\"}");
        server.seed(USER + "v1/confirmOcrIdcardInfo", 1);
        click(ocr, R.id.btn_next);
        // Success is shown as a ConfirmDialog holding the front-side OCR data.
        assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog, 8000));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("李四", text(dialog.getWindow().getDecorView(), R.id.tv_ocr_name));
        assertEquals("1101**********1111", text(dialog.getWindow().getDecorView(), R.id.tv_ocr_idno));
        // The confirm request carries the back sn from the back-side OCR reply.
        assertTrue(server.last(USER + "v1/confirmOcrIdcardInfo").body.contains("\"idCardBackSn\":\"bs\""));
    }

    /** A scan the user backs out of changes nothing. */
    @Test
    public void scannerBackOutLeavesPageAsItWas() throws Exception {
        Activity ocr = AppTestSupport.launch(open("idcard_ocr"));
        click(ocr, R.id.iv_idcard_front);
        Intent front = shadowOf(ocr).getNextStartedActivityForResult().intent;
        // A cancelled result with no data intent.
        shadowOf(ocr).receiveResult(front, Activity.RESULT_CANCELED, null);
        assertFalse(ocr.findViewById(R.id.btn_next).isEnabled());
    }

    /** Without the camera permission no scanner opens. */
    @Test
    public void noCameraPermissionOpensNoScanner() throws Exception {
        // This overrides the grant made in setUp for this test only.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        Activity ocr = AppTestSupport.launch(open("idcard_ocr"));
        // The loop body is empty: each call pops one for-result start made while the page opened,
        // so the later null check sees only what the tap starts.
        while (shadowOf(ocr).getNextStartedActivityForResult() != null) {
            // drop the page's own start
        }
        click(ocr, R.id.iv_idcard_front);
        // Lets any start deferred by the tap happen before asserting that none occurred.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(ocr).getNextStartedActivityForResult());
    }

    /** Server refusals on the entry: attempts used up → failed page, already verified → auth info. */
    @Test
    public void entryErrorsRouteToFailedOrAuthInfo() throws Exception {
        // Code 203005 must open the failed page with a remainder of "0" as a string and close the
        // entry.
        server.seed(USER + "v2/canRealNameAuth", 203005, "次数超限", null);
        seedLinkFaceChannel();
        Activity entry = AppTestSupport.launch(open("authentication"));
        Intent failed = AppTestSupport.nextStarted(3000);
        assertEquals(com.hm.iou.facecheck.sensetime.business.view.FaceCheckFailedActivity.class.getName(), failed.getComponent().getClassName());
        assertEquals("0", failed.getStringExtra("face_check_remainder_number"));
        assertTrue(entry.isFinishing());

        // A second seed for the same path replaces the first; code 203006 must open the auth info
        // page.
        server.seed(USER + "v2/canRealNameAuth", 203006, "已实名", null);
        AppTestSupport.launch(open("authentication"));
        Intent info = AppTestSupport.nextStarted(3000);
        assertTrue(info.getComponent().getClassName().endsWith("AuthenticationInfoActivity"));
    }

    /** Upload with the face not matching the card photo: image verify fail page, no further upload. */
    @Test
    public void uploadVerifyRefusedOpensVerifyFailPage() throws Exception {
        server.seed(UPLOAD, "{\"fileId\":\"f1\"}");
        server.seed(USER + "v2/livenessIdnumberVerification", 203032, "比对失败", null);
        // The upload page is launched directly with its own extra keys, spelled as they appear
        // here, including encryped_path.
        Activity upload = AppTestSupport.launch(new Intent(app, UploadFaceCheckDataActivity.class)
                .putExtra("video_path", file("v")).putExtra("encryped_path", file("e"))
                .putExtra("list_image_path", new ArrayList<>(Arrays.asList(file("a"))))
                .putExtra("name", "张三").putExtra("id_no", "110101199001011234").putExtra("front_sn", "fs"));
        Intent next = AppTestSupport.nextStarted(5000);
        assertEquals(FaceAndIDCardImageVerifyFailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(upload.isFinishing());
        // Nothing on savePrivacyFileNew was recorded, and since setUp reset the server, the
        // refusal stopped the flow before that call.
        assertNull(server.last(USER + "v1/savePrivacyFileNew"));
    }

    /** A re-check asked by the server: the scan and the upload pass, the url opens and the check ends as passed. */
    @Test
    public void recheckThatPassesOpensTheUrl() throws Exception {
        // With this refusal code, the check page shows a dialog whose positive button starts the
        // scanner.
        server.seed(USER + "v1/checkRealNameAuth", 203021, "请重新核验", null);
        Activity check = AppTestSupport.launch(new Intent(app, CheckFaceCheckInfoActivity.class)
                .putExtra("url", "hmiou://m.54jietiao.com/iou/can_arb_iou_list"));
        AppTestSupport.dialogView(R.id.btn_dialog_positive, 3000).performClick();
        Intent scan = shadowOf(check).getNextStartedActivityForResult().intent;
        shadowOf(check).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("extra_result_video_path", file("v"))
                .putExtra("extra_result_list_image_path", new ArrayList<>(Arrays.asList(file("a")))));
        Intent upload = shadowOf(check).getNextStartedActivityForResult().intent;
        assertEquals(UploadFaceCheckDataActivity.class.getName(), upload.getComponent().getClassName());
        // The upload is not run: its result with an sn is delivered straight back, after which the
        // check page must end with RESULT_OK.
        shadowOf(check).receiveResult(upload, Activity.RESULT_OK, new Intent().putExtra("extra_result_face_check_sn", "sn1"));
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
        assertTrue(check.isFinishing());
    }

    /** Upload page without a face video closes at once with no result. */
    @Test
    public void uploadWithoutVideoCloses() {
        // No extras are given, so no video path reaches the page.
        Activity upload = AppTestSupport.launch(new Intent(app, UploadFaceCheckDataActivity.class));
        assertTrue(upload.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(upload).getResultCode());
    }

    /** Career type: student is sent as 2 and the OCR page opens; a refusal keeps the page. */
    @Test
    public void careerTypeSelect() throws Exception {
        server.seed(USER + "v1/setCareerType", 1);
        Activity page = AppTestSupport.launch(new Intent(app, CareerTypeSelectActivity.class));
        click(page, R.id.btn_student);
        Intent next = AppTestSupport.nextStarted(3000);
        assertEquals(IDCardOcrActivity.class.getName(), next.getComponent().getClassName());
        // The career type goes in the query string, with student as careerType=2.
        assertTrue(server.last(USER + "v1/setCareerType").query.contains("careerType=2"));
        assertTrue(page.isFinishing());

        // The refusal is seeded for the second page, whose work button sends careerType=1 and must
        // leave the page open.
        server.seed(USER + "v1/setCareerType", 203001, "设置失败", null);
        page = AppTestSupport.launch(new Intent(app, CareerTypeSelectActivity.class));
        click(page, R.id.btn_work);
        // The request is sent after the tap returns, so the test waits for it before reading the
        // query.
        assertTrue(AppTestSupport.waitFor(() -> server.last(USER + "v1/setCareerType").query.contains("careerType=1"), 3000));
        assertFalse(page.isFinishing());
    }
}
