/*
 * Marker interface for the contact-history presenter that declares nothing beyond BaseMarker.
 */
package com.hm.iou.create.business.comm

import com.hm.iou.base.mvp.BaseMarker

interface SelectContactsPresenterContract : BaseMarker {

}
