/*
 * Supplies the shared base for the app's activities. onCreate inflates the subclass layout when
 * layoutId is nonzero, styles the status bar, registers the activity with AppEnvironment, binds
 * views with ButterKnife and only then calls initEventAndData; onDestroy cancels the coroutine
 * scope, calls onDestroy on the presenter, unbinds views and unregisters the activity. As the
 * HMBaseView, it gives presenters a reusable loading dialog, toasts and page closing. The three
 * session-failure handlers share three flags, so only the first to fire runs: it clears cached
 * user data and, at once or from a non-cancelable dialog, calls finishAllActivities and routes to
 * login. On Android 8.0 with a translucent or floating window, reflection clears the declared
 * orientation before super.onCreate and later orientation requests are dropped.
 */
package com.hm.iou.base.mvp

import android.app.Activity
import android.app.Dialog
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import butterknife.ButterKnife
import butterknife.Unbinder

import com.hm.iou.base.AppEnvironment
import com.hm.iou.base.R
import com.hm.iou.base.utils.AnalyticsUtils
import com.hm.iou.base.utils.StatusBarUtils
import com.hm.iou.http.HttpManager
import com.hm.iou.log.LogHelper
import com.hm.iou.router.Router
import com.hm.iou.tools.KeyboardUtils
import com.hm.iou.tools.ToastUtils
import com.hm.iou.uikit.dialog.CommonDialog
import com.hm.iou.uikit.loading.Loading
import com.hm.iou.user.UserManager
import com.hm.iou.data.ItemHolder
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.umeng.analytics.MobclickAgent

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive

import org.greenrobot.eventbus.EventBus

/**
 * 基类，所有Activity都应继承此类
 */
abstract class HMBaseActivity<T : HMBasePresenter<*>> : RxAppCompatActivity(), HMBaseView, CoroutineScope {

    /**
     * Set by ButterKnife.bind near the end of onCreate and released in onDestroy.
     */
    private var unbinder: Unbinder? = null

    /**
     * Main-dispatcher scope behind coroutineContext, so coroutines launched from the activity run
     * on the UI thread and are cancelled together in onDestroy.
     */
    private val scope: CoroutineScope = MainScope()

    /**
     * Assigned to this just after super.onCreate; because it is lateinit, reading it earlier
     * throws.
     */
    protected lateinit var mContext: Activity
        private set

    /**
     * presenter对象
     */
    protected val mPresenter: T? by lazy {
        // Built on first access through initPresenter, which may return null; if nothing touched
        // it before, the access in onDestroy is what creates it.
        initPresenter()
    }


    /**
     * Zero skips setContentView in onCreate.
     */
    protected abstract val layoutId: Int

    protected abstract fun initPresenter(): T?

    //抽象方法，在onCreate中调用
    protected abstract fun initEventAndData(savedInstanceState: Bundle?)

    /**
     * Shared by both showLoadingView overloads and reset to null on dismissal, so the next show
     * builds a fresh dialog.
     */
    private var loadingDialog: Dialog? = null

    //判断是否是被踢下线
    private var kickedOffline = false

    //判断账号是否被冻结
    private var accountFrozen = false

    //判断登录是否过期
    private var tokenOverdue = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate; fixOrientation returns false when a reflective step fails,
        // and that result is only logged.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating) {
            val result = fixOrientation()
            LogHelper.logError("onCreate fixOrientation : $result")
        }
        super.onCreate(savedInstanceState)
        // Assigned before setContentView and initEventAndData, so subclass setup can already use
        // mContext.
        mContext = this
        val layoutId = layoutId
        if (layoutId != 0) {
            setContentView(layoutId)
        }

        //把栏变成透明状态
        transparentStatusBar()
        //改变状态栏文字图标颜色
        initStatusBarDarkFont(true)

        AppEnvironment.getInstance().addActivity(this)

        // Binding follows setContentView so the views exist, and precedes initEventAndData so
        // subclass code sees bound fields.
        unbinder = ButterKnife.bind(this)
        initEventAndData(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the MainScope job behind coroutineContext, stopping pending coroutines with the
        // page.
        if (isActive) {
            cancel()
        }
        mPresenter?.onDestroy()
        unbinder?.unbind()
        AppEnvironment.getInstance().removeActivity(this)
    }

    override fun onResume() {
        super.onResume()
        //友盟页面统计
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        //友盟页面统计
        MobclickAgent.onPause(this)
    }

    /**
     * 设置沉静式状态栏
     */
    protected fun transparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }


    /**
     * 初始化屏幕状态栏
     * @param useDarkFont true为使用深色字体
     */
    protected fun initStatusBarDarkFont(useDarkFont: Boolean) {
        val window = window
        val decorView = window.decorView
        // Replaces the whole flag set, dropping earlier bits; LAYOUT_FULLSCREEN lets content draw
        // under the transparent status bar.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // If the first vendor helper reports success the method stops here; otherwise the
            // second helper runs and, from Android 6.0, dark icons come from the light-status-bar
            // flag.
            if (StatusBarUtils.setMeizuStatusBarDarkMode(useDarkFont, window)) {
                return
            }
            StatusBarUtils.setMiuiStatusBarDarkMode(useDarkFont, this)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (useDarkFont) {
                    // With useDarkFont false the flags stay as set at the top of the method,
                    // without the light-status-bar bit.
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                }
            }
        }
    }

    override fun showLoadingView() {
        // An existing dialog is reused, so one first created by the no-message overload keeps its
        // default text.
        if (loadingDialog == null) {
            loadingDialog = Loading.create(this)
        }
        loadingDialog?.show()
    }

    override fun showLoadingView(msg: String?) {
        if (loadingDialog == null) {
            loadingDialog = Loading.create(this, msg, false)
        }
        val dialog = loadingDialog
        if (dialog != null) {
            // msg only shapes a newly created dialog; on a reused one a non-empty msg overwrites
            // the message view, while null or empty keeps the old text.
            val loadingView = dialog.findViewById<TextView>(R.id.tv_hm_uikit_loading_dialog_message)
            if (loadingView != null) {
                if (!TextUtils.isEmpty(msg)) {
                    loadingView.text = msg
                }
            }
            dialog.show()
        }

    }

    override fun dismissLoadingView() {
        // Clearing the reference means the next show creates a new dialog instead of reshowing
        // this one.
        Loading.dismiss(loadingDialog)
        loadingDialog = null
    }

    override fun toastMessage(msg: String?) {
        ToastUtils.show(this, msg)
    }

    override fun toastMessage(msgId: Int) {
        ToastUtils.show(this, msgId)
    }

    override fun toastErrorMessage(msg: String?) {
        ToastUtils.show(this, msg)
    }

    override fun closeCurrPage() {
        finish()
    }

    /**
     * 设置屏幕方向
     * Android 8.0 上半透明或悬浮样式的窗口不设置
     */
    override fun setRequestedOrientation(requestedOrientation: Int) {
        // Same API 26 translucent-or-floating test as onCreate; a matching request is logged and
        // dropped rather than passed on.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating) {
            LogHelper.logInfo("avoid calling setRequestedOrientation when Oreo.")
            return
        }
        super.setRequestedOrientation(requestedOrientation)
    }

    override fun showTokenOverdue() {
        // The three flags act as one latch: once any session-failure handler has run, repeated
        // calls and the other two handlers do nothing for this instance.
        if (!kickedOffline && !tokenOverdue && !accountFrozen) {
            tokenOverdue = true
            // Unlike the other two handlers, expiry shows no dialog and navigates right after
            // clearing user data.
            clearUserData()
            exitAndToLoginPage()
        }
    }

    override fun showAccountFreezeDialog(title: String?, tip: String?) {
        if (!kickedOffline && !tokenOverdue && !accountFrozen) {
            accountFrozen = true
            clearUserData()
            val dialogBuilder = CommonDialog.CommonDialogBuilder(this)
            dialogBuilder.setTitle(title)
            dialogBuilder.setMessage(tip)
            dialogBuilder.setPositiveButtonText("退出账号")
            dialogBuilder.setOnClickListener(object : CommonDialog.DialogClickListener {
                override fun onPosClick() {
                    AnalyticsUtils.onEvent(mContext, "err_black_name")
                    exitAndToLoginPage()
                }

                override fun onNegClick() {

                }
            })
            // Back and outside touches cannot dismiss it and the negative handler is empty, so
            // leaving relies on the positive button, which logs an analytics event and goes to
            // login.
            dialogBuilder.setCancelable(false)
            dialogBuilder.setCanceledOnTouchOutside(false)
            dialogBuilder.create().show()
        }
    }

    /**
     * 显示被踢弹窗
     */
    override fun showKickOfflineDialog(title: String?, tip: String?) {
        if (!kickedOffline && !tokenOverdue && !accountFrozen) {
            kickedOffline = true
            clearUserData()
            val dialogBuilder = CommonDialog.CommonDialogBuilder(this)
            dialogBuilder.setTitle(title)
            dialogBuilder.setMessage(tip)
            dialogBuilder.setPositiveButtonText("重新登录")
            dialogBuilder.setOnClickListener(object : CommonDialog.DialogClickListener {
                override fun onPosClick() {
                    AnalyticsUtils.onEvent(mContext, "err_login_other_place")
                    exitAndToLoginPage()
                }

                override fun onNegClick() {

                }
            })
            // Same non-cancelable setup as the freeze dialog; only button text and analytics event
            // differ.
            dialogBuilder.setCancelable(false)
            dialogBuilder.setCanceledOnTouchOutside(false)
            dialogBuilder.create().show()
        }
    }

    /**
     * 清除用户数据
     */
    private fun clearUserData() {
        //清除登录缓存
        UserManager.getInstance(this).clearUserCache()
        //清除公共参数
        EventBus.getDefault().post(ItemHolder())
        HttpManager.getInstance().setUserAgent("")
        HttpManager.getInstance().setSessionId("")
    }

    /**
     * 退出到登录页
     */
    private fun exitAndToLoginPage() {
        // Tracked activities are finished first, then the router navigates using this activity as
        // its starting context.
        AppEnvironment.getInstance().finishAllActivities()
        Router.getInstance().resolve("hmiou://m.app.example/login/selecttype").navigate(this)

    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    fun hideSoftKeyboard() {
        KeyboardUtils.hideKeyboard(this)
    }

    fun showSoftKeyboard() {
        KeyboardUtils.toggleKeyboard(this)
    }

    fun showSoftKeyboard(view: View) {
        KeyboardUtils.showKeyboard(view)
    }

    /**
     * Reached only when no view consumed the touch, so tapping empty space hides the keyboard
     * before default handling.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        KeyboardUtils.hideKeyboard(mContext)
        return super.onTouchEvent(event)
    }

    /**
     * 判断当前窗口是否为半透明或悬浮样式
     */
    private val isTranslucentOrFloating: Boolean
        get() {
            // Recomputed on each read: reflection fetches the internal Window styleable and
            // invokes ActivityInfo's hidden static check; any exception is printed and yields
            // false, which disables both Oreo guards.
            var isTranslucentOrFloating = false
            try {
                val styleableRes = Class.forName("com.android.internal.R\$styleable").getField("Window").get(null) as IntArray
                val ta = obtainStyledAttributes(styleableRes)
                val m = ActivityInfo::class.java.getMethod("isTranslucentOrFloating", TypedArray::class.java)
                m.isAccessible = true
                isTranslucentOrFloating = m.invoke(null, ta) as Boolean
                m.isAccessible = false
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return isTranslucentOrFloating
        }

    /**
     * Overwrites screenOrientation on the activity's private ActivityInfo with UNSPECIFIED;
     * returns true on success, or false with a printed trace if any reflective step throws.
     */
    private fun fixOrientation(): Boolean {
        try {
            val field = Activity::class.java.getDeclaredField("mActivityInfo")
            field.isAccessible = true
            val o = field.get(this) as ActivityInfo
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            field.isAccessible = false
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

    }
}
