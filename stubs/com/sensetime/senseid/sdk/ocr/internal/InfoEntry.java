package com.sensetime.senseid.sdk.ocr.internal;

import android.content.Context;

/**
 * Stand-in for the SenseTime OCR SDK's device info entry (the SDK is not in this build): a key and the value
 * its supplier gives for the context.
 */
final class InfoEntry {

    final String key;
    final Object value;

    InfoEntry(Context context, String key, ValueSupplier supplier) {
        this.key = key;
        this.value = supplier.get(context);
    }
}
