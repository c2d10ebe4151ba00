package com.hm.iou.base.mvp

/**
 * 基类标记接口
 */

interface BaseMarker
