// Stand-in for Umeng push's UMessage (Umeng service, not on Maven Central).
package com.umeng.message.entity;

public class UMessage {

    /** 自定义消息内容 */
    public String custom;
}
