/*
 * Keeps the borrower-side part of an electronic IOU draft in sync between the screen and
 * DraftCache. The draft is loaded from the cache when the presenter is built. Each update method
 * writes one group of fields into it and at once saves the whole object back. restoreDraftToView
 * pushes the stored fields out to the view. The presenter registers on EventBus when it is
 * constructed, unregisters in onDestroy, and closes the page when a QiantiaoCreateSuccEvent
 * arrives.
 */
package com.hm.iou.create.elecqiantiao.presenter

import android.content.Context

import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.create.agency.QiantiaoCreateSuccEvent
import com.hm.iou.create.bean.ElecQianTiaoTypeBean
import com.hm.iou.create.bean.ElecQiantiaoAboutEvidenceBean
import com.hm.iou.create.bean.req.ElecQianTiaoDraftReqBean
import com.hm.iou.create.cache.DraftCache
import com.hm.iou.create.elecqiantiao.view.ElecQianTiaoDetailView
import com.hm.iou.create.elecqiantiao.view.ElecQianTiaoDisputeView
import com.hm.iou.log.LogHelper
import com.hm.iou.user.UserManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ElecQianTiaoDraftPresenter(context: Context, view: ElecQianTiaoDisputeView) : BasePresenter<ElecQianTiaoDisputeView>(context, view), ElecQianTiaoDetailView {
    /**
     * In-memory draft shared by every method; restoreDraftToView and reloadDraft can replace it,
     * so edits not yet saved are lost at those points.
     */
    private var draftReq: ElecQianTiaoDraftReqBean = DraftCache.getQianTiaoDraft(mContext)

    init {
        EventBus.getDefault().register(this)
    }

    private fun saveDraft() {
        DraftCache.saveQianTiaoDraft(mContext, draftReq)
    }

    override fun setBorrowerInfo(name: String?, idCard: String?, mobile: String?) {
        draftReq.borrowerName = name
        draftReq.borrowerIDCardwith = idCard
        draftReq.borrowerMobile = mobile
        saveDraft()
    }

    override fun setTodoText(str: String?) {
        draftReq.todo = str
        saveDraft()
    }

    override fun updateBorrowerEmail(email: String?) {
        draftReq.borrowerEmail = email
        saveDraft()
    }

    override fun updateTransDate(date: String?) {
        if (date != null) {
            // Converts a dotted date to the stored form, for example yyyy.MM.dd becomes yyyy-MM-dd
            // 00:00:00; null clears the field.
            draftReq.transDate = date.replace(".", "-") + " 00:00:00"
        } else {
            draftReq.transDate = null
        }
        saveDraft()
    }

    override fun clearDraft() {
        DraftCache.clearQianTiaoDraft(mContext)
    }



    override fun restoreDraftToView() {
        // A draft that already carries an id, which is set after a successful server save, is
        // dropped from the cache, and the view is filled from whatever the cache returns
        // afterwards.
        if (!draftReq.id.isNullOrEmpty()) {
            DraftCache.clearQianTiaoDraft(mContext)
            draftReq = DraftCache.getQianTiaoDraft(mContext)
        }
        //恢复借款人信息
        if (draftReq.borrowerName != null) {
            // Each group below is pushed to the view only when its key field is non-null;
            // otherwise the view keeps what it already shows.
            mView.setDisputeParties(draftReq.borrowerName, draftReq.borrowerIDCardwith, draftReq.borrowerMobile)
        }
        //恢复借款人邮箱
        if (draftReq.borrowerEmail != null) {
            mView.setDisputeTitle(draftReq.borrowerEmail)
        }
        //恢复欠款金额和欠款类型
        if (draftReq.oweAmount != null) {
            val amount = draftReq.oweAmount
            val typeBean = ElecQianTiaoTypeBean()
            typeBean.code = draftReq.oweTypeCode
            typeBean.name = draftReq.oweTypeName
            mView.setDisputeType(amount.toString(), typeBean)
        }
        //恢复相关证据
        if (draftReq.certTypeName != null) {
            val bean = ElecQiantiaoAboutEvidenceBean()
            bean.evidenceName = draftReq.certTypeName
            bean.evidenceType = draftReq.certTypeCode
            bean.imagePath = draftReq.originCertFilePath
            bean.imageId = draftReq.originCertFileId
            bean.cropImagePath = draftReq.cutCertFilePath
            bean.cropImageId = draftReq.cutCertFileId
            mView.showEvidence(bean)
        }
        //恢复汇款时间
        if (draftReq.transDate != null) {
            try {
                // 保存的时间格式为 yyyy-MM-dd 00:00:00
                LogHelper.logInfo("汇款时间==" + draftReq.transDate)
                // Reverses updateTransDate by keeping the part before the first space and turning
                // dashes back into dots.
                val date = draftReq.transDate!!.split(" ")[0].replace("-", ".")
                mView.setEvidenceText(date)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        //恢复todo内容
        if (draftReq.todo != null) {
            mView.setDisputeDate(draftReq.todo)
        }
        //当前用户即出借人
        val userInfo = UserManager.getInstance(mContext).userInfo
        mView.setDisputeReason(userInfo.name)
        // The lender name is set only in memory here and reaches the cache with the next save.
        draftReq.loanerName = userInfo.name
    }


    override fun reloadDraft() {
        // Discards the in-memory draft, including a loanerName not yet saved, and reads the cache
        // again.
        draftReq = DraftCache.getQianTiaoDraft(mContext)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventQiantiaoCreateSucc(event: QiantiaoCreateSuccEvent) {
        mView.closeCurrPage()
    }


    override fun updateOweAmount(amountStr: String?, type: ElecQianTiaoTypeBean?) {
        try {
            // parseInt accepts only whole numbers in Int range, so "1500" is stored as 1500, while
            // "12.5", null or an overlong value throws and clears the amount together with its
            // type.
            draftReq.oweAmount = Integer.parseInt(amountStr)
            draftReq.oweTypeCode = type?.code
            draftReq.oweTypeName = type?.name
        } catch (e: Exception) {
            e.printStackTrace()
            draftReq.oweAmount = null
            draftReq.oweTypeCode = null
            draftReq.oweTypeName = null
        }
        saveDraft()
    }

    override fun updateEvidence(bean: ElecQiantiaoAboutEvidenceBean?) {
        // A null bean clears all six evidence fields before saving.
        draftReq.certTypeCode = bean?.evidenceType
        draftReq.certTypeName = bean?.evidenceName
        draftReq.originCertFilePath = bean?.imagePath
        draftReq.originCertFileId = bean?.imageId
        draftReq.cutCertFilePath = bean?.cropImagePath
        draftReq.cutCertFileId = bean?.cropImageId
        saveDraft()
    }
}
