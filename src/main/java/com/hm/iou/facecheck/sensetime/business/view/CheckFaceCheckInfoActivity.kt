/*
 * Activity with no layout that runs face verification for a caller and reports the outcome through
 * its own result code. It reads a redirect URL, reminder texts and an adult flag, then calls
 * startFaceCheck on the presenter. The overridden FaceCheckView callbacks show dialogs, restart
 * the scan or finish. A restarted scan returns under request code 102. A successful scan leads to
 * the upload screen, which returns under 103. A successful upload ends in onAuthSuccess; declines
 * and failures end in onAuthFailed. Both dialogs are built once, cached in fields and shown again
 * on later calls.
 */
package com.hm.iou.facecheck.sensetime.business.view

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.hm.iou.base.BaseActivity
import com.hm.iou.base.utils.AnalyticsUtils
import com.hm.iou.facecheck.sensetime.R
import com.hm.iou.facecheck.sensetime.contract.FaceCheckView
import com.hm.iou.facecheck.sensetime.presenter.FaceCheckPresenterImpl
import com.hm.iou.log.LogHelper
import com.hm.iou.router.Router
import com.hm.iou.uikit.dialog.CommonDialog
import com.hm.iou.user.UserManager

/**
 * <pre>
 *     desc   : 检查人脸核验信息
 * </pre>
 */
class CheckFaceCheckInfoActivity : BaseActivity<FaceCheckPresenterImpl>(), FaceCheckView {

    /**
     * Built on the first showUserTypeError and reused afterwards, so its title and message stay as
     * they were at first creation.
     */
    private var authDialog: Dialog? = null

    /**
     * Cached like authDialog; the user name in its message is read only when the dialog is first
     * built.
     */
    private var reminderDialog: Dialog? = null

    private var redirectUrl: String? = null //核验成功后需要跳转的URL
    private var remindTitle: String? = null //实名认证提醒标题
    private var remindDesc: String? = null //实名认证提示信息
    /**
     * Passed to startFaceCheck; it stays 0 when the extra is absent or not a number.
     */
    private var checkAdult: Int = 0 //是否核验成年人


    override fun getLayoutId(): Int = 0

    override fun initEventAndData(savedInstanceState: Bundle?) {
        val intent = intent
        redirectUrl = intent.getStringExtra("url")
        remindTitle = intent.getStringExtra("remind_title")
        remindDesc = intent.getStringExtra("remind_desc")
        // check_adult arrives as a string: "1" parses to 1, while "yes" throws
        // NumberFormatException, which is caught and leaves checkAdult at 0.
        val checkAdultStr = intent.getStringExtra("check_adult")
        if (!TextUtils.isEmpty(checkAdultStr)) {
            try {
                checkAdult = checkAdultStr!!.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // On recreation the saved values replace the intent ones; getString gives null for a
        // missing key and getInt falls back to 0.
        if (null != savedInstanceState) {
            redirectUrl = savedInstanceState.getString("url")
            remindTitle = savedInstanceState.getString("remind_title")
            remindDesc = savedInstanceState.getString("remind_desc")
            checkAdult = savedInstanceState.getInt("check_adult", 0)
        }
        // Called at every initialisation, including recreation, so a recreated screen calls
        // startFaceCheck again.
        mPresenter.startFaceCheck(checkAdult)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 102 is the request code that onFaceCheckAgain uses for the scan screen.
        if (102 == requestCode) {
            //从人脸核验界面返回
            if (Activity.RESULT_OK == resultCode && null != data) {
                //核验成功，跳转文件上传
                val videoPath = data.getStringExtra("extra_result_video_path")
                val imgPathList = data.getSerializableExtra("extra_result_list_image_path") as ArrayList<String>

                // Only a successful scan that returns data moves on to upload; the upload screen
                // reports back under 103.
                navigateToUpload(videoPath, imgPathList)

            } else {
                //核验失败
                onAuthFailed()
            }
            return
        }
        // 103 is the code navigateToUpload uses; success needs both RESULT_OK and a data intent,
        // otherwise the flow ends as failed.
        if (103 == requestCode) {
            LogHelper.logInfo("文件上传，resultCode=$resultCode")

            if (Activity.RESULT_OK == resultCode && null != data) {
                // The serial is only logged, not passed on; onAuthSuccess returns RESULT_OK with
                // no data.
                LogHelper.logInfo("文件上传成功，交易流水号=" + data.getStringExtra("extra_result_face_check_sn"))
                onAuthSuccess()
                return
            } else {
                //文件上传失败
                onAuthFailed()
            }
            return
        }
    }

    /**
     * Saves the four values restored in initEventAndData, under the same keys as the intent
     * extras.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState?.putString("url", redirectUrl)
        outState?.putString("remind_title", remindTitle)
        outState?.putString("remind_desc", remindDesc)
        outState?.putInt("check_adult", checkAdult)
    }

    /**
     * Finishes with RESULT_OK in both branches; when a redirect URL was given, the router opens it
     * first, so the target screen appears as this one closes.
     */
    override fun onAuthSuccess() {
        val url = redirectUrl
        if (url.isNullOrEmpty()) {
            setResult(Activity.RESULT_OK)
            finish()
            return
        }
        Router.getInstance().resolve(url)
                .navigate(mContext)
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Declining either dialog, a failed scan and a failed upload all end here with
     * RESULT_CANCELED.
     */
    override fun onAuthFailed() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * 人脸核验失败
     */
    override fun showAuthError() {
        val tempDialog = reminderDialog
        if (null == tempDialog) {
            val mUserManager = UserManager.getInstance(mContext)
            val userInfo = mUserManager.getUserInfo()
            var name: String ?= null
            if (null != userInfo) {
                name = userInfo.name
            }
            // If user info exists but name is null, the template would print "null"; the empty
            // check below then swaps in the nameless message.
            var dialogMsg = "尊敬的用户您好，本平台为了保障您的信息安全，请再次录入【$name】的信息。"

            if (TextUtils.isEmpty(name)) {
                dialogMsg = "尊敬的用户您好，本平台为了保障您的信息安全，请再次录入您的信息。"
            }

            val builder = CommonDialog.CommonDialogBuilder(mContext)
            builder.setTitle("提示")
            builder.setMessage(dialogMsg)
            // With back and outside touches ignored, the user must pick a button: "稍后" finishes as
            // failed and "立即前往" restarts the scan.
            builder.setCancelable(false)
            builder.setCanceledOnTouchOutside(false)
            builder.setNegativeButton("稍后")
            builder.setPositiveButtonText("立即前往")
            builder.setOnClickListener(object : CommonDialog.DialogClickListener {
                override fun onNegClick() {
                    onAuthFailed()
                }

                override fun onPosClick() {
                    onFaceCheckAgain()
                }
            })
            reminderDialog = builder.create()
            if (null != reminderDialog) {
                reminderDialog!!.show()
            }

        } else {
            tempDialog.show()
        }
    }


    /**
     * 再次人脸核验
     */
    override fun onFaceCheckAgain() {
        // Asks for the video and an unencrypted result, both as string extras; the result returns
        // to onActivityResult under 102.
        Router.getInstance().resolve("hmiou://router.example/facecheck/scan_face")
                .putExtra("is_return_video", "true")
                .putExtra("is_return_encrypted", "false")
                .navigate(mContext, 102)
    }

    /**
     * 用户实名制未填写提示
     */
    override fun showUserTypeError() {
        val tempDialog = authDialog
        if (null == tempDialog) {
            val builder = CommonDialog.CommonDialogBuilder(this)
            // Falls back to a default title and the explanatory string resource when no reminder
            // texts were passed in.
            builder.setTitle(if (TextUtils.isEmpty(remindTitle)) "实名认证" else remindTitle)
            builder.setSubTitle("为什么需要实名认证呢？")
            builder.setMessage(if (TextUtils.isEmpty(remindDesc)) getString(R.string.fc_sensetime_text_why_identity_title2) else remindDesc)
            builder.setCancelable(false)
            builder.setCanceledOnTouchOutside(false)
            builder.setPositiveButtonText("立即认证")
            builder.setNegativeButton("以后再说")
            builder.setOnClickListener(object : CommonDialog.DialogClickListener {
                override fun onNegClick() {
                    AnalyticsUtils.onEvent(mContext, "elecb_auth_skip")
                    onAuthFailed()
                }

                // After opening authentication with trace_type elecb, this activity still finishes
                // as failed, so the caller gets RESULT_CANCELED while the authentication screen
                // opens.
                override fun onPosClick() {
                    AnalyticsUtils.onEvent(mContext, "elecb_auth_now")
                    Router.getInstance().resolve("hmiou://router.example/facecheck/authentication")
                            .putExtra("trace_type", "elecb")
                            .navigate(mContext)
                    onAuthFailed()
                }
            })
            authDialog = builder.create()
            if (null != authDialog) {
                authDialog!!.show()
            }

        } else {
            tempDialog.show()
        }
    }

    /**
     * 跳转到文件上传和实名认证界面
     */
    private fun navigateToUpload(videoPath: String?, imgPathList: ArrayList<String>) {
        // Hands the scan output to the upload screen; its result returns to onActivityResult under
        // 103 and carries the face check serial.
        Router.getInstance().resolve("hmiou://router.example/facecheck/upload_face_check_data")
                .putExtra("video_path", videoPath)
                .putExtra("list_image_path", imgPathList)
                .navigate(mContext, 103)
    }

    override fun initPresenter(): FaceCheckPresenterImpl = FaceCheckPresenterImpl(this, this)

    companion object {
    }
}
