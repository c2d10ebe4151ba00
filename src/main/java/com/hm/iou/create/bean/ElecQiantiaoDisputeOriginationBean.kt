/*
 * Serializable mutable holder for a code, name and alert, each null by default.
 */
package com.hm.iou.create.bean

import java.io.Serializable

//纠纷起源
class ElecQiantiaoDisputeOriginationBean : Serializable {

    var code: String? = null
    var name: String? = null
    var alert: String? = null

}
