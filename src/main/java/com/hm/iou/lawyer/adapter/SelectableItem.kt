/*
 * Multi-type list entry whose text may be null, like TagSelectAdapter's "+" cell.
 */
package com.hm.iou.lawyer.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Description:类别选择、已选类别
 *
 */
interface SelectableItem : MultiItemEntity {
    fun getContent(): String?
}
