/*
 * Declares the empty Presenter marker that CreatePresenter implements on top of BaseMarker.
 */
package com.hm.iou.create.business.elecqiantiao.view.create

import com.hm.iou.base.mvp.BaseMarker

interface Presenter : BaseMarker {

}
