/*
 * Detail screen for one IOU that reads an IOU id and a justice id, asks IouDetailPresenterImpl to
 * load data, and then serves as the ExtContractView the presenter calls back into. Those callbacks
 * either switch the bottom status bar between fixed states, add header views to the comment
 * RecyclerView the first time they are needed, or show dialogs. Share, PDF-share, refusal, choice
 * and option-list dialogs are kept in fields and reshown on later calls instead of being rebuilt.
 * onActivityResult first hands each result to the header helpers, then handles request codes 100
 * and 101. onDestroy releases the two share dialogs.
 */
package com.hm.iou.jietiao.business.detailv2.elec.qiantiao.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.hm.iou.base.BaseActivity
import com.hm.iou.database.table.IouData
import com.hm.iou.jietiao.IouNavigator
import com.hm.iou.jietiao.R
import com.hm.iou.jietiao.business.comment.CommentAdapter
import com.hm.iou.jietiao.business.comment.CommentPanel
import com.hm.iou.jietiao.business.detail.extcontract.ExtContractView
import com.hm.iou.jietiao.business.detail.extcontract.impl.IouDetailPresenterImpl
import com.hm.iou.jietiao.business.detailv2.base.ChoiceDialog
import com.hm.iou.jietiao.business.detailv2.base.OptionItem
import com.hm.iou.jietiao.business.detailv2.base.OptionListDialog
import com.hm.iou.router.Router
import com.hm.iou.socialshare.bean.PlatFormBean
import com.hm.iou.socialshare.dict.PlatformEnum
import com.hm.iou.socialshare.ui.dialog.ShareDialog
import com.hm.iou.tools.ext.BundleHelper
import com.hm.iou.tools.ext.setSafeClick
import com.hm.iou.uikit.EmptyLoadMoreView
import com.hm.iou.uikit.dialog.CommonDialog
import com.hm.iou.uikit.dialog.HMButtonActionSheetDialog
import com.hm.iou.uikit.dialog.ListActionSheetDialog
import kotlinx.android.synthetic.main.jietiao_activity_qiantiao_detail_main.*

class QiantiaoDetailActivity : BaseActivity<IouDetailPresenterImpl>(), ExtContractView {

    // Passed to the presenter's loadData. Written out in onSaveInstanceState and read back in
    // initEventAndData, so a recreated activity reloads the same IOU.
    private var iouId: String? = null
    private var justiceId: String? = null

    private lateinit var mCommentAdapter: CommentAdapter
    // Created by the first showIouData call; later calls only rebind it.
    private var headerViewHelper: QiantiaoDetailHeaderViewHelper? = null
    // Created by the first showPermissionDenied call. While it exists it also gets activity
    // results, onResume and onDestroy calls.
    private var contractHeaderHelper: VoucherDetailView? = null
    // Created by the first showPermissionDenied call; until then, taps on tvAddComment do nothing.
    private var iouDetailHelper: CommentPanel? = null
    // Null until showRefuseReason builds it. While it is null, the ivShare tap asks the presenter
    // for the contract link instead of showing a dialog.
    private var shareDialog: ShareDialog? = null
    // Built by the first setActionVisibility call. Later calls only change its selected index and
    // show it again.
    private var timePickerDialog: ChoiceDialog? = null
    private var itemListDialog: OptionListDialog? = null
    private var pdfShareDialog: ShareDialog? = null
    // Holds whichever dialog the first showContractInfo call built, refused or not. Every later
    // call reshows that same dialog and ignores the new arguments.
    private var refusedDialog: CommonDialog? = null

    override fun getLayoutId(): Int = R.layout.jietiao_activity_qiantiao_detail_main

    override fun initEventAndData(savedInstanceState: Bundle?) {
        // Each id is tried under two key spellings: "iou_id" then "iouId", and "justiceId" then
        // "justice_id". The second key is read only when the first gives null or an empty string.
        iouId = intent.getStringExtra("iou_id")
        justiceId = intent.getStringExtra("justiceId")

        if (iouId.isNullOrEmpty()) {
            iouId = intent.getStringExtra("iouId")
        }
        if (justiceId.isNullOrEmpty()) {
            justiceId = intent.getStringExtra("justice_id")
        }
        // Saved state wins over the intent. A key missing from the bundle sets the field back to
        // null.
        savedInstanceState?.let {
            iouId = it.getString("iou_id")
            justiceId = it.getString("justiceId")
        }
        // The adapter must exist before loadData runs, because presenter callbacks such as
        // showIouData add headers to mCommentAdapter. Reading that lateinit property before it is
        // set would throw.
        initRecyclerView()
        initBottomViews()
        mPresenter.loadData(iouId, justiceId)
    }

    private fun initBottomViews() {
        ivBack.setSafeClick { finish() }

        // The label on this button is set by the status methods below; the presenter decides what
        // the tap does.
        btn_iou_action.setSafeClick {
            mPresenter.handleAction()
        }

        ivLog.setSafeClick { mPresenter.showSignLogs() }
        tvAddComment.setSafeClick {
            // The tapped view is cast to TextView and handed to the comment panel's add dialog.
            iouDetailHelper?.showAddDialog(it as TextView)
        }

        // Menu item 0 opens receipt creation. Item 1 asks for confirmation before calling
        // deleteIou.
        ivMore.setSafeClick {
            val dialog = ListActionSheetDialog.Builder(this)
            dialog.setItems(listOf("开具收条", "隐藏欠条"))
            dialog.setShowCheckMark(false)
            dialog.setOnItemSelectedListener(object : ListActionSheetDialog.OnItemSelectedListener {
                override fun onItemSelected(position: Int, text: String?) {
                    if (position == 0) {
                        IouNavigator.openElecReceiveCreate(this@QiantiaoDetailActivity)
                    } else if (position == 1) {
                        val builder = CommonDialog.CommonDialogBuilder(mContext)
                        builder.setTitle("隐藏欠条")
                        builder.setMessage(resources.getString(R.string.jietiao_detailv2_elec_delete_message))
                        builder.setPositiveButtonText("永久隐藏")
                        builder.setNegativeButton("取消")
                        builder.setOnClickListener(object : CommonDialog.DialogClickListener {
                            override fun onPosClick() {
                                mPresenter.deleteIou()
                            }

                            override fun onNegClick() {
                            }
                        })
                        builder.create().show()
                    }
                }
            })
            dialog.create().show()
        }

        // The share dialog exists only after showRefuseReason has built it; until then a tap
        // fetches the contract link first.
        ivShare.setSafeClick {
            shareDialog?.let {
                it.show()
            } ?: mPresenter.shareContractLink()
        }

        // This control asks the presenter for alert settings. Its icon is the one set by
        // showContractState.
        ivContractShare.setSafeClick {
            mPresenter.onAlertSettingClick()
        }
    }

    // Load-more is switched on with EmptyLoadMoreView and EmptyLoadMoreListener, so the adapter
    // never fetches more items. All content arrives as header views.
    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(this)
        rv_iou_detail.layoutManager = layoutManager
        mCommentAdapter = CommentAdapter(this)
        mCommentAdapter.setLoadMoreView(EmptyLoadMoreView()) //空视图
        mCommentAdapter.bindToRecyclerView(rv_iou_detail) //添加到RecyclerView
        mCommentAdapter.setOnLoadMoreListener(EmptyLoadMoreListener, rv_iou_detail)
        // INVISIBLE keeps the bar's space in the layout until one of the status methods makes it
        // VISIBLE or GONE.
        ll_iou_contract_status.visibility = View.INVISIBLE
    }

    // Switches to comment mode: comments shown, status bar removed. The null checks mean repeated
    // calls neither add duplicate headers nor reload. The voucher view goes to header position 1
    // and the comment panel to position 3.
    override fun showPermissionDenied() {
        ll_iou_comment.visibility = View.VISIBLE
        ll_iou_contract_status.visibility = View.GONE
        if (contractHeaderHelper == null) {
            contractHeaderHelper = VoucherDetailView(this, mPresenter)
            mCommentAdapter.addHeaderView(contractHeaderHelper!!.mContentView, 1)
            contractHeaderHelper?.loadVoucher(false)
        }
        if (iouDetailHelper == null) {
            // The panel receives whatever IouData the presenter holds at this moment, which may be
            // null.
            val iouData = mPresenter.getIouData()
            iouDetailHelper = CommentPanel(this, mPresenter, iouData, mCommentAdapter)
            mCommentAdapter.addHeaderView(iouDetailHelper!!.getRootView(), 3)
            iouDetailHelper?.loadComments()
        }
    }

    // Each of the following status methods sets the same group of views: status bar and comment
    // visibility, label, countdown visibility, and the action button's text, text colour and
    // background. This state is an unrelated contract with the "confirm now" action and no
    // countdown.
    override fun showEmptyView() {
        ll_iou_contract_status.visibility = View.VISIBLE
        ll_iou_comment.visibility = View.GONE
        tv_iou_status_label.text = "不相关合同"
        tv_iou_countdown.visibility = View.GONE
        btn_iou_action.text = "立即确认"
        btn_iou_action.setTextColor(resources.getColor(com.hm.iou.R.color.hg))
        btn_iou_action.setBackgroundResource(R.drawable.jietiao_bg_btn_confirm_rounded_selector_v2)
    }

    // A new dialog is built on every call; only the positive button does anything, calling
    // deleteIou.
    override fun showNotice(msg: String) {
        val builder = CommonDialog.CommonDialogBuilder(this)
        builder.setTitle("温馨提示")
        builder.setMessage(msg)
        builder.setPositiveButtonText("删除合同")
        builder.setNegativeButton("取消")
        builder.setOnClickListener(object : CommonDialog.DialogClickListener {
            override fun onPosClick() {
                mPresenter.deleteIou()
            }

            override fun onNegClick() {
            }
        })
        builder.create().show()
    }

    //超过签约时间
    override fun showErrorMessage(msg: String) {
        val builder = CommonDialog.CommonDialogBuilder(this)
        builder.setTitle("超过签署时间")
        builder.setMessage(msg)
        builder.setPositiveButtonText("取消")
        builder.setNegativeButton("隐藏")
        builder.setOnClickListener(object : CommonDialog.DialogClickListener {
            override fun onPosClick() {
            }

            override fun onNegClick() {
                mPresenter.deleteIou()
            }
        })
        builder.create().show()
    }

    // Countdown state with the "remind to confirm" action. showWarning fills in the countdown
    // text.
    override fun clearInput() {
        ll_iou_contract_status.visibility = View.VISIBLE
        ll_iou_comment.visibility = View.GONE
        tv_iou_status_label.text = "倒计时："
        tv_iou_countdown.visibility = View.VISIBLE
        btn_iou_action.text = "提醒确认"
        btn_iou_action.setTextColor(resources.getColor(com.hm.iou.R.color.hg))
        btn_iou_action.setBackgroundResource(R.drawable.jietiao_bg_btn_confirm_rounded_selector_v2)
    }

    // Refused state in the disabled button style. enable=true labels the button "reason", false
    // labels it "hide".
    override fun setRefreshEnabled(enable: Boolean) {
        ll_iou_contract_status.visibility = View.VISIBLE
        ll_iou_comment.visibility = View.GONE
        tv_iou_status_label.text = "已拒签的合同"
        tv_iou_countdown.visibility = View.GONE
        btn_iou_action.text = if (enable) "理由" else "隐藏"
        btn_iou_action.setTextColor(resources.getColor(com.hm.iou.R.color.hh))
        btn_iou_action.setBackgroundResource(R.drawable.jietiao_bg_btn_unenabled_rounded)
    }

    // Expired state whose button reads "hide". It differs from showSubmitSuccess only in the
    // button text.
    override fun resetInputState() {
        ll_iou_contract_status.visibility = View.VISIBLE
        ll_iou_comment.visibility = View.GONE
        tv_iou_status_label.text = "已过期的合同"
        tv_iou_countdown.visibility = View.GONE
        btn_iou_action.text = "隐藏"
        btn_iou_action.setTextColor(resources.getColor(com.hm.iou.R.color.hh))
        btn_iou_action.setBackgroundResource(R.drawable.jietiao_bg_btn_unenabled_rounded)
    }

    override fun showSubmitSuccess() {
        ll_iou_contract_status.visibility = View.VISIBLE
        ll_iou_comment.visibility = View.GONE
        tv_iou_status_label.text = "已过期的合同"
        tv_iou_countdown.visibility = View.GONE
        btn_iou_action.text = "签章"
        btn_iou_action.setTextColor(resources.getColor(com.hm.iou.R.color.hh))
        btn_iou_action.setBackgroundResource(R.drawable.jietiao_bg_btn_unenabled_rounded)
    }

    // Changes only the countdown text. The countdown is visible only after clearInput or
    // dismissRefresh.
    override fun showWarning(s: String) {
        tv_iou_countdown.text = s
    }

    //显示合同状态的图标
    override fun showContractState(iconRes: Int) {
        ivContractShare.setImageResource(iconRes)
    }

    // Returning early after reshowing the cached dialog means nameAndTime, reason and isRefused
    // are used only on the first call.
    override fun showContractInfo(nameAndTime: String, reason: String, isRefused: Boolean) {
        refusedDialog?.let {
            it.show()
            return
        }
        if (isRefused) {
            val contentView = layoutInflater.inflate(R.layout.jietiao_dialog_elec_contract_refused, null)
            contentView.findViewById<TextView>(R.id.tv_name_and_time)!!.text = nameAndTime
            contentView.findViewById<TextView>(R.id.tv_reason)!!.text = reason
            val builder = CommonDialog.CommonDialogBuilder(this)
            builder.setCustomView(contentView)
            refusedDialog = builder.create()
            contentView.findViewById<Button>(R.id.btn_re_sign)!!.setSafeClick {
                mPresenter.openFriendDetail()
                refusedDialog?.dismiss()
            }
            contentView.findViewById<Button>(R.id.btn_hide)!!.setSafeClick {
                mPresenter.deleteIou()
                refusedDialog?.dismiss()
            }
            contentView.findViewById<ImageView>(R.id.iv_close)!!.setSafeClick {
                refusedDialog?.dismiss()
            }
        } else {
            // Not refused: a confirm dialog in which "hide now" calls deleteIou and "give up
            // hiding" does nothing.
            val builder = CommonDialog.CommonDialogBuilder(this)
            builder.setTitle("隐藏")
            builder.setMessage(reason)
            builder.setMessageGravity(Gravity.CENTER)
            builder.setPositiveButtonText("立即隐藏")
            builder.setNegativeButton("放弃隐藏")
            builder.setOnClickListener(object : CommonDialog.DialogClickListener {
                override fun onPosClick() {
                    mPresenter.deleteIou()
                }

                override fun onNegClick() {
                }
            })
            refusedDialog = builder.create()
        }
        refusedDialog?.show()
    }

    // Same hide confirmation as the non-refused branch of showContractInfo, but built fresh on
    // every call and not cached.
    override fun setStatusText(msg: CharSequence) {
        val builder = CommonDialog.CommonDialogBuilder(this)
        builder.setTitle("隐藏")
        builder.setMessage(msg)
        builder.setMessageGravity(Gravity.CENTER)
        builder.setPositiveButtonText("立即隐藏")
        builder.setNegativeButton("放弃隐藏")
        builder.setOnClickListener(object : CommonDialog.DialogClickListener {
            override fun onPosClick() {
                mPresenter.deleteIou()
            }

            override fun onNegClick() {
            }
        })
        builder.create().show()
    }

    // On the first call this only builds and stores the dialog with WeChat, QQ, email and SMS
    // targets. show() is called only on an already cached instance, either by a later call or by
    // the ivShare tap.
    override fun showRefuseReason(content: String) {
        shareDialog?.let {
            it.show()
            return
        }
        val platformList = mutableListOf<PlatFormBean>()
        platformList.add(PlatFormBean(PlatformEnum.WEIXIN))
        platformList.add(PlatFormBean(PlatformEnum.QQ))
        platformList.add(PlatFormBean(PlatformEnum.EMAIL))
        platformList.add(PlatFormBean(PlatformEnum.SMS))
        val iouData = mPresenter.getIouData()
        val builder = ShareDialog.ShareDialogBuilder(this)
        builder.setContent(content)
        builder.setPlatforms(platformList)
        // When the presenter has no IouData, the IOU id is null and the kind falls back to 0.
        builder.setIouInfo(iouData?.iouId, iouData?.iouKind ?: 0)
        shareDialog = builder.build()
    }

    // Same build-then-cache pattern as showRefuseReason, for a PDF with WeChat, QQ and save
    // targets. show() runs only on an already cached instance.
    override fun openPdfPreview(title: String, pdfUrl: String) {
        pdfShareDialog?.let {
            it.show()
            return
        }
        val platformList = mutableListOf<PlatFormBean>()
        platformList.add(PlatFormBean(PlatformEnum.WEIXIN))
        platformList.add(PlatFormBean(PlatformEnum.QQ))
        platformList.add(PlatFormBean(PlatformEnum.SAVE))
        val builder = ShareDialog.ShareDialogBuilder(this)
        builder.setPdfUrl(pdfUrl)
        builder.setPlatforms(platformList)
        builder.setSaveEnabled(true)
        builder.setTitle(title)
        builder.setShareListener(EmptyShareListener())
        pdfShareDialog = builder.build()
    }

    // Countdown state like clearInput, except that the button reads "confirm now".
    override fun dismissRefresh() {
        ll_iou_contract_status.visibility = View.VISIBLE
        ll_iou_comment.visibility = View.GONE
        tv_iou_status_label.text = "倒计时："
        tv_iou_countdown.visibility = View.VISIBLE
        btn_iou_action.text = "立即确认"
        btn_iou_action.setTextColor(resources.getColor(com.hm.iou.R.color.hg))
        btn_iou_action.setBackgroundResource(R.drawable.jietiao_bg_btn_confirm_rounded_selector_v2)
    }

    // The incoming value is used as the ChoiceDialog's selected index, not as a View visibility.
    // The chosen index goes to submitIouAction through a listener that is attached once, when the
    // dialog is built.
    override fun setActionVisibility(visibility: Int) {
        timePickerDialog?.let {
            //以前设置过，就显示
            it.setSelectedIndex(visibility)
            it.show()
        } ?: run {
            val builder = ChoiceDialog.Builder(this)
            builder.setSelectedIndex(visibility)
            val dialog = builder.build()
            timePickerDialog = dialog
            dialog.setOnChoiceListener(object : ChoiceDialog.OnChoiceListener {
                override fun onItemSelected(selectedIndex: Int) {
                    mPresenter.submitIouAction(selectedIndex)
                }
            })
            dialog.show()
        }
    }

    // One dialog is reused, and each call replaces its items with the given list before showing
    // it.
    override fun showContractList(list: List<OptionItem>) {
        if (itemListDialog == null) {
            itemListDialog = OptionListDialog(this)
        }
        itemListDialog?.let {
            it.setItems(list)
            it.show()
        }
    }

    override fun showIouData(iouData: IouData) {
        // The header is added without an index on the first call only; after that the existing
        // helper is just bound to the new data.
        headerViewHelper = headerViewHelper ?: run {
            val helper = QiantiaoDetailHeaderViewHelper(this)
            mCommentAdapter.addHeaderView(helper.containerView)
            helper
        }
        headerViewHelper?.bindData(iouData)
    }

    override fun initPresenter(): IouDetailPresenterImpl = IouDetailPresenterImpl(this, this)

    // Both helpers see every result before the request-code checks, so photo and picture results
    // reach them even when the code is 100 or 101.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        contractHeaderHelper?.onPhotoResult(requestCode, resultCode, data)
        iouDetailHelper?.handlePicResult(requestCode, resultCode, data)

        // Code 100 with RESULT_OK shows three buttons. Button 0 checks seal permission, button 1
        // opens QiantiaoRefuseActivity and button 2 does nothing. The return keeps code 100 out of
        // the 101 branch whatever the result code.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                val builder = HMButtonActionSheetDialog.Builder(this)
                builder.setButtons("“事实”属实，签署欠条" to HMButtonActionSheetDialog.ButtonStyle.Yellow,
                        "“事实”不符，退还欠条" to HMButtonActionSheetDialog.ButtonStyle.BlackBordered, "考虑一下" to HMButtonActionSheetDialog.ButtonStyle.BlackBordered)
                builder.setOnClickListener(object : HMButtonActionSheetDialog.ButtonClickListener {
                    override fun onButtonClick(position: Int) {
                        if (position == 0) {
                            mPresenter.checkSealPermission()
                        } else if (position == 1) {
                            val activity = this@QiantiaoDetailActivity
                            // If there is no IouData or justice id, an empty string is passed as
                            // "justice_id".
                            val data = mPresenter.getIouData()?.justiceId ?: ""
                            val bundle = Bundle()
                            BundleHelper.putAll(bundle, kotlin.Pair("justice_id", data))
                            //点击之后跳转界面
                            val intent = Intent(activity, QiantiaoRefuseActivity::class.java)
                            if (activity !is Activity) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                            intent.putExtras(bundle)
                            activity.startActivity(intent)

                        }
                    }
                })
                val dialog = builder.build()
                //显示对话框
                dialog.show()
            }
            return
        }

        // Code 101 with RESULT_OK and data: the returned "pwd" and "sign_id" go to the PDF
        // creation route along with the current IOU id. Nothing happens when the presenter has no
        // IouData.
        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val pwd = data.getStringExtra("pwd")
                val signId = data.getStringExtra("sign_id")
                val iouData = mPresenter.getIouData()
                if (iouData != null) {
                    val currentIouId = iouData.iouId
                    val nav = Router.getInstance().resolve("app://router.example/iou_create/elec_qiantiao_create_pdf")
                    nav.putExtra("iou_id", currentIouId)
                    nav.putExtra("signature_id", signId)
                    nav.putExtra("signature_pwd", pwd)
                    nav.navigate(this)
                }
            }
        }
    }

    // The share dialogs are released and their fields cleared so that nothing can show them again.
    override fun onDestroy() {
        super.onDestroy()
        shareDialog?.let {
            it.release()
        }
        shareDialog = null

        pdfShareDialog?.let {
            it.release()
        }
        pdfShareDialog = null

        contractHeaderHelper?.retry()
    }

    override fun onResume() {
        super.onResume()
        // Lets the voucher header refresh when it has work pending; this does nothing before
        // showPermissionDenied has created it.
        contractHeaderHelper?.refreshIfPending()
    }

    // Stores both ids under the same keys that initEventAndData reads back when the activity is
    // recreated.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState?.putString("iou_id", iouId)
        outState?.putString("justiceId", justiceId)
    }

    companion object
}
