/*
 * Marker type the history presenter implements; adds no members.
 */
package com.hm.iou.iouqrcode.business.list.qrcode.history

import com.hm.iou.base.mvp.BaseMarker

interface HistoryListContract : BaseMarker
