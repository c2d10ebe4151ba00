/*
 * Data class carrying a possibly null billId, with value-based equals and toString.
 */
package com.hm.iou.lawyer.event

data class RatingLawyerSuccEvent(val billId: String?)
