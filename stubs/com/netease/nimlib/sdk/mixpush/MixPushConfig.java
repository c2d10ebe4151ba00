// Stand-in for NetEase NIM's MixPushConfig (NIM SDK, not on Maven Central): plain settings holder.
package com.netease.nimlib.sdk.mixpush;

public class MixPushConfig {

    public String xmAppId;
    public String xmAppKey;
    public String xmCertificateName;
    public String hwCertificateName;
}
