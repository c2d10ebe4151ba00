// Stand-in for BGAQRCode-Android's QRCodeView (cn.bingoogolapple.qrcode, not on Maven Central).
// There is no camera here: frames come in as Bitmaps through onPreviewFrame (a test or another
// frame source hands them in) and are decoded for real by the subclass while spotting is on.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    protected Delegate mDelegate;
    protected boolean mCameraOpen;
    protected boolean mSpotAble;
    protected boolean mFlashlightOn;
    private final View mScanBox;
    private final Runnable mSpotRunnable = new Runnable() {
        @Override
        public void run() {
            mSpotAble = mCameraOpen;
        }
    };

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        mScanBox = new View(context);
        mScanBox.setBackgroundColor(0x4400FF00);
        mScanBox.setVisibility(View.INVISIBLE);
        int side = (int) (200 * context.getResources().getDisplayMetrics().density);
        addView(mScanBox, new LayoutParams(side, side, android.view.Gravity.CENTER));
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void startCamera() {
        mCameraOpen = true;
    }

    public void stopCamera() {
        stopSpot();
        mScanBox.setVisibility(View.INVISIBLE);
        mCameraOpen = false;
        mFlashlightOn = false;
    }

    public void showScanRect() {
        mScanBox.setVisibility(View.VISIBLE);
    }

    public void startSpotDelay(int delay) {
        removeCallbacks(mSpotRunnable);
        postDelayed(mSpotRunnable, delay);
    }

    public void stopSpot() {
        removeCallbacks(mSpotRunnable);
        mSpotAble = false;
    }

    public void openFlashlight() {
        // This only records the flag when the camera flag is set. The real BGAQRCode view switches
        // the camera torch on.
        mFlashlightOn = mCameraOpen;
    }

    public void closeFlashlight() {
        mFlashlightOn = false;
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    /**
     * 相机的一帧：识别中时解码，识别出内容后停止识别并回调，否则继续等下一帧
     */
    public void onPreviewFrame(Bitmap frame) {
        if (!mSpotAble) {
            return;
        }
        String result = processBitmapData(frame);
        if (result != null && result.length() > 0) {
            mSpotAble = false;
            if (mDelegate != null) {
                mDelegate.onScanQRCodeSuccess(result);
            }
        }
    }

    protected abstract String processBitmapData(Bitmap bitmap);
}
