/*
 * Lets the user pick an evidence type and attach one picture, then hands the filled bean back to
 * the caller as an activity result. On open, if no bean is stored, a tip dialog appears and its
 * confirm button creates an empty bean and opens the type list. Otherwise the stored type name and
 * picture are shown again. A picture comes from an external picker (request 100) and is compressed
 * and cropped; the PhotoPicker3 callback then stores the crop. Tapping the picture opens a gallery
 * (request 101) that can delete it, and every change re-styles the confirm button.
 */
package com.hm.iou.create.business.elecqiantiao.view.prepare

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.hm.iou.R
import com.hm.iou.base.BaseActivity
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.base.photo.PhotoPicker3
import com.hm.iou.base.photo.PhotoPicker
import com.hm.iou.base.utils.ProgressObserver
import com.hm.iou.base.utils.RxSchedulers
import com.hm.iou.create.IouCreateNavigator
import com.hm.iou.create.api.ElecIouApi
import com.hm.iou.create.bean.ElecQianTiaoAboutEvidenceTypeBean
import com.hm.iou.create.bean.ElecQiantiaoAboutEvidenceBean
import com.hm.iou.log.LogHelper
import com.hm.iou.router.Router
import com.hm.iou.tools.ImageLoader
import com.hm.iou.tools.ext.PreferenceDelegate
import com.hm.iou.uikit.dialog.CommonDialog
import com.hm.iou.uikit.dialog.ListActionSheetDialog
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.FileOutputStream

/**
 * 输入借款合同相关证据
 */
class InputAboutEvidenceActivity<T : BasePresenter<HMBaseView>> : BaseActivity<T>(), View.OnClickListener {

    /**
     * mAboutEvidence is backed by the "about_evidence" preference key and edited in place;
     * mOriginAboutEvidence is a copy of it taken when the page opens. onBackPressed compares their
     * fields to decide whether to ask before leaving.
     */
    private var mAboutEvidence: ElecQiantiaoAboutEvidenceBean? by PreferenceDelegate("about_evidence", null)
    private var mOriginAboutEvidence: ElecQiantiaoAboutEvidenceBean? = null

    /**
     * Built once by initPhotoHelper, which both initEventAndData and the request-100 path call, so
     * the crop callback is registered a single time.
     */
    private var photoHelper: PhotoPicker3? = null

    /**
     * Side length in pixels of the square preview and of the crop output: the screen width minus
     * 70dp. For example, a 1080 px screen at density 3 gives 1080 - 210 = 870.
     */
    private var imageSize: Int = 0
    /**
     * Both dialogs are kept after their first creation and shown again on later taps. typeDialog
     * is only built after the type list loads, so a failed or empty load leaves it null and the
     * next tap sends the request again.
     */
    private var tipDialog: CommonDialog? = null
    private var typeDialog: ListActionSheetDialog? = null

    /**
     * Kept so onDestroy can dispose the type-list request if it is still running.
     */
    private var requestDisposable: Disposable? = null

    /**
     * Changes only the background and text colour. The button stays clickable in both states,
     * which is why submitEvidence repeats the checks with its own messages.
     */
    private fun updateConfirmButton(isEnable: Boolean) {
        if (isEnable) {
            findViewById<Button>(R.id.btn_confirm)!!.setBackgroundResource(R.drawable.selector_s7_btn_green_1)
            findViewById<Button>(R.id.btn_confirm)!!.setTextColor(resources.getColor(R.color.hg))
        } else {
            findViewById<Button>(R.id.btn_confirm)!!.setBackgroundResource(R.drawable.selector_s7_btn_grey_2)
            findViewById<Button>(R.id.btn_confirm)!!.setTextColor(resources.getColor(R.color.hb))
        }
    }

    /**
     * Goes green only when the bean exists and has a type, a cropped path and an original path.
     * Any one of them being null keeps it grey, and evidenceName is not checked.
     */
    private fun refreshConfirmButton() {
        if (mAboutEvidence == null) {
            updateConfirmButton(false)
            return
        }

        if (mAboutEvidence?.evidenceType == null) {
            updateConfirmButton(false)
            return
        }

        if (mAboutEvidence?.cropImagePath == null) {
            updateConfirmButton(false)
            return
        }

        if (mAboutEvidence?.imagePath == null) {
            updateConfirmButton(false)
            return
        }

        updateConfirmButton(true)
    }

    /**
     * Called after the gallery reports a deletion. It swaps back to the add placeholder and nulls
     * both paths, so the button turns grey and submitEvidence refuses until a new picture is
     * chosen. INVISIBLE keeps the view's space in the layout.
     */
    private fun clearEvidenceImage() {
        val ivImage = findViewById<ImageView>(R.id.iv_evidence)!!
        ivImage.visibility = View.INVISIBLE

        val llAddImgContainer = findViewById<LinearLayout>(R.id.ll_add)!!
        llAddImgContainer.visibility = View.VISIBLE

        mAboutEvidence?.cropImagePath = null
        mAboutEvidence?.imagePath = null

        refreshConfirmButton()
    }


    private fun initPhotoHelper() {
        if (photoHelper == null) {
            photoHelper = PhotoPicker3.PhotoPickerBuilder.with(this)
                .build()

            photoHelper?.setCallback(object : PhotoPicker3.PhotoPickCallback {
                override fun onPhotoPicked(bitmap: Bitmap, path: String) {
                    val compressPath = cacheDir.path +
                            File.separator +
                            System.currentTimeMillis() +
                            ".jpg"
                    val tempCompressFile = File(compressPath)
                    saveBitmapToFile(bitmap, tempCompressFile.absolutePath)
                    PhotoPicker.compressPic(this@InputAboutEvidenceActivity, tempCompressFile.absolutePath, object : PhotoPicker.OnCompressListener {
                        override fun onCompressPicSuccess(file: File) {
                            mAboutEvidence?.cropImagePath = "file:///" + file.absolutePath
                            loadEvidenceImage()

                            refreshConfirmButton()
                        }
                    })
                }
            })
        }
    }


    /**
     * 显示借款合同相关证据类型
     */
    private fun showTypePicker() {
        // The first call fetches the types, bound to the activity's DESTROY event, and shows a
        // loading view that is dismissed on both success and error. On success it turns the list
        // into a name list and builds and shows the sheet. A null list returns without building a
        // dialog.
        if (typeDialog == null) {
            showLoadingView()

            requestDisposable = ElecIouApi.getQianTiaoEvidenceTypes()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(object : ProgressObserver<ArrayList<ElecQianTiaoAboutEvidenceTypeBean>>(this@InputAboutEvidenceActivity) {
                    override fun onHandleSuccess(types: ArrayList<ElecQianTiaoAboutEvidenceTypeBean>?) {
                        dismissLoadingView()
                        if (types == null) {
                            return
                        }

                        val typeStrList = ArrayList<String>()
                        for (aboutEvidenceTypeBean in types) {
                            typeStrList.add(aboutEvidenceTypeBean.name)
                        }

                        val builder = ListActionSheetDialog.Builder(mContext)
                        builder.setItems(typeStrList)
                            .setShowCheckMark(false)
                            .setOnItemSelectedListener(object : ListActionSheetDialog.OnItemSelectedListener {
                                override fun onItemSelected(position: Int, optionName: String?) {
                                    val tvEvidenceType = findViewById<TextView>(R.id.tv_evidence_type)!!
                                    tvEvidenceType.text = optionName
                                    // position indexes types directly because typeStrList was
                                    // filled from types in the same order, one name per entry.
                                    mAboutEvidence?.evidenceType = types[position].code
                                    mAboutEvidence?.evidenceName = types[position].name

                                    refreshConfirmButton()
                                }
                            })
                        typeDialog = builder.create()
                        typeDialog?.show()
                    }

                    override fun onError(e: Throwable?, errorCode: String?, msg: String?) {
                        dismissLoadingView()
                    }
                })
        } else {
            typeDialog?.show()
        }
    }

    /**
     * 显示相关证据提示Dialog
     */
    private fun showRelatedEvidenceTip() {
        if (tipDialog == null) {
            val builder = CommonDialog.CommonDialogBuilder(mContext)
            builder.setTitle("相关凭证")
                .setMessage("相关凭证作为合同重要原始证据，请上传真实凭证，以确保欠条真实有效，您也可以在合同签署完成后上传电子凭证，可在发生纠纷时直接使用。")
                .setPositiveButtonText("明确知晓")
                .setOnClickListener(object : CommonDialog.DialogClickListener {
                    // A new bean is created only when none exists, and only then is the type list
                    // opened. When a bean is already present, this dialog just informs the user.
                    override fun onPosClick() {
                        //初始化ElecQiantiaoAboutEvidenceBean对象，用于后续填充字段
                        if (mAboutEvidence == null) {
                            mAboutEvidence = ElecQiantiaoAboutEvidenceBean()
                            showTypePicker()
                        }
                    }

                    override fun onNegClick() {

                    }
                })
            tipDialog = builder.create()
        }
        tipDialog?.show()
    }

    /**
     * 提交相关证据
     */
    private fun submitEvidence() {
        // Runs the same checks as refreshConfirmButton, in the same order, but toasts a specific
        // message for each failure. When all pass, it is the only place that sets RESULT_OK,
        // putting the bean in the "about_evidence" extra before finishing.
        if (mAboutEvidence == null) {
            toastErrorMessage("请选择正确的凭证类型，上传凭证图片")
            return
        }
        if (mAboutEvidence?.evidenceType == null) {
            toastErrorMessage("请选择正确的凭证类型")
            return
        }

        if (mAboutEvidence?.cropImagePath == null || mAboutEvidence?.imagePath == null) {
            toastErrorMessage("请上传凭证图片")
            return
        }


        val intent = Intent()
        LogHelper.logInfo("凭证对象内容=========${mAboutEvidence.toString()}")
        intent.putExtra("about_evidence", mAboutEvidence)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * 加载证据照片
     */
    private fun loadEvidenceImage() {
        // Shows the cropped path, not the original imagePath, and does nothing when there is no
        // crop yet.
        if (mAboutEvidence != null && mAboutEvidence?.cropImagePath != null) {

            val ivImage = findViewById<ImageView>(R.id.iv_evidence)!!
            ivImage.visibility = View.VISIBLE

            val llAddImgContainer = findViewById<LinearLayout>(R.id.ll_add)!!
            llAddImgContainer.visibility = View.INVISIBLE

            ImageLoader.getInstance(mContext).load(mAboutEvidence?.cropImagePath, findViewById(R.id.iv_evidence))

            refreshConfirmButton()
        }
    }


    override fun initEventAndData(savedInstanceState: Bundle?) {
        // Copies exactly the three fields that onBackPressed compares; evidenceName is left out.
        // If nothing is stored, the copy stays null.
        mOriginAboutEvidence = mAboutEvidence?.let { ElecQiantiaoAboutEvidenceBean().apply { cropImagePath = it.cropImagePath; imagePath = it.imagePath; evidenceType = it.evidenceType } }
        findViewById<TextView>(R.id.tv_evidence_type)!!.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_about_evidence_tip)!!.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_evidence)!!.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_add)!!.setOnClickListener(this)
        findViewById<Button>(R.id.btn_confirm)!!.setOnClickListener(this)

        imageSize = resources.displayMetrics.widthPixels - (70 * resources.displayMetrics.density).toInt()

        val ivEvidenceImg = findViewById<ImageView>(R.id.iv_evidence)!!
        val params = ivEvidenceImg.layoutParams
        params.width = imageSize
        params.height = imageSize
        findViewById<ImageView>(R.id.iv_evidence)!!.layoutParams = params

        initPhotoHelper()
        // With no stored bean the tip dialog leads the user through setup. Otherwise the type text
        // and picture are restored from the stored bean.
        if (mAboutEvidence == null) {
            showRelatedEvidenceTip()
        } else {
            findViewById<TextView>(R.id.tv_evidence_type)!!.text = mAboutEvidence?.evidenceName ?: ""
            loadEvidenceImage()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.module_create_activity_elec_qiantiao_input_about_evidence
    }

    override fun initPresenter(): T? {
        return null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 100 is the picker. The first selected path is compressed and becomes imagePath,
        // then cropping starts at imageSize by imageSize with "100" as the tag. The cropped result
        // comes back through the PhotoPicker3 callback, not this method.
        if (100 == requestCode && Activity.RESULT_OK == resultCode) {
            if (data != null) {
                val selection = data.getStringExtra("extra_result_selection_path_first")
                PhotoPicker.compressPic(this@InputAboutEvidenceActivity, selection, object : PhotoPicker.OnCompressListener {
                    override fun onCompressPicSuccess(file: File) {
                        mAboutEvidence?.imagePath = "file:///" + file.absolutePath

                        // Calling this again has no effect when the helper already exists; it only
                        // builds the helper if it is still null.
                        initPhotoHelper()
                        photoHelper?.startCrop(file.absolutePath, imageSize, imageSize, false, requestCode.toString())
                    }
                })
            }
        } else if (101 == requestCode && Activity.RESULT_OK == resultCode) {
            // Request 101 is the gallery. Since only one picture is shown, any non-empty
            // "delete_urls" list clears it.
            if (data == null) return
            val deletedList = data.getStringArrayListExtra("delete_urls")
            if (deletedList != null && deletedList.isNotEmpty()) {
                clearEvidenceImage()
            }
        }
    }


    override fun onBackPressed() {
        // When all three fields match by ==, the page closes at once. This includes opening with
        // nothing stored and confirming the tip: the new bean's null fields equal the null copy
        // through ?. access. Otherwise the user is asked. "Save" runs submitEvidence, which may
        // toast and stay; "exit" finishes without setting a result.
        if (mAboutEvidence?.cropImagePath == mOriginAboutEvidence?.cropImagePath
            && mAboutEvidence?.imagePath == mOriginAboutEvidence?.imagePath
            && mAboutEvidence?.evidenceType == mOriginAboutEvidence?.evidenceType
        ) {
            super.onBackPressed()
            return
        }

        val builder = CommonDialog.CommonDialogBuilder(mContext)
        builder
            .setTitle("温馨提醒")
            .setMessage("退出前，是否保存并确认已修改过的信息？")
            .setPositiveButtonText("保存")
            .setNegativeButton("直接退出")
            .setOnClickListener(object : CommonDialog.DialogClickListener {
                override fun onPosClick() {
                    //保存按钮
                    submitEvidence()
                }

                override fun onNegClick() {
                    //退出按钮
                    finish()
                }
            })
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Finds each view again and compares the tapped view with it by identity. Tapping the picture
     * opens the gallery on imagePath, the uncropped compressed file, or an empty string when it is
     * null, with request code 101.
     */
    override fun onClick(view: View?) {
        if (view == findViewById<TextView>(R.id.tv_evidence_type)) {
            //点击相关证据类型
            showTypePicker()
        } else if (view == findViewById<ImageView>(R.id.iv_about_evidence_tip)) {
            //点击提示
            showRelatedEvidenceTip()
        } else if (view == findViewById<LinearLayout>(R.id.ll_add)) {
            //点击添加图片
            val router = Router.getInstance().resolve("hmiou://m.54jietiao.com/select_pic/index")
            // Limits the picker to one picture; request code 100 is matched in onActivityResult.
            router.putExtra("enable_select_max_num", "1")
            router.navigate(mContext, 100)
        } else if (view == findViewById<ImageView>(R.id.iv_evidence)) {
            //点击图片
            IouCreateNavigator.openImageGallery(mContext, arrayOf(mAboutEvidence?.imagePath
                ?: ""), 0, 101)
        } else if (view == findViewById<Button>(R.id.btn_confirm)) {
            //保存按钮
            submitEvidence()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the request only if it was started and has not finished.
        if (requestDisposable != null && !requestDisposable!!.isDisposed) {
            requestDisposable!!.dispose()
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 100. Exceptions are printed and not rethrown, so the
     * caller goes on to compress the path either way.
     */
    private fun saveBitmapToFile(bitmap: Bitmap, filePath: String) {
        try {
            val fos = FileOutputStream(filePath)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
