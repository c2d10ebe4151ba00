/*
 * Marker presenter contract with no members; ElecReceiveDraftPresenterImpl implements it and adds
 * its own public methods.
 */
package com.hm.iou.create.elecreceive

import com.hm.iou.base.mvp.BaseMarker

interface ElecReceiveDraftPresenter : BaseMarker
