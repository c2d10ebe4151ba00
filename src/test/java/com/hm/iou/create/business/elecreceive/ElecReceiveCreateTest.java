/*
 * Drives the electronic receipt flow end to end under Robolectric against a local ApiServer that
 * answers with seeded responses and records what the app posts. A cached user is logged in before
 * each test. The test walks from the type page into the receipt page and fills each row through
 * the screen that row opens. It then adds two pictures, saves the draft and follows the pay screen
 * through the signing password step to the PDF request. Each response must be seeded before the
 * tap or launch that calls its path. The checks read the recorded request bodies through
 * server.last.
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

/** Electronic receipt: from the type page through the inputs, photos and draft to the PDF request. */
@RunWith(RobolectricTestRunner.class)
public class ElecReceiveCreateTest {

    /**
     * The same path is used for seeding the draft answer and for reading back the posted draft
     * body, so the two cannot drift apart.
     */
    private static final String DRAFT = "/api/iou/front/v2/elecRecv/createDraft";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Assigned anew in logIn before every test rather than kept from the class-level call.
     */
    private ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The returned server is discarded here; the call is made once before any test, and logIn
        // asks for it again per test.
        AppTestSupport.server();
    }

    @Before
    public void logIn() throws Exception {
        server = AppTestSupport.server();
        // The reset comes before this test's seeds, so responses and requests from an earlier test
        // are not mixed into server.last.
        server.reset();
        // The cache is cleared before saving, so the user's name and type 6 below are what the
        // receipt page reads as the signer.
        UserManager.getInstance(app).clearUserCache();
        UserManager.getInstance(app).saveUserInfo(new Gson().fromJson(
                "{\"userId\":\"u1\",\"token\":\"t1\",\"name\":\"李四\",\"type\":6,\"idCardNum\":\"330100199001011234\"}", UserInfo.class));
        // Without this answer the real-name check in openReceiptPage would not pass on to the
        // receipt page.
        server.seed("/api/iou/user/v1/checkRealNameAuth", "token");
    }

    /** The type page's electronic receipt entry, past the real-name check, to the receipt page. */
    private Activity openReceiptPage() {
        // The route is navigated from the application context, so the activity it starts is picked
        // up with nextStarted and launched by hand.
        Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/select_type?select_type=elec_receive").navigate(app);
        Activity types = AppTestSupport.launch(AppTestSupport.nextStarted(3000));
        types.findViewById(R.id.tv_elec_zl).performClick();
        // The screen started by the entry is launched only so it can start the receipt page; that
        // third start gets the longest wait of the three.
        AppTestSupport.launch(AppTestSupport.nextStarted(3000));
        return AppTestSupport.launch(AppTestSupport.nextStarted(10000));
    }

    /** Taps a row, fills in the screen it opens and hands that screen's result back to the page. */
    private void input(Activity page, int rowId, Consumer<Activity> fill) {
        page.findViewById(rowId).performClick();
        // The intent is kept because receiveResult needs the same intent that started the screen
        // to route the result back to the page.
        Intent started = AppTestSupport.nextStarted(3000);
        Activity screen = AppTestSupport.launch(started);
        fill.accept(screen);
        // The code and intent the screen set before finishing are read from its shadow and
        // delivered to the page as its activity result.
        ShadowActivity result = shadowOf(screen);
        shadowOf(page).receiveResult(started, result.getResultCode(), parceled(result.getResultIntent()));
    }

    /** The result crosses to the page as Android hands it over: written to a parcel and read back. */
    private static Intent parceled(Intent intent) {
        // A screen left without a result intent, such as the photo screen closed by back, gives
        // null, which is passed on unchanged.
        if (intent == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinding to 0 is needed before reading; otherwise createFromParcel would start after
        // the data just written.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // The parcel is recycled only after the copy is built, since the copy is read out of it.
        parcel.recycle();
        return copy;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Picks a picture through the picker route, as the add-photo footer does. */
    private void pickPhoto(Activity addPhoto, BaseQuickAdapter<?, ?> photos, int expected) {
        // The footer's first child is the add button; the footer exists only while more pictures
        // may be added, see the null check after the second pick.
        photos.getFooterLayout().getChildAt(0).performClick();
        Intent started = AppTestSupport.nextStarted(3000);
        Activity picker = AppTestSupport.launch(started);
        // The picker's rows sit three levels under the content view; row 0 is the first picture
        // found in the pictures directory.
        ViewGroup rows = (ViewGroup) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        rows.getChildAt(0).performClick();
        // Unlike input, the picker's result intent is handed over as is, without the parcel round
        // trip.
        shadowOf(addPhoto).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Polls until the adapter holds the expected count, 1 after the first pick and 2 after the
        // second, and fails after 5000 ms.
        assertTrue(AppTestSupport.waitFor(() -> photos.getData().size() == expected, 5000));
    }

    private static void savePicture(String name) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The public pictures directory may not exist yet in the test file system, so it is
        // created before writing.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            // A 40 by 30 PNG is enough for the picker to list a file and for the upload to be
            // called.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void createReceiptWithPhotosSavesDraftAndRequestsPdf() throws Exception {
        savePicture("receipt_a.png");
        savePicture("receipt_b.png");
        // Every upload gets the same fileId, which is why both pictures appear as f1 in the
        // draft's attachFileList.
        server.seed("/api/base/file/v1/upload", new Gson().fromJson("{\"fileId\":\"f1\",\"fileUrl\":\"http://file.invalid/f1.jpg\"}", Object.class));
        // The draft id returned here must come back in the final PDF request.
        server.seed(DRAFT, "r100");
        server.seed("/pay/iou/signOrder/v1/getVipCardUseInfo", new Gson().fromJson("{\"hasValidCard\":false}", Object.class));
        // useSignNum 3 is at least needSignNum 1, so the preview lets the user sign straight away
        // instead of showing card packages.
        server.seed("/api/iou/consumer/v1/getSignNum", new Gson().fromJson("{\"useSignNum\":3,\"needSignNum\":1}", Object.class));
        server.seed("/api/coupon/v1/getUsableCouponList", Collections.emptyList());

        Activity page = openReceiptPage();
        // The signer name comes from the cached user saved in logIn, not from any input.
        assertEquals("李四", text(page, R.id.tv_signer_name));
        // The page later shows this row as the name followed by the typed ID value in brackets, as
        // checked after the photo step.
        input(page, R.id.tv_submit_person_name, s -> {
            type(s, R.id.vEtSubmitPersonName, "张三");
            type(s, R.id.vEtSubmitPersonIDCard, "12345X");
            type(s, R.id.vEtSubmitPersonMobile, "13900002222");
            s.findViewById(R.id.btn_ok).performClick();
        });
        // The amount 5000 is posted as thingsName with thingsType 1.
        input(page, R.id.tv_submit_thing_value, s -> {
            type(s, R.id.et_money, "5000");
            s.findViewById(R.id.btn_ok).performClick();
        });
        // The date is set straight on the screen's TextView; the page keeps the dotted form, while
        // the draft posts it dashed with a midnight time.
        input(page, R.id.tv_submit_time, s -> {
            ((TextView) s.findViewById(R.id.tv_submit_time)).setText("2026.01.05");
            s.findViewById(R.id.btn_ok).performClick();
        });
        input(page, R.id.tv_remark, s -> {
            type(s, R.id.etContent, "收到【借款】。");
            s.findViewById(R.id.btn_ok).performClick();
        });
        input(page, R.id.tv_photo, s -> {
            BaseQuickAdapter<?, ?> photos = (BaseQuickAdapter<?, ?>) ((RecyclerView) s.findViewById(R.id.rv_photo)).getAdapter();
            pickPhoto(s, photos, 1);
            pickPhoto(s, photos, 2);
            assertNull(photos.getFooterLayout());
            // The photo screen is left with back, and the page still counts two pictures in its
            // row.
            s.onBackPressed();
        });
        assertEquals("张三（尾号12345X）", text(page, R.id.tv_submit_person_name));
        assertEquals("2张", text(page, R.id.tv_photo));

        ((ViewGroup) page.findViewById(R.id.bottom_bar_elec_receive_submit_draft)).getChildAt(0).performClick();
        // Saving the draft leads to the pay screen, and the posted draft body is read only after
        // that screen has started.
        Activity pay = AppTestSupport.launch(AppTestSupport.nextStarted(5000));
        // The body is passed as the assertion message, so a failing check prints the whole posted
        // JSON.
        String draft = server.last(DRAFT).body;
        assertTrue(draft, draft.contains("\"senderName\":\"张三\"") && draft.contains("\"senderIDCard\":\"12345X\"")
                && draft.contains("\"othersMobile\":\"13900002222\"") && draft.contains("\"thingsName\":\"5000\"")
                && draft.contains("\"thingsType\":1") && draft.contains("\"opDate\":\"2026-01-05 00:00:00\"")
                && draft.contains("\"memo\":\"收到【借款】。\"") && draft.contains("\"brokerageName\":\"李四\"")
                && draft.contains("\"attachFileList\":[\"f1\",\"f1\"]"));

        // 预览：收条信息，签章次数足够时直接签署
        // the preview is a fragment added once the sign count is in
        assertTrue(AppTestSupport.waitFor(() -> pay.findViewById(R.id.tv_submit_person_name) != null
                && "张三".equals(text(pay, R.id.tv_submit_person_name)), 5000));
        // The preview repeats the signer from the cached user and the dotted date from the time
        // row.
        assertEquals("李四", text(pay, R.id.tv_signer_person_name));
        assertEquals("2026.01.05", text(pay, R.id.tv_submit_time));
        // Paying with enough sign count starts the signing password screen rather than a payment.
        pay.findViewById(R.id.btn_pay).performClick();
        Intent sign = AppTestSupport.nextStarted(3000);
        assertTrue(sign.getComponent().getClassName(), sign.getComponent().getClassName().endsWith("CheckSignPsdV2Activity"));
        // The password screen's result is faked with a password and a sign id, then the screen it
        // leads to is launched.
        shadowOf(pay).receiveResult(sign, Activity.RESULT_OK, new Intent().putExtra("pwd", "123456").putExtra("sign_id", "s1"));
        AppTestSupport.launch(AppTestSupport.nextStarted(3000));
        assertTrue(AppTestSupport.waitFor(() -> server.last("/api/iou/front/v2/elecRecv/createElecRecvContractBySign") != null, 5000));
        String pdf = server.last("/api/iou/front/v2/elecRecv/createElecRecvContractBySign").body;
        // The PDF request must carry the draft id, the sign id and the MD5 of the password, and
        // the check asks only for the digest.
        assertTrue(pdf, pdf.contains("r100") && pdf.contains("s1") && pdf.contains(Md5Utils.md5("123456")));
    }
}
