package com.hm.iou.database.table

/**
 * 借款广场列表数据（服务端返回，由 SquareLocalStore 在本地保存）
 */
class BorrowSquareContentData
