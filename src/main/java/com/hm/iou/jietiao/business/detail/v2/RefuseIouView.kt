/*
 * Empty view contract for RefuseIouActivity; all of its calls come from HMBaseView.
 */
package com.hm.iou.jietiao.business.detail.v2

import com.hm.iou.base.mvp.HMBaseView

interface RefuseIouView : HMBaseView {

}
