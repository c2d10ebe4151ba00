/*
 * Calls the template presenter makes on its screen: loading state, an error with retry, and the
 * template image.
 */
package com.hm.iou.create.business.funborrow.template;

import com.hm.iou.base.mvp.HMBaseView;

public interface TemplateView extends HMBaseView {

    void showError(String msg);

    void showLoading();

    void hideLoading();

    void showTemplate(String url, String userName);
}
