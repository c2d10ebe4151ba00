// Stand-in for Umeng share's UMImage (Umeng service, not on Maven Central): holds the image to share.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    /**
     * Context and bitmap are ignored, so nothing is held, unlike the real UMImage.
     */
    public UMImage(Context context, Bitmap bitmap) {
    }
}
