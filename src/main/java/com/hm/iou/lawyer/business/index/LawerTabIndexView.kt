/*
 * View callbacks for the lawyer tab: menu visibility, the ad banner list, where null means no
 * banner, and the red-dot count text.
 */
package com.hm.iou.lawyer.business.index

import com.hm.iou.base.adver.AdBean
import com.hm.iou.base.mvp.HMBaseView

/**
 * 首页律师Tab
 */
interface LawerTabIndexView : HMBaseView {

    fun setHomeMenuVisible(visibility: Int)

    fun showBanner(list: MutableList<out AdBean>?)

    fun setRedFlagCount(redFlagCount: String)
}
