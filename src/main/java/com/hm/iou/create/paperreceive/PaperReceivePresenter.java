/*
 * Declares the paper-receipt presenter contract, which adds nothing to BaseMarker.
 */
package com.hm.iou.create.paperreceive;

import com.hm.iou.base.mvp.BaseMarker;

public interface PaperReceivePresenter extends BaseMarker {
}
