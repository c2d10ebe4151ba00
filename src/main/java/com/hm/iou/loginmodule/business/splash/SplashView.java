/*
 * Callbacks SplashPresenter uses to show the countdown and ad and to close the page.
 */
package com.hm.iou.loginmodule.business.splash;

public interface SplashView {

    void showCountdown(int seconds);

    void showAdvertisement(String url, String linkUrl);

    void closeCurrPage();

}
