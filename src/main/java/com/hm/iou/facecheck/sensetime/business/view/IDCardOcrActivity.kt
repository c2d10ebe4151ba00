/*
 * Drives the ID-card OCR step. Tapping the front or back card image launches that side's scanner.
 * The scan result comes back in onActivityResult, is packed into an IDCardInfoReq and is handed to
 * IdCardCheckPresenter. The presenter then calls back through the AgreementView methods to load
 * card images, show confirmation, rename and scan-failure dialogs, and toggle the next button.
 * Request codes 100 and 101 carry the front and back scans, while 102 and 103 carry a liveness
 * result and a trade serial number that are passed straight to the presenter. Presenter state is
 * set up from the intent or saved bundle on start and written back in onSaveInstanceState.
 */
package com.hm.iou.facecheck.sensetime.business.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.hm.iou.base.BaseActivity
import com.hm.iou.base.utils.IntentUtils
import com.hm.iou.facecheck.sensetime.FaceCheckNavigator
import com.hm.iou.facecheck.sensetime.R
import com.hm.iou.facecheck.sensetime.bean.IDCardInfoReq
import com.hm.iou.facecheck.sensetime.business.view.dialog.IdCardConfirmDialog
import com.hm.iou.facecheck.sensetime.business.view.dialog.ModifyNameDialog
import com.hm.iou.facecheck.sensetime.contract.AgreementView
import com.hm.iou.facecheck.sensetime.presenter.IdCardCheckPresenter
import com.hm.iou.facecheck.sensetime.session.IdCardStatistics
import com.hm.iou.log.LogHelper
import com.hm.iou.tools.ImageLoader
import com.hm.iou.tools.ext.ViewClickHelper
import com.hm.iou.uikit.HMTopBarView
import com.hm.iou.uikit.dialog.ContentDialog
import com.sensetime.senseid.sdk.ocr.id.IdCardSource

/**
 * Description:商汤OCR的过程
 */
class IDCardOcrActivity : BaseActivity<IdCardCheckPresenter>(), AgreementView {
    override fun getLayoutId(): Int {
        return R.layout.fcs_activity_id_card_ocr
    }

    override fun initPresenter(): IdCardCheckPresenter {
        return IdCardCheckPresenter(this, this)
    }

    override fun initEventAndData(savedInstanceState: Bundle?) {
        // The presenter is initialised before any click handler exists, so no tap can reach it
        // unprepared; savedInstanceState is null on a first launch.
        mPresenter.initData(intent, savedInstanceState)
        initClickEvents()
    }

    private fun initClickEvents(){
        // Only the text menu does anything: it opens the OCR-failure description page; the image
        // menu is left empty.
        findViewById<HMTopBarView>(R.id.top_bar)?.setOnMenuClickListener(object: HMTopBarView.OnMenuClickListener{
            override fun onClickTextMenu() {
                FaceCheckNavigator.startOcrFailDesc(this@IDCardOcrActivity)
            }
            override fun onClickImageMenu() {
            }
        })

        ViewClickHelper.onClick(findViewById<ImageView>(R.id.iv_id_card_front)) {
            // Codes 100 and 101 must match the branches in onActivityResult, or the scan result
            // would be dropped.
            FaceCheckNavigator.startIdCardScanFront(this, 100)
        }

        ViewClickHelper.onClick(findViewById<ImageView>(R.id.iv_id_card_back)) {
            FaceCheckNavigator.startIdCardScanBack(this, 101)
        }

        ViewClickHelper.onClick(findViewById<Button>(R.id.btn_next)) {
            // This button can only be tapped once setAgreeChecked(true) has enabled it.
            mPresenter.submitIdCardCheck()
        }
    }

    /**
     * Despite the name, this only resets the back card image to its default picture;
     * onProtocolLoaded below does the same for the front.
     */
    override fun showAgreement() {
        ImageLoader.getInstance(this).loadResource(R.mipmap.fcs_id_card_back_default, findViewById<ImageView>(R.id.iv_id_card_back))//设置默认的身份证图片
    }

    override fun onProtocolLoaded() {
        ImageLoader.getInstance(this).loadResource(R.mipmap.fcs_id_card_front_default, findViewById<ImageView>(R.id.iv_id_card_front))//设置默认的身份证图片
    }

    /**
     * Asks the user to confirm the recognised name and number. The right button calls
     * confirmIdCard when isNull is true and startIdCardScan otherwise; the left button calls
     * resetFaceCheck. The dialog cannot be cancelled, so one of the two buttons must be chosen.
     */
    override fun showProtocol(name: String, idCard: String, isNull: Boolean) {
        val builder = IdCardConfirmDialog.Builder(this).apply {
            setName(name)
            setIdNo(idCard)
            setLeftBtnText("姓名有误，重拍！")
            setListener(object : IdCardConfirmDialog.ActionListener {
                override fun onRightClick() {
                    if (isNull)
                        mPresenter.confirmIdCard()
                    else
                        mPresenter.startIdCardScan()
                }

                override fun onLeftClick() {
                    mPresenter.resetFaceCheck()
                }
            })
        }
        builder.build().apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    override fun showProtocolUrl(url: String) {
        // Loads the front image from the URL. For both this slot and the back slot, the
        // placeholder is the front default drawable and the error image is the back default
        // drawable.
        ImageLoader.getInstance(mContext).loadWithPlaceholderAndError(
            url, findViewById<ImageView>(R.id.iv_id_card_front), R.drawable.fcs_icon_id_card_front_default, R.drawable.fcs_icon_id_card_back_default
        )
    }

    override fun showProtocolMessage(url: String) {
        ImageLoader.getInstance(mContext).loadWithPlaceholderAndError(
            url, findViewById<ImageView>(R.id.iv_id_card_back), R.drawable.fcs_icon_id_card_front_default, R.drawable.fcs_icon_id_card_back_default
        )
    }

    /**
     * Same confirmation dialog, but the left button opens the rename dialog prefilled with the
     * recognised name instead of resetting, and the right button always starts the scan.
     */
    override fun showProtocolTitle(name: String, idCard: String) {
        val builder = IdCardConfirmDialog.Builder(this).apply {
            setName(name)
            setIdNo(idCard)
            setLeftBtnText("姓名有误，修改！")
            setListener(object : IdCardConfirmDialog.ActionListener {
                override fun onRightClick() {
                    mPresenter.startIdCardScan()
                }

                override fun onLeftClick() {
                    showModifyNameDialog(name)
                }
            })
        }
        builder.build().apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    override fun setAgreeChecked(checked: Boolean) {
        findViewById<Button>(R.id.btn_next)?.apply {
            isEnabled = checked
        }
    }

    /**
     * Builds the scan-failure dialog for one side. It shows the captured image from imageUrl, a
     * side-specific message and that side's sample picture.
     */
    override fun setProtocolEnabled(imageUrl: String, isFront: Boolean) {
        val contentView = LayoutInflater.from(this).inflate(R.layout.dialog_scan_id_card_failed, null, false)

        val dialogBuilder = ContentDialog.Builder(this).apply {
            setContentView2(contentView)
        }
        val dialog = dialogBuilder.create()

        ImageLoader.getInstance(this).load(imageUrl, contentView.findViewById<ImageView>(R.id.iv_id_card_blur))
        contentView.findViewById<TextView>(R.id.tv_ocr_fail_desc)?.setText(if (isFront) "身份证正面识别失败" else "身份证反面识别失败")
        contentView.findViewById<ImageView>(R.id.iv_id_card_sample)?.setImageResource(if (isFront) R.mipmap.fcs_id_card_front_sample else R.mipmap.fcs_id_card_back_sample)

        ViewClickHelper.onClick(contentView.findViewById<Button>(R.id.btn_info)) {
            dialog.dismiss()
            // Both buttons dismiss the dialog first; this one then opens a tracked page using the
            // two fixed keys.
            IntentUtils.startWithTrack(
                this,
                "OCR_Error",
                "About_Person_Auth"
            )
        }

        // Retry relaunches the same side's scanner with its own request code, so the new result
        // returns through the same branch.
        ViewClickHelper.onClick(contentView.findViewById<Button>(R.id.btn_retry)) {
            dialog.dismiss()
            if (isFront) {
                FaceCheckNavigator.startIdCardScanFront(this, 100)
            } else {
                FaceCheckNavigator.startIdCardScanBack(this, 101)
            }
        }

        dialog.show()
    }

    private fun showModifyNameDialog(name: String) {
        val dialog = ModifyNameDialog(this).apply {
            setContent(name)
            setListener(object : ModifyNameDialog.NameSubmitListener {
                override fun onNameSubmit(content: String) {
                    // An empty entry only shows a toast. A non-empty one is stored with setName
                    // before startIdCardScan is called.
                    if (TextUtils.isEmpty(content)) {
                        toastMessage("请输入真实姓名")
                    } else {
                        mPresenter.setName(content)
                        mPresenter.startIdCardScan()
                    }
                }
            })
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
        dialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every branch ignores results other than RESULT_OK, and request codes not listed here are
        // silently ignored.
        when (requestCode) {
            //身份证正面
            100 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // data may be null even with RESULT_OK; every field below is then null and the
                    // request is still built and sent on.
                    val requestId = data?.getStringExtra("extra_request_id")
                    val name = data?.getStringExtra("extra_name")
                    val sex = data?.getStringExtra("extra_sex")
                    val nation = data?.getStringExtra("extra_nation")
                    val birthYear = data?.getStringExtra("extra_year")
                    val birthMonth = data?.getStringExtra("extra_month")
                    val birthDay = data?.getStringExtra("extra_day")
                    val address = data?.getStringExtra("extra_address")
                    val idNumber = data?.getStringExtra("extra_number")
                    val frontCardType = data?.getStringExtra("extra_front_image_source")
                    val frontCardImage = data?.getStringExtra("extra_front_result_image")

                    // Logs only the image source and image path; the personal card fields are
                    // kept out of the log output.
                    LogHelper.logInfo("frontCardType: $frontCardType\nfrontCardImage: $frontCardImage")

                    val idCardInfoReq = IDCardInfoReq().apply {
                        this.requestId = requestId
                        this.name = name
                        this.gender = sex
                        this.nation = nation
                        this.year = birthYear
                        this.month = birthMonth
                        this.day = birthDay
                        this.address = address
                        this.number = idNumber
                        this.type = frontCardType
                    }

                    // Counted for every successful front scan, whether the image turns out normal
                    // or not.
                    IdCardStatistics.incrementFrontCount(this)

                    // valueOf throws for a name that is not an IdCardSource constant; that case
                    // and a missing type both become null.
                    val idCardSource = try {
                        if (frontCardType != null) IdCardSource.valueOf(frontCardType) else null
                    } catch (e: Exception) {
                        null
                    }

                    // Null counts as not NORMAL, so a missing or unknown type goes to
                    // uploadAndRecognize. For example, frontCardType "NORMAL" becomes
                    // IdCardSource.NORMAL and takes the else branch.
                    if (idCardSource != IdCardSource.NORMAL) {
                        //异常图片
                        mPresenter.uploadAndRecognize(idCardSource, frontCardImage, idCardInfoReq, true)
                    } else {
                        //正常图片
                        mPresenter.resetFaceCheck()
                        // In the normal case, resetFaceCheck runs before the new front image and
                        // data are stored.
                        mPresenter.setFrontCardImage(frontCardImage, idCardInfoReq)
                    }
                }
            }
            //身份证背面
            101 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val requestId = data?.getStringExtra("extra_request_id")
                    val authority = data?.getStringExtra("extra_authority")
                    val timeLimit = data?.getStringExtra("extra_timelimit")
                    val backCardType = data?.getStringExtra("extra_back_image_source")
                    val backCardImage = data?.getStringExtra("extra_back_result_image")

                    LogHelper.logInfo("authority: ${authority}\ntimelimit: ${timeLimit}\nbackCardType: $backCardType\nbackCardImage: $backCardImage")

                    // The back-side request carries only the request id, authority, validity
                    // period and image type; the front-side fields stay unset.
                    val idCardInfoReq = IDCardInfoReq().apply {
                        this.requestId = requestId
                        this.authority = authority
                        this.timelimit = timeLimit
                        this.type = backCardType
                    }

                    IdCardStatistics.incrementBackCount(this)

                    val idCardSource = try {
                        if (backCardType != null) IdCardSource.valueOf(backCardType) else null
                    } catch (e: Exception) {
                        null
                    }

                    // Same source check as the front side; the final argument false marks the back
                    // side for uploadAndRecognize.
                    if (idCardSource != IdCardSource.NORMAL) {
                        //异常图片
                        mPresenter.uploadAndRecognize(idCardSource, backCardImage, idCardInfoReq, false)
                    } else {
                        //正常图片
                        mPresenter.resetBackData()
                        mPresenter.setBackCardImage(backCardImage, idCardInfoReq)
                    }
                }
            }
            //活体检测结果
            102 -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        // A missing flag defaults to false and is treated as no error.
                        val dealErrorInner = data.getBooleanExtra("result_deal_error_inner", false)//是否产生错误
                        LogHelper.logInfo("活体检测结果：$dealErrorInner")
                        if (!dealErrorInner) {
                            val requestId = data.getStringExtra("request_id")
                            val imageList = data.getStringArrayListExtra("extra_result_list_image_path")
                            val outEncryptedDataPath = data.getStringExtra("extra_result_encrypted_data_path")
                            // The request id and paths are passed on as read, even if null.
                            mPresenter.startFaceDetect(requestId, outEncryptedDataPath, imageList)
                        } else {
                            toastErrorMessage("活体检测出现错误，请重新尝试")
                        }
                    } else {
                        toastErrorMessage("活体检测出现错误，请重新尝试")
                    }
                }
            }
            //文件上传结果，获得交易流水号
            103 -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        val tradeSn = data.getStringExtra("extra_result_face_check_sn")
                        // A missing serial number is ignored without any message, unlike the
                        // liveness branch.
                        if (tradeSn != null) {
                            LogHelper.logInfo("文件上传成功，交易流水号=$tradeSn")
                            mPresenter.goToFaceCheck(tradeSn)
                        }
                    }
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState?.apply {
            // The presenter writes its own state here; initData reads it back when the activity is
            // recreated.
            mPresenter.saveState(this)
        }
    }
}
