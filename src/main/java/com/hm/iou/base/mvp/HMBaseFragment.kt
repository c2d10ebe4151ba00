/*
 * Fragment base that inflates getLayoutId, runs _initData once the view exists, and builds its
 * presenter lazily on the first getPresenter call. The presenter is destroyed with the fragment
 * only if it was ever created. Loading and toasts use the host activity. Token-overdue,
 * kick-offline and account-freeze prompts go to the host when it implements HMBaseView and are
 * dropped otherwise.
 */
package com.hm.iou.base.mvp

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.hm.iou.tools.ToastUtils
import com.hm.iou.uikit.loading.Loading
import com.trello.rxlifecycle2.components.support.RxFragment

/**
 * Fragment基类（与HMBaseActivity对应），登录失效等由所在的Activity处理
 */
abstract class HMBaseFragment<T : HMBasePresenter<*>> : RxFragment(), HMBaseView {

    private var rootView: View? = null

    /**
     * Stays null until getPresenter is first called, and onDestroy skips it in that case.
     */
    private var presenter: T? = null

    private var loadingDialog: Dialog? = null

    abstract fun getLayoutId(): Int

    abstract fun onCreatePresenter(): T

    //在onViewCreated中调用
    abstract fun _initData(savedInstanceState: Bundle?)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(getLayoutId(), container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _initData(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
    }

    fun getRootView(): View? = rootView

    fun getHostActivity(): Activity? = activity

    fun getPresenter(): T {
        // The first call builds the presenter through onCreatePresenter and caches it, and later
        // calls return that same instance.
        return presenter ?: onCreatePresenter().also { presenter = it }
    }

    override fun showLoadingView() {
        showLoadingView(null)
    }

    override fun showLoadingView(msg: String?) {
        // The message only applies when the dialog is built, so a second call before dismissal
        // reuses the old dialog and its text.
        if (loadingDialog == null) {
            loadingDialog = Loading.create(activity, msg, false)
        }
        loadingDialog?.show()
    }

    override fun dismissLoadingView() {
        Loading.dismiss(loadingDialog)
        // Clearing the field makes the next showLoadingView build a fresh dialog that carries its
        // own message.
        loadingDialog = null
    }

    override fun toastMessage(msg: String?) {
        ToastUtils.show(activity, msg)
    }

    override fun toastMessage(msgId: Int) {
        ToastUtils.show(activity, msgId)
    }

    override fun toastErrorMessage(msg: String?) {
        ToastUtils.show(activity, msg)
    }

    override fun closeCurrPage() {
        // Finishes the whole host activity, not just this fragment.
        activity?.finish()
    }

    override fun showTokenOverdue() {
        (activity as? HMBaseView)?.showTokenOverdue()
    }

    override fun showAccountFreezeDialog(title: String?, tip: String?) {
        (activity as? HMBaseView)?.showAccountFreezeDialog(title, tip)
    }

    override fun showKickOfflineDialog(title: String?, tip: String?) {
        (activity as? HMBaseView)?.showKickOfflineDialog(title, tip)
    }
}
