/*
 * Adds nothing to BusinessListBaseView and only gives the list screen its own type.
 */
package com.hm.iou.create.elecqiantiao.view

import com.hm.iou.create.business.comm.BusinessListBaseView

interface ElecQianTiaoBusinessListView : BusinessListBaseView {

}
