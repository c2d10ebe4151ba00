package com.hm.iou.create.event

/**
 * 关闭电子借条创建流程中的页面
 */
class CloseElecBorrowEvent
