/*
 * Drives the upload of liveness output and user data, and shows progress while LivenessPresenter
 * works. The presenter calls back through SettingsView: setResultCode for progress,
 * showResultMessage for the stage title, setResultIcon for the retry button, and showResultText
 * with the face check serial number. That serial number is returned as the activity result before
 * the screen closes. Inputs arrive as extras, are overridden by saved state, and are saved again
 * under the same keys.
 */
package com.hm.iou.facecheck.sensetime.business.view

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import com.hm.iou.base.BaseActivity
import com.hm.iou.facecheck.sensetime.R
import com.hm.iou.facecheck.sensetime.contract.SettingsView
import com.hm.iou.facecheck.sensetime.presenter.LivenessPresenter
import com.hm.iou.tools.ext.ViewClickHelper
import java.util.ArrayList

class UploadFaceCheckDataActivity : BaseActivity<LivenessPresenter>(), SettingsView {

    private var requestId: String? = null
    private var imagePaths: ArrayList<String>? = null
    private var encryptedPath: String? = null
    private var name: String? = null
    private var idNo: String? = null
    private var frontSn: String? = null

    override fun getLayoutId(): Int = R.layout.facs_activity_upload_data_to_server


    /**
     * Back is swallowed so the user cannot leave mid-upload. The screen closes through finish, as
     * in showResultText or the input checks.
     */
    override fun onBackPressed() {
        //不处理
    }

    override fun initEventAndData(savedInstanceState: Bundle?) {
        val extras = intent
        requestId = extras.getStringExtra("request_id")
        imagePaths = extras.getStringArrayListExtra("list_image_path")
        encryptedPath = extras.getStringExtra("encryped_path")
        name = extras.getStringExtra("name")
        idNo = extras.getStringExtra("id_no")
        frontSn = extras.getStringExtra("front_sn")

        if (savedInstanceState != null) {
            requestId = savedInstanceState.getString("request_id")
            imagePaths = savedInstanceState.getStringArrayList("list_image_path")
            encryptedPath = savedInstanceState.getString("encryped_path")
            name = savedInstanceState.getString("name")
            idNo = savedInstanceState.getString("id_no")
            frontSn = savedInstanceState.getString("front_sn")
        }

        // Checks run in this order, each with its own toast. Any failure finishes the screen
        // before the retry button or the presenter is touched.
        if (requestId.isNullOrEmpty() || encryptedPath.isNullOrEmpty()) {
            toastErrorMessage("没有获取到人脸视频信息")
            finish()
            return
        }
        if (imagePaths.isNullOrEmpty()) {
            toastErrorMessage("没有获取到人脸照片信息")
            finish()
            return
        }
        if (name.isNullOrEmpty() || idNo.isNullOrEmpty() || frontSn.isNullOrEmpty()) {
            toastErrorMessage("用户信息获取失败")
            finish()
            return
        }

        // Retry restarts the check with the data handed over by setCheckData below.
        ViewClickHelper.onClick(findViewById<Button>(R.id.btn_upload_retry)) {
            mPresenter.startCheck()
        }

        mPresenter.setCheckData(requestId!!, imagePaths!!, encryptedPath!!, name!!, idNo!!, frontSn!!)
    }

    /**
     * 重写改方法改变颜色
     */
    override fun initStatusBarDarkFont(init: Boolean) {
        // The passed flag is ignored, so the status bar font is always non-dark on this screen.
        super.initStatusBarDarkFont(false)
    }

    override fun initPresenter(): LivenessPresenter {
        return LivenessPresenter(this, this)
    }

    /**
     * The int is applied directly as the retry button's visibility, so callers must pass
     * View.VISIBLE, INVISIBLE or GONE.
     */
    override fun setResultIcon(icon: Int) {
        findViewById<Button>(R.id.btn_upload_retry)?.visibility = icon
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState?.putString("request_id", requestId)
        outState?.putStringArrayList("list_image_path", imagePaths)
        outState?.putString("encryped_path", encryptedPath)
        outState?.putString("name", name)
        outState?.putString("id_no", idNo)
        outState?.putString("front_sn", frontSn)
    }

    /**
     * The code is a percentage shown on both views. For example, 45 sets the bar progress to 45
     * and the text to 45%.
     */
    override fun setResultCode(code: Int) {

        //设置进度
        findViewById<ProgressBar>(R.id.progressBar)?.progress = code
        findViewById<TextView>(R.id.tv_progress)?.text = "$code%"
    }

    override fun showResultMessage(progressTitle: String) {
        findViewById<TextView>(R.id.tv_progressTitle)?.text = progressTitle
    }

    /**
     * The serial number goes back under extra_result_face_check_sn, the key
     * ManualConfirmOcrActivity reads for its upload request code.
     */
    override fun showResultText(facecheckSn: String) {
        //成功，返回上一界面
        val intent = Intent()
        intent.putExtra("extra_result_face_check_sn", facecheckSn)
        setResult(RESULT_OK, intent)
        finish()
    }

}
