// Stand-in for Taobao ACCS's ALog (push channel logging, not on Maven Central).
package com.taobao.accs.utl;

public class ALog {

    /** 是否使用tlog上传日志 */
    public static boolean isUseTlog = true;
}
