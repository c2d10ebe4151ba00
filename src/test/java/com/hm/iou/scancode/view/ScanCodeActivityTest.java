/*
 * Tests the scan page by feeding it generated pictures instead of camera input. picture renders a
 * QR code of a given text, or a blank white image, as a 300 by 300 bitmap, which goes either
 * straight to the ZXing view as a preview frame or, through pick, into the album flow as a PNG
 * file. Opened by route, the page hands the decoded text back as its result; opened through the
 * home page's navigator, it opens what it scanned itself. A picture with no code leaves the camera
 * page open but ends the album flow as cancelled.
 */
package com.hm.iou.scancode.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hm.iou.AppTestSupport;
import com.hm.iou.jietiao.IouNavigator;
import com.hm.iou.router.Router;
import com.hm.iou.scancode.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScanCodeActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // None of these tests seed the server; it is still fetched before the tests run.
        AppTestSupport.server();
    }

    /** Opens the scan page through its route, or as the home page's scan buttons open it. */
    private Activity openScanPage(boolean fromHome) {
        // Both ways must start the same ScanCodeActivity, which is checked before launching.
        if (fromHome) {
            IouNavigator.openScanCode(RuntimeEnvironment.getApplication());
        } else {
            Router.getInstance().resolve("hmiou://m.54jietiao.com/qrcode/index").navigate(RuntimeEnvironment.getApplication());
        }
        Intent next = AppTestSupport.nextStarted(2000);
        assertEquals(ScanCodeActivity.class.getName(), next.getComponent().getClassName());
        Activity activity = AppTestSupport.launch(next);
        // Idles the main looper for 300 ms after launch so work the page posts or delays during
        // startup runs before any frame is fed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return activity;
    }

    private static Bitmap picture(String qrText) throws Exception {
        // Starts all white, so a null text gives a picture with no code.
        int[] pixels = new int[300 * 300];
        java.util.Arrays.fill(pixels, 0xffffffff);
        if (qrText != null) {
            // Encoded at the full 300 by 300 size, so the matrix maps one to one onto the pixel
            // array.
            BitMatrix m = new QRCodeWriter().encode(qrText, BarcodeFormat.QR_CODE, 300, 300);
            for (int i = 0; i < pixels.length; i++) {
                // Pixel i is column i % 300 of row i / 300; for example i = 601 is column 1 of row
                // 2.
                pixels[i] = m.get(i % 300, i / 300) ? 0xff000000 : 0xffffffff;
            }
        }
        return Bitmap.createBitmap(pixels, 300, 300, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void cameraFrameWithCodeReturnsItsText() throws Exception {
        Activity activity = openScanPage(false);
        ZXingView camera = activity.findViewById(R.id.zxingview);
        // A frame with no code must leave the page open and scanning.
        camera.onPreviewFrame(picture(null));
        assertFalse(activity.isFinishing());

        camera.onPreviewFrame(picture("hmiou://m.54jietiao.com/iou?id=7"));
        // One decoded frame finishes the page at once with RESULT_OK and the text under
        // result_string.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("hmiou://m.54jietiao.com/iou?id=7", shadowOf(activity).getResultIntent().getStringExtra("result_string"));
    }

    /** From the home page's 扫一扫 the page opens what it scanned: an app link by its route, a web address in the app's web page. */
    @Test
    public void homeScanOpensWhatItScanned() throws Exception {
        ((ZXingView) openScanPage(true).findViewById(R.id.zxingview)).onPreviewFrame(picture("hmiou://m.54jietiao.com/iou_search/search"));
        // An app link is opened through the router; only the class name suffix of the started page
        // is checked.
        assertTrue(AppTestSupport.nextStarted(2000).getComponent().getClassName().endsWith("SearchActivity"));

        ((ZXingView) openScanPage(true).findViewById(R.id.zxingview)).onPreviewFrame(picture("https://h5.example/a.html"));
        // The scanned text is passed on unchanged as the url extra.
        Intent web = AppTestSupport.nextStarted(2000);
        assertTrue(web.getComponent().getClassName().endsWith("WebViewActivity"));
        assertEquals("https://h5.example/a.html", web.getStringExtra("url"));
    }

    /** The album path: a picked picture with a code returns it, one without shows "continue" and cancels. */
    @Test
    public void albumPictureIsDecoded() throws Exception {
        Activity withCode = openScanPage(false);
        // A code found in the album picture comes back under the same result_string key as a
        // camera scan.
        pick(withCode, picture("hm-album-code"));
        assertEquals("hm-album-code", shadowOf(withCode).getResultIntent().getStringExtra("result_string"));

        Activity noCode = openScanPage(false);
        pick(noCode, picture(null));
        // A picture without a code both shows the continue layout and finishes with
        // RESULT_CANCELED.
        assertEquals(View.VISIBLE, noCode.findViewById(R.id.ll_scan_continue).getVisibility());
        assertTrue(noCode.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(noCode).getResultCode());
    }

    private void pick(Activity activity, Bitmap bitmap) throws Exception {
        activity.findViewById(R.id.iv_album).performClick();
        // The album button must start a pick intent; the test answers it itself instead of
        // launching a picker.
        Intent pickIntent = AppTestSupport.nextStarted(2000);
        assertEquals(Intent.ACTION_PICK, pickIntent.getAction());
        // The bitmap is written to a temporary PNG file because the page reads the picked picture
        // from the uri it is given back.
        File file = File.createTempFile("scan", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the file's uri as the pick result, then idles so decoding and the page's
        // reaction finish before the caller asserts.
        shadowOf(activity).receiveResult(pickIntent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
