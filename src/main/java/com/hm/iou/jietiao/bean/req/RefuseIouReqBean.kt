/*
 * Holds a nullable reason and justiceId for refusing an IOU.
 */
package com.hm.iou.jietiao.bean.req

class RefuseIouReqBean {
    var reason: String? = null
    var justiceId: String? = null
}
