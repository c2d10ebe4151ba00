// Stand-in for the LinkFace ID card SDK (com.linkface.idcard), a device camera SDK not on Maven Central.
package com.linkface.idcard;

/**
 * 身份证识别器：只保留调用方用到的扫描面
 */
public class IDCardRecognizer {

    public enum Mode {
        FRONT, BACK
    }
}
