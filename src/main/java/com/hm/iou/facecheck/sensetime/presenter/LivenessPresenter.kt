/*
 * Uploads liveness data, gets a serial number from the server, then registers all captured images
 * under that serial. uploadAndVerify uploads the first image and the encrypted data file, then
 * calls livenessVerify with both file ids. On success, uploadImage chains the remaining image
 * uploads one at a time and ends with saveFaceCheckData. A progress bar driven by ProgressTimer
 * rises during the work and finishes on the final save. Server file ids are cached per local path,
 * and serialNo is kept once received, so a retry through startCheck skips finished steps.
 */
package com.hm.iou.facecheck.sensetime.presenter

import android.content.Context
import com.hm.iou.base.file.FileUploader
import com.hm.iou.base.file.FileBizType
import com.hm.iou.base.file.FileUploadResult
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.utils.ProgressObserver
import com.hm.iou.base.utils.RxSchedulers
import com.hm.iou.facecheck.sensetime.FaceCheckCache
import com.hm.iou.facecheck.sensetime.FaceCheckNavigator
import com.hm.iou.facecheck.sensetime.R
import com.hm.iou.facecheck.sensetime.api.FaceCheckApi
import com.hm.iou.facecheck.sensetime.bean.SaveFaceCheckDataReq
import com.hm.iou.facecheck.sensetime.contract.SettingsPresenter
import com.hm.iou.facecheck.sensetime.contract.SettingsView
import com.hm.iou.facecheck.sensetime.session.ProgressTimer
import com.hm.iou.log.LogHelper
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Flowable
import java.io.File

class LivenessPresenter : BasePresenter<SettingsView>, SettingsPresenter {

    companion object {
    }

    /**
     * Null until livenessVerify succeeds. Once set, startCheck skips verification and only re-runs
     * the image uploads.
     */
    private var serialNo: String? = null
    private var requestId: String = ""
    private var imageList: ArrayList<String> = arrayListOf() //上传服务器的图片列表
    private var encryptedDatPath: String = ""
    private var username: String = ""
    private var idNo: String = ""
    private var frontSn: String = ""

    // 已上传的文件ID缓存（避免重复上传）
    private val uploadedFileIds: MutableMap<String, String> = mutableMapOf()


    /**
     * Created lazily by startProgressTimer or finishProgress, and reset and dropped in onDestroy.
     */
    private var progressTimer: ProgressTimer? = null

    constructor(context: Context, view: SettingsView) : super(context, view)


    override fun onDestroy() {
        super.onDestroy()
        progressTimer?.run {
            reset()
            progressTimer = null
        }
        // Removes the encrypted file and every captured image, so no retry can run after destroy.
        deleteFile(encryptedDatPath)
        for (image in imageList) {
            deleteFile(image)
        }
    }

    /**
     * 删除图片
     */
    private fun deleteFile(filePath: String?) {
        // File.delete returns false rather than throwing when the file is missing. The catch only
        // covers other exceptions.
        try {
            filePath?.also { path ->
                val file = File(path)
                file.delete()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 上传并验证
     *
     * 流程：
     * 1. 先上传图片文件 → 获取 fileId
     * 2. 再上传加密文件 → 获取 fileId
     * 3. 调用 livenessVerify 接口传入两个 fileId
     */
    private fun uploadAndVerify() {
        startProgressTimer()

        // 首先上传图片文件（只上传一次）
        val uploadFlowable = if (uploadedFileIds[imageList[0]].isNullOrEmpty()) {
            // Each chain is bound to ActivityEvent.DESTROY, so its subscription ends when the
            // activity is destroyed.
            FileUploader.upload(File(imageList[0]), FileBizType.LivenessPic)
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse())
        } else {
            FileUploadResult().apply {
                fileId = uploadedFileIds[imageList[0]]
            }.let {
                Flowable.just(it)
            }
        }
        // 上传加密文件
        uploadFlowable.flatMap { uploadResult ->
            uploadedFileIds[imageList[0]] = uploadResult.fileId
            val encryptedFile = File(encryptedDatPath)
            // The encrypted file has no cache entry and is uploaded again on every attempt.
            FileUploader.uploadFile(encryptedFile, FileBizType.LivenessEncrypted)
        }.compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
            .compose(RxSchedulers.handleResponse())
            .flatMap { encryptUploadResult ->
                // 调用活体检测接口
                FaceCheckApi.livenessVerify(
                    appLivenessRequestId = requestId,
                    idCardFrontSn = frontSn,
                    name = username,
                    idCardNum = idNo,
                    photoId = uploadedFileIds[imageList[0]],
                    protobufId = encryptUploadResult.fileId
                )
            }
            .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
            .compose(RxSchedulers.handleResponse())
            .subscribe(object : ProgressObserver<String>(mView) {
                override fun onSuccess(serial: String?) {
                    serialNo = serial
                    // Starting at index 0 is safe because the first image's cached id makes
                    // uploadImage skip it.
                    uploadImage(0)
                }

                override fun onError(e: Throwable?, code: String?, msg: String?) {
                    mView.dismissLoadingView()
                    // The codes 203032, 203033, 203009 and 203005 each open their own result page,
                    // and each of these branches closes this page.
                    when {
                        ("203032" == code || "203033" == code) -> {
                            FaceCheckNavigator.startFaceAndIdCardVerifyFail(mContext)
                            mView.closeCurrPage()
                        }
                        ("203009" == code) -> {
                            FaceCheckNavigator.startFaceCheckFailedWithInfo(mContext, msg ?: "", username, idNo)
                            mView.closeCurrPage()
                        }
                        ("203005" == code) -> {
                            FaceCheckNavigator.startFaceCheckFailed(mContext, "0")
                            mView.closeCurrPage()
                        }
                        else -> {
                            //其余错误
                            if (null != code) {
                                mView.toastMessage("实名认证出现错误")
                                FaceCheckCache.closeFaceCheckPages()
                                mView.closeCurrPage()
                            } else {
                                resetProgress()
                            }
                        }
                    }
                }

                override fun isShowLoading(): Boolean {
                    return false
                }

                override fun isShowErrorToast(): Boolean {
                    return false
                }
            })
    }

    /**
     * 恢复进度条的显示状态
     */
    private fun resetProgress() {
        mView.showResultMessage("")
        mView.setResultCode(0)
        // Stops the bar and clears its text and icon, leaving the page ready for startCheck.
        progressTimer?.reset()
        mView.setResultIcon(0)
    }

    private fun startProgressTimer() {
        if (progressTimer == null) {
            progressTimer = ProgressTimer()
        } else {
            progressTimer?.reset()
        }
        mView.showResultMessage(mContext.getString(R.string.face_check_data_checking))
        mView.setResultCode(0)
        // Ramps from 0 to 95 with a span of 15000 and stops short of 100. Only finishProgress
        // takes the bar to 100.
        progressTimer?.start(0f, 95f, 15000f, object : ProgressTimer.ProgressListener {
            override fun onProgress(progress: Int) {
                mView.setResultCode(progress)
            }

            override fun onComplete() {
            }
        })
    }

    private fun finishProgress() {
        if (progressTimer == null) {
            progressTimer = ProgressTimer()
        }
        // Continues from the current value so the bar never jumps back. For example, at 60 it
        // animates from 60 to 100 with a span of 1000.
        progressTimer?.start(progressTimer?.progress
                ?: 0f, 100f, 1000f, object : ProgressTimer.ProgressListener {
            override fun onProgress(progress: Int) {
                mView.setResultCode(progress)
            }

            override fun onComplete() {
                mView.setResultCode(100)
                mView.showResultMessage(mContext.getString(R.string.face_check_data_check_finish))
                // The serial number is shown only after the final save has succeeded.
                mView.showResultText(serialNo ?: "")
            }
        })
    }

    /**
     * 开始检测
     */
    override fun startCheck() {
        mView.run {
            // resetProgress later sets this icon back to 0.
            setResultIcon(8)
        }
        if (serialNo.isNullOrEmpty()) {
            uploadAndVerify()
        } else {
            startProgressTimer()
            uploadImage(0)
        }
    }

    override fun setCheckData(requestId: String, imageList: ArrayList<String>, encryptedDatPath: String, username: String, idNo: String, frontSn: String) {
        this.requestId = requestId
        this.imageList = imageList
        this.encryptedDatPath = encryptedDatPath
        this.username = username
        this.idNo = idNo
        this.frontSn = frontSn
        // Upload starts as soon as the data arrives. startCheck is the entry point for later
        // retries.
        uploadAndVerify()
    }

    private fun uploadImage(index: Int) {
        // Base case: every image has been tried, so the collected ids are saved under serialNo.
        if (index >= imageList.size) {
            val fileIdList = ArrayList<String>()
            // Ids are gathered in imageList order, and a path with no cached id is left out. For
            // example, images [a, b, c] with ids for a and c give [idA, idC].
            for(idc in imageList){
                uploadedFileIds[idc]?.also{
                    fileIdList.add(it)
                }
            }
            val req = SaveFaceCheckDataReq().apply {
                serialno = serialNo
                this.fileIdList = fileIdList
                fileType = 1
            }
            FaceCheckApi.saveFaceCheckData(req)
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse())
                .subscribe(object : ProgressObserver<Int>(mView) {
                    override fun onSuccess(res: Int?) {
                        LogHelper.logInfo("图片资源设置成功-----$res")

                        finishProgress()
                    }

                    override fun onError(e: Throwable?, code: String?, msg: String?) {
                        LogHelper.logInfo("图片资源设置失败----code = $code")
                        // The cache and serialNo survive this failure, so the next startCheck goes
                        // straight back to uploadImage(0) and saves again.
                        resetProgress()
                    }

                    override fun isShowLoading(): Boolean {
                        return false
                    }

                    override fun isShowErrorToast(): Boolean {
                        return false
                    }
                })
            return
        }

        val path = imageList[index]

        // 如果缓存中有 fileBizId，直接使用
        if (!uploadedFileIds[path].isNullOrEmpty()) {
            // 已经上传过，递归下一个
            uploadImage(index + 1)
            return
        }

        // 上传图片文件
        val file = File(path)
        FileUploader.upload(file, FileBizType.LivenessPic)
            .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
            .compose(RxSchedulers.handleResponse())
            .subscribe(object : ProgressObserver<FileUploadResult>(mView) {
                override fun onSuccess(res: FileUploadResult?) {
                    LogHelper.logInfo("上传图片成功----index = $index")
                    // A null result is cached as an empty string, which a later pass treats as not
                    // uploaded.
                    val newFileBizId = res?.fileId ?: ""
                    uploadedFileIds[path] = newFileBizId
                    // The next upload starts only inside onSuccess, so images upload strictly one
                    // after another.
                    uploadImage(index + 1)
                }

                override fun onError(e: Throwable?, code: String?, msg: String?) {
                    LogHelper.logInfo("上传图片失败----code = $code")
                    // A failure stops the chain. Later images wait for the next startCheck.
                    resetProgress()
                }

                override fun isShowLoading(): Boolean {
                    return false
                }

                override fun isShowErrorToast(): Boolean {
                    return false
                }
            })
    }

}
