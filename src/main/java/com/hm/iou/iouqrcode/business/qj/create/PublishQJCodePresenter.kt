/*
 * Marker contract for the publish-package presenter, with no members of its own.
 */
package com.hm.iou.iouqrcode.business.qj.create

import com.hm.iou.base.mvp.BaseMarker

interface PublishQJCodePresenter : BaseMarker
