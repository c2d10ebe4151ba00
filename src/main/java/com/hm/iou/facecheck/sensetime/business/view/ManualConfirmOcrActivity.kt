/*
 * Shows the name, ID number and validity read from an ID card, lets the user correct the name, and
 * then hands off to motion liveness detection. Values come in as intent extras, are replaced by
 * saved state after recreation, and are written back under the same keys in onSaveInstanceState.
 * FaceCheckPresenter gets the person info at start, then the liveness output from
 * onActivityResult, and later a face check serial number returned by the upload screen.
 * setPersonInfo always runs before any button can start liveness, because the buttons are wired
 * after it.
 */
package com.hm.iou.facecheck.sensetime.business.view

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.hm.iou.base.BaseActivity
import com.hm.iou.base.utils.IntentUtils
import com.hm.iou.facecheck.sensetime.FaceCheckNavigator
import com.hm.iou.facecheck.sensetime.R
import com.hm.iou.facecheck.sensetime.business.view.dialog.ModifyNameDialog
import com.hm.iou.facecheck.sensetime.contract.ResultView
import com.hm.iou.facecheck.sensetime.presenter.FaceCheckPresenter
import com.hm.iou.facecheck.util.IdNumberFormatter
import com.hm.iou.log.LogHelper
import com.hm.iou.tools.ext.ViewClickHelper
import com.hm.iou.uikit.HMTopBarView

class ManualConfirmOcrActivity : BaseActivity<FaceCheckPresenter>(), ResultView {

    /**
     * The two request codes let onActivityResult tell the liveness result apart from the upload
     * result.
     */
    companion object {
        const val REQUEST_CODE_FACE_DETECT = 0x66
        const val REQUEST_CODE_UPLOAD_VIDEO = 0x67
    }

    /**
     * validity is only displayed. The other five must be non-empty or the screen closes, and they
     * are what the presenter receives.
     */
    private var name: String? = null  //真实姓名
    private var idNum: String? = null  //身份证号码
    private var sex: String? = null  //性别
    private var snFront: String? = null  //正面照片sn
    private var snBack: String? = null  //反面照片sn
    private var validity: String? = null  //有效期

    /**
     * Opens the name editor with the current name filled in. An empty submission only shows a
     * toast. A non-empty one replaces the stored name, pushes it to the presenter and starts
     * liveness detection directly, just like the next-step button.
     */
    private fun showNameEditDialog(name: String?) {
        val dialog = ModifyNameDialog(this)
        dialog.setContent(name!!)
        dialog.setListener(object : ModifyNameDialog.NameSubmitListener {
            override fun onNameSubmit(content: String) {
                if (content.isEmpty()) {
                    toastMessage("请输入真实姓名")
                } else {
                    this@ManualConfirmOcrActivity.name = content
                    mPresenter.setName(this@ManualConfirmOcrActivity.name ?: "")
                    FaceCheckNavigator.startMotionLiveness(this@ManualConfirmOcrActivity, REQUEST_CODE_FACE_DETECT)
                }
            }
        })
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    private fun initViews() {
        findViewById<TextView>(R.id.tv_ocr_name)?.text = name
        // An 18-character ID is split 6-8-4 for reading, so 110101199003071234 becomes 110101
        // 19900307 1234. Any other length is shown unchanged, and a null ID leaves the text null.
        findViewById<TextView>(R.id.tv_ocr_idno)?.text = idNum?.let {
            if (it.length == 18) {
                val sb = StringBuilder()
                sb.append(it.substring(0, 6))
                        .append(" ")
                        .append(it.substring(6, 14))
                        .append(" ")
                        .append(it.substring(14, 18))
                sb.toString()
            } else {
                it
            }
        }
        // The label is set whatever validity holds, and formatting of the value is left to
        // IdNumberFormatter.
        findViewById<TextView>(R.id.tv_ocr_validity)?.text = "有效期 ${IdNumberFormatter.formatSerialNumber(validity)}"
    }

    override fun initEventAndData(savedInstanceState: Bundle?) {
        val extras = intent

        name = extras.getStringExtra("name")
        idNum = extras.getStringExtra("id_num")
        sex = extras.getStringExtra("sex")
        snFront = extras.getStringExtra("sn_front")
        snBack = extras.getStringExtra("sn_back")
        validity = extras.getStringExtra("validity")

        // Saved state wins over the intent extras, so a recreated activity keeps a name edited in
        // the dialog rather than the original OCR name.
        if (savedInstanceState != null) {
            name = savedInstanceState.getString("name")
            idNum = savedInstanceState.getString("id_num")
            sex = savedInstanceState.getString("sex")
            snFront = savedInstanceState.getString("sn_front")
            snBack = savedInstanceState.getString("sn_back")
            validity = savedInstanceState.getString("validity")
        }

        findViewById<HMTopBarView>(R.id.topBar)?.setOnMenuClickListener(object : HMTopBarView.OnMenuClickListener {
            override fun onClickImageMenu() {
            }

            override fun onClickTextMenu() {
                IntentUtils.startWithTrack(this@ManualConfirmOcrActivity,
                        "Real_Name_Auth",
                        "About_Person_Auth")
            }
        })

        // Views are filled before the completeness check, so they are populated even on the path
        // that finishes at once.
        initViews()

        // validity is not required here. Any other missing value closes the screen before the
        // presenter or the buttons are set up.
        if (name.isNullOrEmpty() || idNum.isNullOrEmpty() || sex.isNullOrEmpty() || snFront.isNullOrEmpty() || snBack.isNullOrEmpty()) {
            finish()
            return
        }
        mPresenter.setPersonInfo(name!!, idNum!!, sex!!, snFront!!, snBack!!)

        ViewClickHelper.onClick(findViewById<Button>(R.id.btn_upload_modifyName)) {
            showNameEditDialog(name)
        }
        ViewClickHelper.onClick(findViewById<Button>(R.id.btn_upload_nextStep)) {
            FaceCheckNavigator.startMotionLiveness(this@ManualConfirmOcrActivity, REQUEST_CODE_FACE_DETECT)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A liveness result is passed on only when RESULT_OK came back with data and the
        // inner-error flag is false. A cancelled result does nothing.
        if (requestCode == REQUEST_CODE_FACE_DETECT) {
            if (resultCode == RESULT_OK && data != null) {
                val errorExit = data.getBooleanExtra("result_deal_error_inner", false)
                LogHelper.logInfo("活体检测结果：" + errorExit)
                if (!errorExit) {
                    val requestId = data.getStringExtra("request_id")
                    val listImagePath = data.getStringArrayListExtra("extra_result_list_image_path")
                    val encryptedPath = data.getStringExtra("extra_result_encrypted_data_path")
                    mPresenter.startLivenessCheck(requestId, encryptedPath, listImagePath)
                } else {
                    toastErrorMessage("活体检测出现错误")
                }
            }
        } else if (requestCode == REQUEST_CODE_UPLOAD_VIDEO) {
            // The serial number key matches the one UploadFaceCheckDataActivity.showResultText
            // returns. A missing serial number is ignored without a message.
            if (resultCode == RESULT_OK && data != null) {
                val sn = data.getStringExtra("extra_result_face_check_sn")
                if (sn != null) {
                    LogHelper.logInfo("文件上传成功，交易流水号=$sn")
                    //启动人脸核验
                    mPresenter.startFaceCheck(sn)
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState?.putString("name", name)
        outState?.putString("id_num", idNum)
        outState?.putString("sex", sex)
        outState?.putString("sn_front", snFront)
        outState?.putString("sn_back", snBack)
        outState?.putString("validity", validity)
    }

    override fun getLayoutId(): Int = R.layout.facs_activity_manual_confirm_ocr

    override fun initPresenter(): FaceCheckPresenter {
        return FaceCheckPresenter(this, this)
    }
}
