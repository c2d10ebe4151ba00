package com.sensetime.senseid.sdk.ocr.id;

/**
 * Stand-in for the SenseTime OCR SDK's card image source (the SDK is not in this build): only the value the
 * app names; any other source name the scanner reports counts as not normal.
 */
public enum IdCardSource {
    NORMAL
}
