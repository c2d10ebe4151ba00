/*
 * Builds a lawyer consultation request, uploading local attachments before submitting it, then
 * opens the payment page for the new bill. After a successful create, the bill id is stored in a
 * field that onConsultCreated later reads to post a BillEvent, open the bill detail and close the
 * page. If onConsultCreated runs before any create succeeds, it navigates with an empty id.
 */
package com.hm.iou.lawyer.business.user.create

import android.content.Context
import com.hm.iou.base.file.FileBizType
import com.hm.iou.base.file.FileUploadResult
import com.hm.iou.base.file.FileUploader
import com.hm.iou.base.mvp.HMBasePresenter
import com.hm.iou.database.table.IouData
import com.hm.iou.lawyer.api.LawyerApi
import com.hm.iou.lawyer.bean.req.CreateLawyerConsultReqBean
import com.hm.iou.lawyer.bean.res.CreateLawyerLetterResBean
import com.hm.iou.lawyer.event.BillEvent
import com.hm.iou.lawyer.navigator.LawerNavigator
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.io.File

class CreateLawyerConsultPresenter(context: Context, view: LawyerLetterDescView) : HMBasePresenter<LawyerLetterDescView>(context, view), LawyerLetterDescPresenter {

    /**
     * Null until a create call returns a bill id.
     */
    private var billId: String? = null

    override fun onConsultCreated() {
        EventBus.getDefault().post(BillEvent())
        LawerNavigator.navigateToDetail(mContext, billId ?: "")
        mView.closeCurrPage()
    }

    override fun createLawyerConsult(lawyerId: String?, price: Int, caseDesc: String?, list: List<IouData.FileEntity>?, innerUser: Boolean) {
        // Checked before any loading view or network call, so a price of 0 or an empty description
        // sends nothing.
        if (price <= 0 || caseDesc.isNullOrEmpty()) {
            mView.toastMessage("请填写完整的信息")
            return
        }
        launch {
            mView.showLoadingView()
            try {
                val fileIds = arrayListOf<String>()
                if (list != null) {
                    for (fileEntity in list) {
                        val fileId = fileEntity.id
                        // Attachments that already have a server id are reused as they are,
                        // without uploading them again.
                        if (fileId != null && fileId.isNotEmpty()) {
                            fileIds.add(fileId)
                        } else {
                            val localPath = fileEntity.value
                            // Only local files still need to be uploaded
                            if (localPath != null && localPath.startsWith("file://")) {
                                val file = File(localPath.replace("file://", ""))
                                val uploadResult: FileUploadResult? = handleResponse(FileUploader.upload(file, FileBizType.Lawyer))
                                // A null upload result leaves this attachment out, and the request
                                // is still sent without it.
                                uploadResult?.let {
                                    fileIds.add(it.fileId)
                                }
                            }
                        }
                    }
                }

                val bean = CreateLawyerConsultReqBean()
                bean.fileIds = fileIds
                // appoint is 0 with no lawyer id set, or 1 when a lawyer id is given.
                if (lawyerId.isNullOrEmpty()) {
                    bean.appoint = 0
                } else {
                    bean.appoint = 1
                    bean.lawyerId = lawyerId
                }
                bean.caseDescription = caseDesc
                bean.price = price

                val res: CreateLawyerLetterResBean? = handleResponse(LawyerApi.createConsult(bean))
                mView.dismissLoadingView()
                val billId = res?.billId
                if (billId != null) {
                    this@CreateLawyerConsultPresenter.billId = billId
                    // The price is passed as text, so 50 becomes "50".
                    LawerNavigator.navigateToPay(mContext, innerUser, billId, price.toString(), 103)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                handleException(e)
                mView.dismissLoadingView()
            }
        }
    }


}
