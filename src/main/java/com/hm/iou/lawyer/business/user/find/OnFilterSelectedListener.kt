/*
 * Callback for a chosen filter, given its tab index and filter text.
 */
package com.hm.iou.lawyer.business.user.find

interface OnFilterSelectedListener {
    fun onFilterSelected(tabIndex: Int, filterStr: String)
}
