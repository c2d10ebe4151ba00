/*
 * Presenter type for the template screen; it declares no members of its own.
 */
package com.hm.iou.create.business.funborrow.template;

import com.hm.iou.base.mvp.BaseMarker;

public interface TemplatePresenter extends BaseMarker {
}
