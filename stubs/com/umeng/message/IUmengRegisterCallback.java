// Stand-in for Umeng push's IUmengRegisterCallback (Umeng service, not on Maven Central).
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String code, String msg);
}
