/*
 * Fetches the lawyer's home status in a coroutine and opens one page chosen by the
 * first-authentication state, then closes the calling view. The activity calls init once at start.
 * The presenter shows a loading view, awaits LawyerApi.fetchHomeStatus through handleResponse,
 * starts the chosen activity with bundle extras, and then dismisses the loading view and closes
 * the page. Both steps happen after a normal response and after an exception.
 */
package com.hm.iou.lawyer.business.lawyer.home.prepare

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.hm.iou.base.mvp.HMBasePresenter
import com.hm.iou.lawyer.api.LawyerApi
import com.hm.iou.lawyer.business.lawyer.home.HomeActivity
import com.hm.iou.lawyer.business.lawyer.home.authen.AuthenProgressActivity
import com.hm.iou.lawyer.navigator.LawerNavigator
import com.hm.iou.lawyer.dict.UpdateLawFirmStatusType
import com.hm.iou.lawyer.dict.UpdateYeaCheckStatusType
import com.hm.iou.lawyer.event.PayEvent
import com.hm.iou.tools.ext.BundleHelper

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class HomePreparePresenter(context: Context, view: IHomePrepareView) :
    HMBasePresenter<IHomePrepareView>(context, view), IHomePreparePresenter {

    fun init() {
        launch {
            try {
                mView.showLoadingView()
                // If handleResponse yields null, the run block is skipped, so no page is started,
                // but this page is still closed below.
                val res = handleResponse(LawyerApi.fetchHomeStatus())
                res?.run {
                    // Only states 0, 2, 3 and 4 start a page. For any other value nothing is
                    // started, and this page still closes with nowhere to go.
                    when (res.firstAuthState) {
                        0 -> {
                            //未认证
                            LawerNavigator.navigateToMain(mContext)
                        }
                        2 -> {
                            //已提交认证，认证中
                            val context = mContext
                            val bundle = Bundle()
                            BundleHelper.putAll(bundle, *arrayOf<Pair<String, Any?>>("if_authentication_failed" to false)
                            )
                            val intent = Intent(context, AuthenProgressActivity::class.java)
                            // Starting an activity from a non-Activity context requires
                            // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case. The
                            // same check repeats in each branch.
                            if (context !is Activity) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                            intent.putExtras(bundle)
                            context.startActivity(intent)
                        }
                        3 -> {
                            //认证成功
                            val updateLawFirmState = res.updateLawFirmState
                                ?: UpdateLawFirmStatusType.SUCCESS.status
                            val updateYearCheckState = res.updateYearCheckState
                                ?: UpdateYeaCheckStatusType.SUCCESS.status
                            val context = mContext
                            val bundle = Bundle()
                            BundleHelper.putAll(bundle, *arrayOf<Pair<String, Any?>>(
                                    "update_law_firm_state" to updateLawFirmState,
                                    "update_year_check_state" to updateYearCheckState
                                )
                            )
                            val intent = Intent(context, HomeActivity::class.java)
                            if (context !is Activity) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                            intent.putExtras(bundle)
                            context.startActivity(intent)
                            // PayEvent is posted on the default EventBus only in this
                            // authenticated branch, right after HomeActivity is requested.
                            EventBus.getDefault().post(PayEvent())
                        }
                        4 -> {
                            //认证失败
                            val failMsg = res.authFailMsg ?: "很抱歉，您的认证审核未通过"
                            val context = mContext
                            val bundle = Bundle()
                            BundleHelper.putAll(bundle, *arrayOf<Pair<String, Any?>>(
                                    "if_authentication_failed" to true,
                                    "if_authentication_failed_desc" to failMsg
                                )
                            )
                            val intent = Intent(context, AuthenProgressActivity::class.java)
                            if (context !is Activity) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                            intent.putExtras(bundle)
                            context.startActivity(intent)
                        }
                    }
                }
                // These calls run after any startActivity, so the next page has already been
                // requested when this one closes.
                mView.dismissLoadingView()//关闭过度界面
                mView.closeCurrPage()//关闭界面
            } catch (e: Exception) {
                e.printStackTrace()
                // After logging, the exception still goes to handleException. No page is opened,
                // and the view is closed just as on success.
                handleException(e)
                mView.dismissLoadingView()
                mView.closeCurrPage()
            }
        }
    }

}
