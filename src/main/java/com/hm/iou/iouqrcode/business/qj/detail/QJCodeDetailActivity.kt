/*
 * Shows the detail page for one code id: the id comes from the launch bundle or the preference
 * delegate, the presenter loads the detail, and the presenter calls back into the show methods
 * here. Those methods pick a sub-view for the borrower or lender status and build it into
 * fl_content. Each view is built once and reused on later calls. Every status branch also posts a
 * QJCodeStatusChangedEvent on EventBus with a matching show status. The confirm dialogs and the
 * share dialog send user choices back to the presenter or to an in-app route.
 */
package com.hm.iou.iouqrcode.business.qj.detail

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.hm.iou.base.BaseActivity
import com.hm.iou.base.utils.IntentUtils
import com.hm.iou.iouqrcode.R
import com.hm.iou.iouqrcode.bean.GetQJCodeDetailResBean
import com.hm.iou.iouqrcode.dict.QJCodeBorrowerStatusEnum
import com.hm.iou.iouqrcode.dict.QJCodeLenderStatusEnum
import com.hm.iou.iouqrcode.dict.QJCodeShowStatus
import com.hm.iou.iouqrcode.event.QJCodeStatusChangedEvent
import com.hm.iou.socialshare.bean.PlatFormBean
import com.hm.iou.socialshare.ui.dialog.ShareDialog
import com.hm.iou.socialshare.dict.PlatformEnum
import com.hm.iou.tools.ext.PreferenceDelegate
import com.hm.iou.tools.ext.BundleHelper
import com.hm.iou.uikit.dialog.CommonDialog
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.android.synthetic.main.qjcode_activity_detail.*
import org.greenrobot.eventbus.EventBus

/**
 * Desc: 亲借码详情
 */
class QJCodeDetailActivity : BaseActivity<QjDetailPresenter>(), QJCodeDetailView {
    /**
     * Shows a confirm dialog rather than a toast. The positive button asks the presenter to
     * unblock userId. The negative handler is empty.
     */
    override fun showToast(userId : String) {
        val mDialog = CommonDialog.CommonDialogBuilder(this).apply {
            setMessage("这是你黑名单的用户是否对TA解禁？")
            setPositiveButtonText("解禁黑名单")
            setNegativeButton("取消")
            setOnClickListener(object : CommonDialog.DialogClickListener {
                override fun onPosClick() {
                    mPresenter.unblockLoaner(userId)
                }

                override fun onNegClick() {

                }
            })
        }.create()
        mDialog.show()
    }

    override fun showRemindResult(contentId : String) {
        // Does nothing until showDetail has built borrowerView, because only that method assigns
        // it.
        borrowerView?.refreshItem(contentId)
    }

    /** 屏幕高度减去245dp后的高度 */
    fun getContentHeight(): Int {
        val heightPixels = resources.displayMetrics.heightPixels
        // The 245dp is converted with density and truncated by toInt. For example, with
        // heightPixels 2340 and density 3.0, 245 * 3.0 = 735, so the result is 1605.
        return heightPixels - (mContext.resources.displayMetrics.density * 245).toInt()
    }

    /** 借款人主态 */
    private var borrowerView : NormalShareView? = null
    /** 借款人签署视图 */
    private var signedView : SignInfoView? = null
    /** 出借人主页视图 */
    private var publishView : QJCodeDetailPanel? = null
    /** 出借人下架视图 */
    private var offlineView : SoldOutView? = null
    /** 出借人签约视图 */
    private var signView : ContractActionView? = null

    /** 分享弹窗 */
    private var shareDialog : ShareDialog? = null

    /**
     * Read and written through PreferenceDelegate under ARG_QJ_CODE_ID with a null default. The
     * same key is used for the bundle in initEventAndData and onSaveInstanceState.
     */
    private var mQJCodeId by PreferenceDelegate<String?>(key = ARG_QJ_CODE_ID, default = null)

    override fun getLayoutId(): Int = R.layout.qjcode_activity_detail

    override fun initPresenter(): QjDetailPresenter  = QjDetailPresenter(this,this)

    override fun initEventAndData(bundle: Bundle?) {
        bundle?.apply {
            // A non-String value under the key yields null through as?. When bundle is null the
            // assignment is skipped, so the id stays whatever the delegate already returns.
            mQJCodeId = get(ARG_QJ_CODE_ID) as? String
        }
        // A null or empty id ends the page before any load, so no presenter call is made.
        if(mQJCodeId.isNullOrEmpty()){
            toastErrorMessage("参数异常")
            finish()
        }else{
            // Inside apply, this is the non-null id string, so it can be passed straight to
            // loadDetail.
            mQJCodeId?.apply {
                mPresenter.loadDetail(this)
                mPresenter.recordClickTime()
            }
        }
    }

    override fun finishPage() {
        // Hides the loading overlay and stops its animation once the presenter is done.
        loading.visibility = View.GONE
        loading.stopLoadingAnim()
    }

    override fun showQrCodeUrl(url: String?) {
        // Shows the loading view in its failure state, with url passed as the first argument. A
        // click reloads the detail with the current id, and does nothing if the id is null.
        loading.visibility = View.VISIBLE
        loading.showDataFail(url, View.OnClickListener {
            mQJCodeId?.apply {
                mPresenter.loadDetail(this)
            }
        })
    }

    override fun hideLoading() {
        // Shows the loading view in its loading state, even though the name says hide.
        loading.visibility = View.VISIBLE
        loading.showDataLoading()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super.onBackPressed. This gives a second recordClickTime call, after the one
        // made when the page starts.
        mPresenter.recordClickTime()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super so the share dialog is dismissed and released when the page is
        // destroyed.
        shareDialog?.dismiss()
        shareDialog = null
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        // Saves the id under the key that initEventAndData reads, so a recreated page can reload
        // the same detail.
        bundle?.apply {
            BundleHelper.put(this, ARG_QJ_CODE_ID, mQJCodeId)
        }
    }

    override fun setPrivacyState(isOpen: Boolean) {
        // Forwards the flag to whichever of the three lender views exists. Views not yet built are
        // skipped by the safe calls.
        offlineView?.setSoldOutState(isOpen)
        signView?.setSignedState(isOpen)
        publishView?.setPrivacyOpen(isOpen)
    }

    override fun showDetail(bean: GetQJCodeDetailResBean?) {
        // A null bean or borrowStatus returns early, with no event and no view change. In the
        // branches below, fl_content is cleared only when a view is first built. A view that
        // already exists is updated in place.
        if(bean == null || bean.borrowStatus == null){
            return
        }
        //借款人主态
        if(bean.borrowStatus == QJCodeBorrowerStatusEnum.have_publish.type){
            // have_publish maps to MY_ORDER. The null id falls back to an empty applyId.
            EventBus.getDefault().post(QJCodeStatusChangedEvent(applyId = mQJCodeId ?: "",showStatus = QJCodeShowStatus.MY_ORDER.showStatus))
            if(borrowerView == null){
                fl_content.removeAllViews()
                borrowerView = NormalShareView(this,fl_content,mPresenter)
            }
            borrowerView?.showQrCode(bean.contentPicUrl)
            borrowerView?.showLoaners(bean.squareLoanerRespList)
            borrowerView?.hideRestartPublish()
            borrowerView?.showSoldOut(bean.squareApplyId)    //显示下架视图
            //借款人下架主态
        } else if(bean.borrowStatus == QJCodeBorrowerStatusEnum.have_sold_out.type){
            // have_sold_out maps to INITIATIVE_OFFLINE. It hides the sold-out action and offers
            // restart publishing for squareApplyId.
            EventBus.getDefault().post(QJCodeStatusChangedEvent(applyId = mQJCodeId ?: "",showStatus = QJCodeShowStatus.INITIATIVE_OFFLINE.showStatus))
            if(borrowerView == null){
                fl_content.removeAllViews()
                borrowerView = NormalShareView(this,fl_content,mPresenter)
            }
            borrowerView?.showQrCode(bean.contentPicUrl)
            borrowerView?.showLoaners(bean.squareLoanerRespList)
            borrowerView?.hideSoldOut()
            borrowerView?.showRestartPublish(bean.squareApplyId)
            //借款人签约成功视图
        } else if(bean.borrowStatus == QJCodeBorrowerStatusEnum.have_sign_success.type){
            // have_sign_success maps to COMPLETE and uses SignInfoView. contentPicUrl is bound as
            // the PDF url here, not shown as a QR code.
            EventBus.getDefault().post(QJCodeStatusChangedEvent(applyId = mQJCodeId ?: "",showStatus = QJCodeShowStatus.COMPLETE.showStatus))
            if (signedView == null){
                fl_content.removeAllViews()
                signedView = SignInfoView(this,fl_content,mPresenter)
            }
            signedView?.loadHeaderImage(bean.borrowHeadPhoto)
            signedView?.loadAvatar(bean.loanerHeadPhoto)
            signedView?.setSignTime(bean.contentDate)
            signedView?.bindFriendDetail(bean.userId)
            signedView?.bindPdfUrl(bean.contentPicUrl)
        } else {
            // Any other borrower status posts EMPTY but renders the same way as have_publish.
            EventBus.getDefault().post(QJCodeStatusChangedEvent(applyId = mQJCodeId ?: "",showStatus = QJCodeShowStatus.EMPTY.showStatus))
            //外态
            if(borrowerView == null){
                fl_content.removeAllViews()
                borrowerView = NormalShareView(this,fl_content,mPresenter)
            }
            borrowerView?.showQrCode(bean.contentPicUrl)
            borrowerView?.showLoaners(bean.squareLoanerRespList)
            borrowerView?.hideRestartPublish()
            borrowerView?.showSoldOut(bean.squareApplyId)    //显示下架视图
        }
    }

    override fun showSignedDetail(bean: GetQJCodeDetailResBean?) {
        // loanerStatus is converted with toInt before each comparison with the enum type values. A
        // null bean or status returns with nothing posted.
        if(bean == null || bean.loanerStatus == null){
            return
        }
        //出借人主态
        if(bean.loanerStatus?.toInt() == QJCodeLenderStatusEnum.have_publish_not_me.type){
            // have_publish_not_me maps to ONLINE and shows sign actions. A null collectionFlag is
            // treated as false.
            EventBus.getDefault().post(QJCodeStatusChangedEvent(applyId = mQJCodeId ?: "",showStatus = QJCodeShowStatus.ONLINE.showStatus))
            if(publishView == null){
                fl_content.removeAllViews()
                publishView = QJCodeDetailPanel(this,fl_content,mPresenter)
            }
            publishView?.showCodePic(bean.contentPicUrl)
            publishView?.showSignActions(bean.squareApplyId, bean.userId, bean.collectionFlag ?:false)
            //出借出人主态
        } else if(bean.loanerStatus?.toInt() == QJCodeLenderStatusEnum.have_publish_is_me.type){
            // have_publish_is_me maps to WAIT and shows the creator actions instead of the sign
            // actions.
            EventBus.getDefault().post(QJCodeStatusChangedEvent(applyId = mQJCodeId ?: "",showStatus = QJCodeShowStatus.WAIT.showStatus))
            if(publishView == null){
                fl_content.removeAllViews()
                publishView = QJCodeDetailPanel(this,fl_content,mPresenter)
            }
            publishView?.showCodePic(bean.contentPicUrl)
            publishView?.showCreatorActions(bean.squareApplyId, bean.userId, bean.collectionFlag ?:false)
            //出借人下架态
        } else if(bean.loanerStatus?.toInt() == QJCodeLenderStatusEnum.have_sold_out.type){
            // This branch and the two signed branches below call removeAllViews. Whatever
            // fl_content already holds is cleared when the view is first built here.
            EventBus.getDefault().post(QJCodeStatusChangedEvent(applyId = mQJCodeId ?: "",showStatus = QJCodeShowStatus.OFFLINE.showStatus))
            if(offlineView == null){
                fl_content.removeAllViews()
                offlineView = SoldOutView(this,fl_content,mPresenter)
            }
            // offlineDate is set on every call, including when the view is reused. A null
            // collectionFlag gives false.
            offlineView?.setSoldOutTime(bean.offlineDate)
            offlineView?.setSoldOutState(bean.collectionFlag ?: false)
            //出借人完成态视图
        } else if(bean.loanerStatus?.toInt() == QJCodeLenderStatusEnum.have_sign_not_me.type){
            // have_sign_not_me maps to COMPLETE and shows the signed state from collectionFlag.
            EventBus.getDefault().post(QJCodeStatusChangedEvent(applyId = mQJCodeId ?: "",showStatus = QJCodeShowStatus.COMPLETE.showStatus))
            if(signView == null){
                fl_content.removeAllViews()
                signView = ContractActionView(this,fl_content,mPresenter)
            }
            signView?.loadHeaderImage(bean.borrowHeadPhoto)
            signView?.loadAvatar(bean.loanerHeadPhoto)
            signView?.setSignTime(bean.contentDate)
            signView?.setSignedState(bean.collectionFlag ?: false)
            //出借人完成态视图并我是出借人
        } else if(bean.loanerStatus?.toInt() == QJCodeLenderStatusEnum.have_sign_is_me.type){
            // have_sign_is_me also posts COMPLETE and reuses the same ContractActionView. It shows
            // contact and PDF actions for userId and contentPicUrl instead.
            EventBus.getDefault().post(QJCodeStatusChangedEvent(applyId = mQJCodeId ?: "",showStatus = QJCodeShowStatus.COMPLETE.showStatus))
            if(signView == null){
                fl_content.removeAllViews()
                signView = ContractActionView(this,fl_content,mPresenter)
            }
            signView?.loadHeaderImage(bean.borrowHeadPhoto)
            signView?.loadAvatar(bean.loanerHeadPhoto)
            signView?.setSignTime(bean.contentDate)
            signView?.showConnectAndPdf(bean.userId,bean.contentPicUrl)
        } else {
            // Any other lender status posts EMPTY and renders the same way as have_publish_not_me.
            EventBus.getDefault().post(QJCodeStatusChangedEvent(applyId = mQJCodeId ?: "",showStatus = QJCodeShowStatus.EMPTY.showStatus))
            //外态
            if(publishView == null){
                fl_content.removeAllViews()
                publishView = QJCodeDetailPanel(this,fl_content,mPresenter)
            }
            publishView?.showCodePic(bean.contentPicUrl)
            publishView?.showSignActions(bean.squareApplyId, bean.userId, bean.collectionFlag ?:false)
        }
    }

    override fun showUserInfo(msg: String, contentId: String,loanerId: String) {
        // The positive button asks the presenter to delete the record for contentId. The negative
        // button opens the in-app friend detail route for loanerId.
        val mDialog = CommonDialog.CommonDialogBuilder(this).apply {
            setMessage(msg)
            setPositiveButtonText("删除记录")
            setNegativeButton("联系TA")
            setOnClickListener(object : CommonDialog.DialogClickListener {
                override fun onPosClick() {
                    mPresenter.deleteRecord(contentId)
                }

                override fun onNegClick() {
                    // Uri.encode escapes loanerId so reserved characters cannot break the query
                    // string. For example, "a b" becomes "a%20b".
                    IntentUtils.openUrl(mContext,"hmiou://m.54jietiao.com/message/firend_detail?userId=" + Uri.encode(loanerId))
                }
            })
        }.create()
        mDialog.show()
    }

    fun showShareDialog(bitmap: Bitmap) {
        // Any previous share dialog is dismissed before a new one is built, so repeated calls keep
        // one stored instance.
        shareDialog?.dismiss()
        val list = ArrayList<PlatFormBean>()
        // Platforms are added in this order: WEIXIN, QQ, WEIXIN_CIRCLE, SAVE.
        list.add(PlatFormBean(PlatformEnum.WEIXIN))
        list.add(PlatFormBean(PlatformEnum.QQ))
        list.add(PlatFormBean(PlatformEnum.WEIXIN_CIRCLE))
        list.add(PlatFormBean(PlatformEnum.SAVE))
        val dialogBuilder = ShareDialog.ShareDialogBuilder(this)
        dialogBuilder.setTitle("分享《借款申请书》，自己寻找出借人")
        dialogBuilder.setThumbnail(bitmap)
        dialogBuilder.setPlatforms(list)
        dialogBuilder.setListener(ShareListener())
        // create() builds and shows the dialog; it is stored so it can be dismissed later.
        shareDialog = dialogBuilder.create()
    }


    /**
     * All four callbacks are empty, so share start, success, cancel and error cause no change on
     * this page.
     */
    class ShareListener : UMShareListener {
        override fun onResult(share_media: SHARE_MEDIA) {

        }

        override fun onCancel(share_media: SHARE_MEDIA) {

        }

        override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {

        }

        override fun onStart(share_media: SHARE_MEDIA) {

        }
    }

    companion object {
        /**
         * One key is used both for the launch or saved bundle and for the preference behind
         * mQJCodeId.
         */
        private const val ARG_QJ_CODE_ID = "qj_code_id"
    }
}
