/*
 * Empty contract that MobileLoginPresenterImpl implements, adding nothing beyond BaseMarker.
 */
package com.hm.iou.loginmodule.business.login;

import com.hm.iou.base.mvp.BaseMarker;

public interface MobileLoginView extends BaseMarker{

}
