/*
 * Callbacks HomePresenter uses to report loading state, the fetched lawyer home detail and API
 * error messages.
 */
package com.hm.iou.lawyer.business.lawyer.home

import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.lawyer.bean.res.GetLawyerHomeDetailResBean

interface HomeView: HMBaseView {

    fun showLawyerHomeDetail(homeDetail: GetLawyerHomeDetailResBean)

    fun showErrorMessage(msg: String)

    fun showLoading()

    fun hideLoading()

}
