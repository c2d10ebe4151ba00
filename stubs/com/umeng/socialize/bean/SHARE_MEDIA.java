// Stand-in for Umeng share's SHARE_MEDIA platform enum (Umeng service, not on Maven Central).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, SINA, EMAIL, SMS
}
