/*
 * Empty view contract used by RefuseIouPresenterImpl; all of its calls come from HMBaseView.
 */
package com.hm.iou.jietiao.business.detail.extcontract

import com.hm.iou.base.mvp.HMBaseView

interface RefuseIouViewContract : HMBaseView {
}
