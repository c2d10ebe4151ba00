package com.sensetime.senseid.sdk.ocr.internal;

import android.content.Context;

/**
 * Stand-in for the SenseTime OCR SDK's device value source (the SDK is not in this build).
 */
interface ValueSupplier {

    Object get(Context context);
}
