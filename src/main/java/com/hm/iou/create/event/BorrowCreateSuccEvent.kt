package com.hm.iou.create.event

/**
 * 电子借条创建成功
 */
class BorrowCreateSuccEvent
