package com.hm.iou.create.elecborrow

import com.hm.iou.base.mvp.BaseMarker

/**
 * Has no members; it only marks the presenter type for the QJ code share screen.
 */
interface QJCodeSharePresenter : BaseMarker {


}
