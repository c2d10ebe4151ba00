/*
 * Empty contract that SplashPresenter implements; it declares no methods.
 */
package com.hm.iou.loginmodule.business.splash;

public interface SplashModel {


}
