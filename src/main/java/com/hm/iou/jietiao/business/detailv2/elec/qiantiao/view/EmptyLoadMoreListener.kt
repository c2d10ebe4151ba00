/*
 * Singleton load-more listener whose onLoadMoreRequested does nothing, so an adapter can have
 * load-more wired up without any loading happening.
 */
package com.hm.iou.jietiao.business.detailv2.elec.qiantiao.view

import com.chad.library.adapter.base.BaseQuickAdapter

object EmptyLoadMoreListener : BaseQuickAdapter.RequestLoadMoreListener {

    override fun onLoadMoreRequested() {
    }
}
