/*
 * Immutable event data pairing an apply id with an integer show status; equality compares both.
 */
package com.hm.iou.iouqrcode.event

data class QJCodeStatusChangedEvent(val applyId: String, val showStatus: Int)
