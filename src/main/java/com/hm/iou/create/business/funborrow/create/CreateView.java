/*
 * Adds one callback the presenter uses to hand over a chosen illustration's URL and id.
 */
package com.hm.iou.create.business.funborrow.create;

import com.hm.iou.base.mvp.HMBaseView;

public interface CreateView extends HMBaseView {
    void showIllustration(String path, String id);
}
