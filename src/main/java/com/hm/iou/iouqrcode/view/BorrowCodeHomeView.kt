/*
 * Marker view interface extending BaseMarker with no methods of its own.
 */
package com.hm.iou.iouqrcode.view

import com.hm.iou.base.mvp.BaseMarker

interface BorrowCodeHomeView : BaseMarker
