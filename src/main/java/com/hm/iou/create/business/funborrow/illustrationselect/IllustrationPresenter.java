/*
 * Declares no methods; it only extends BaseMarker for the picker.
 */
package com.hm.iou.create.business.funborrow.illustrationselect;

import com.hm.iou.base.mvp.BaseMarker;

public interface IllustrationPresenter extends BaseMarker {

}
