/*
 * Extends IouData with signing logs, the viewer's sign role, remaining time and contract embedding
 * state.
 */
package com.hm.iou.jietiao.bean

import com.hm.iou.database.table.IouData

class QiantiaoDetailBean : IouData() {
    var confirmLogRespList: List<SignLogResult>? = null
    var signRole: Int = 0//当前用户在此借款中所扮演的角色，0为未知，1为发起人，2为签约人，3为其他
    var leftTime: Int = 0//剩余时间
    var exContractShowType: Int = 0//卖电订单凭证是否已嵌入到合同正文中。0:没有签字或者卖电订单凭证没有嵌入到合同中1:卖电订单凭证已经嵌入到合同正文中
}
