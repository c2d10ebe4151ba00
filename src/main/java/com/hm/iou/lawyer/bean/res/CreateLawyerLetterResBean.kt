/*
 * Response of both createLetter and createConsult. billId may be null.
 */
package com.hm.iou.lawyer.bean.res

data class CreateLawyerLetterResBean(val billId: String?)
