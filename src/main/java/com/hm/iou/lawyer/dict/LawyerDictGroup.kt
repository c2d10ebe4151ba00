/*
 * Declares an empty class with no fields or methods.
 */
package com.hm.iou.lawyer.dict

class LawyerDictGroup
