/*
 * Drives the create-lawyer-letter form: it validates the input, builds a
 * CreateLawyerLetterReqBean, uploads local attachments and submits the letter inside a coroutine,
 * then opens the result page. The letter source is read from the setSource value, so call
 * setSource before createLawyerLetter; otherwise the request defaults to SOURCE_ONLINE. A
 * successful create stores billId, which openDetailAndClose later uses to post a LetterEvent and
 * open the bill detail page.
 */
package com.hm.iou.lawyer.business.user.create

import android.content.Context
import com.hm.iou.base.file.FileBizType
import com.hm.iou.base.file.FileUploader
import com.hm.iou.base.mvp.HMBasePresenter
import com.hm.iou.database.table.IouData
import com.hm.iou.lawyer.api.LawyerApi
import com.hm.iou.lawyer.bean.LetterReceiverBean
import com.hm.iou.lawyer.bean.req.CreateLawyerLetterReqBean
import com.hm.iou.lawyer.navigator.LawerNavigator
import com.hm.iou.lawyer.dict.LawyerLetterSource
import com.hm.iou.lawyer.event.LetterEvent
import com.hm.iou.tools.StringUtils
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * 发起律师函
 */
class CreateLawyerLetterPresenter(context: Context, view: CreateLawyerLetterView): HMBasePresenter<CreateLawyerLetterView>(context, view), CreateLawyerLetterPresenterApi {


    /**
     * Stays null until setSource runs; createLawyerLetter then treats null as SOURCE_ONLINE.
     */
    private var source: LawyerLetterSource? = null
    /**
     * Set only when the create response carries a billId; until then openDetailAndClose navigates
     * with an empty string.
     */
    private var billId: String? = null

    override fun openDetailAndClose() {
        //发送事件
        EventBus.getDefault().post(LetterEvent())
        LawerNavigator.openBillDetail(mContext, billId ?: "")
        mView.closeCurrPage()
    }

    /**
     * Only an exact match with the string form of SOURCE_IOU.source selects IOU; null or any other
     * text maps to SOURCE_ONLINE.
     */
    override fun setSource(source: String?) {
        if (source == LawyerLetterSource.SOURCE_IOU.source.toString()) {
            this.source = LawyerLetterSource.SOURCE_IOU
        } else {
            this.source = LawyerLetterSource.SOURCE_ONLINE
        }
    }

    override fun createLawyerLetter(name: String?, mobile: String?, lawyerId: String?, price: Int, receiverInfo: LetterReceiverBean?, desc: String?, fileList: List<IouData.FileEntity>?, isInnerUser: Boolean) {
        // lawyerId and fileList may be null or empty, but a price of 0 or below is rejected just
        // like a missing field.
        if (name.isNullOrEmpty() || mobile.isNullOrEmpty() || price <= 0 || desc.isNullOrEmpty() || receiverInfo == null) {
            mView.toastMessage("请填写完整的信息")
            return
        }
        //手机号格式校验
        if (!StringUtils.matchesRegex(mobile, "^[1][0-9]{10}$")) {
            // Reached when mobile is not exactly 11 digits starting with 1, for example a 10-digit
            // number or one with a +86 prefix.
            mView.toastMessage("请输入正确的手机号")
            return
        }
        val bean = CreateLawyerLetterReqBean()
        // An empty lawyerId sends appoint 0 and no lawyerId; any other value sends appoint 1 along
        // with that id.
        if (lawyerId.isNullOrEmpty()) {
            //按照非指定律师发布律师函
            bean.appoint = 0
        } else {
            //按照指定律师发布律师函
            bean.appoint = 1
            bean.lawyerId = lawyerId
        }
        bean.name = name
        bean.mobile = mobile
        bean.price = price
        bean.caseDescription = desc
        bean.receiverInfoReq = receiverInfo
        bean.source = (source ?: LawyerLetterSource.SOURCE_ONLINE).source

        // The loading view stays up while every attachment uploads one after another and the
        // letter is submitted; any exception skips the submission entirely.
        launch {
            mView.showLoadingView()
            try {
                val fileIdList = ArrayList<String>()
                if (!fileList.isNullOrEmpty()) {
                    //先上传附件
                    fileList.forEach {
                        if (it.id.isNullOrEmpty()) {
                            it.value?.let { value ->
                                if (value.startsWith("file://")) {
                                    //上传本地文件
                                    val file = File(value.replace("file://", ""))
                                    // If handleResponse yields null, this file is left out of
                                    // fileIds and submission still goes ahead.
                                    val uploadRes = handleResponse(FileUploader.upload(file, FileBizType.Lawyer))
                                    if (uploadRes != null) {
                                        fileIdList.add(uploadRes.fileId)
                                    }
                                }
                            }
                        } else {
                            fileIdList.add(it.id!!)
                        }
                    }
                }
                bean.fileIds = fileIdList

                val resBean = handleResponse(LawyerApi.createLetter(bean))
                mView.dismissLoadingView()
                // Without a billId in the response, no result page opens and billId keeps its
                // previous value.
                resBean?.billId?.let {
                    billId = it
                    //打开结果页面
                    LawerNavigator.openCreateLetterResult(mContext, isInnerUser, it, price.toString(), 103)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // The loading view is dismissed on both paths: here after a failure, and above
                // after the create call returns.
                handleException(e)
                mView.dismissLoadingView()
            }
        }


    }


}
