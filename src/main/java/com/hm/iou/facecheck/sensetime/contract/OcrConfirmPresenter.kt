/*
 * Marker contract for the OCR confirm presenter, adding nothing beyond BaseMarker.
 */
package com.hm.iou.facecheck.sensetime.contract

import com.hm.iou.base.mvp.BaseMarker

interface OcrConfirmPresenter : BaseMarker
