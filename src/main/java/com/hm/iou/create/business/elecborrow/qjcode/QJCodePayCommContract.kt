/*
 * Makes the shared payment view contract a plain business list view.
 */
package com.hm.iou.create.business.elecborrow.qjcode

import com.hm.iou.create.business.comm.BusinessListBaseView

interface QJCodePayCommContract : BusinessListBaseView
