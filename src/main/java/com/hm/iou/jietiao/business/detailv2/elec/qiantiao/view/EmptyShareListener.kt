/*
 * Share callback that ignores all four events: start, result, cancel and error.
 * QiantiaoDetailActivity passes one to its PDF share dialog, so sharing outcomes there trigger no
 * action.
 */
package com.hm.iou.jietiao.business.detailv2.elec.qiantiao.view

import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

internal class EmptyShareListener : UMShareListener {
    override fun onResult(share_media: SHARE_MEDIA) {
    }

    override fun onCancel(share_media: SHARE_MEDIA) {
    }

    override fun onStart(share_media: SHARE_MEDIA) {
    }

    override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
    }

}
