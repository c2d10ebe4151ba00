/*
 * Marker contract for the wallet screen's presenter; it declares no members.
 */
package com.hm.iou.lawyer.business.lawyer.workbench.wallet

import com.hm.iou.base.mvp.BaseMarker

interface IWalletPresenter : BaseMarker
