/*
 * Shows the detail page of one electronic receipt as a single RecyclerView. Its CommentAdapter
 * carries header views (receipt content, contract receive view, comment panel) above the comment
 * rows. Startup reads the receipt id, builds the list and asks the presenter to load data. The
 * presenter then calls back through the ElecReceiveDetailView methods. Helpers and the share
 * dialog are created once, reused, and receive the activity's result, resume and destroy events.
 */
package com.hm.iou.jietiao.business.detailv2.elec.receive

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hm.iou.base.BaseActivity
import com.hm.iou.base.comm.ShareReporter
import com.hm.iou.database.table.IouData
import com.hm.iou.jietiao.IouNavigator
import com.hm.iou.jietiao.R
import com.hm.iou.jietiao.business.comm.ElecReceiptDetailContentViewHelper
import com.hm.iou.jietiao.business.comm.IouDisplayUtils
import com.hm.iou.jietiao.business.comment.CommentAdapter
import com.hm.iou.jietiao.business.comment.CommentItem
import com.hm.iou.jietiao.business.comment.CommentPanel
import com.hm.iou.sharedata.dict.IOUStatusEnum
import com.hm.iou.socialshare.bean.PlatFormBean
import com.hm.iou.socialshare.ui.dialog.ShareDialog
import com.hm.iou.socialshare.dict.PlatformEnum
import com.hm.iou.tools.ext.BundleHelper
import com.hm.iou.uikit.EmptyLoadMoreView
import com.hm.iou.uikit.dialog.CommonDialog
import com.hm.iou.uikit.dialog.ListActionSheetDialog
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.android.synthetic.main.jt_activity_detail_elec_receive_v3.*

/**
 * 电子收条详情
 */
class ElecReceiveDetailActivity : BaseActivity<ElecReceivePresenter>(), ElecReceiveDetailView, View.OnClickListener {

    // Read from the intent or saved state in initEventAndData and written back in
    // onSaveInstanceState; may stay null when neither holds a value.
    private var iouId: String? = null
    private var contentViewHelper: ElecReceiptDetailContentViewHelper? = null
    // The helpers below stay null until their first creation, so every use goes through safe
    // calls.
    private var headerHelper: ElecContractReceiveView? = null
    private var commentHelper: CommentPanel? = null
    private var shareDialog: ShareDialog? = null
    private var adapter: CommentAdapter? = null

    override fun setStatusIcon(iconRes: Int) {
        img_status_briefly.setImageResource(iconRes)
    }

    override fun refreshComment(commentId: String) {
        commentHelper?.removeComment(commentId)
    }

    // The first call only builds and stores the dialog, and only when the presenter has receipt
    // data; later calls show the stored dialog and ignore the new title and image URL.
    override fun showShareDialog(title: String, shareImageUrl: String) {
        if (shareDialog == null) {
            val platForms = ArrayList<PlatFormBean>()
            platForms.add(PlatFormBean(PlatformEnum.WEIXIN))
            platForms.add(PlatFormBean(PlatformEnum.QQ))
            platForms.add(PlatFormBean(PlatformEnum.EMAIL))

            mPresenter.getIouData()?.run {
                val builder = ShareDialog.ShareDialogBuilder(this@ElecReceiveDetailActivity)
                builder.setPlatforms(platForms)
                builder.setTitle(title)
                builder.setImageUrl(shareImageUrl)
                builder.setCancelable(true)
                builder.setCanceledOnTouchOutside(true)
                builder.setIouInfo(this.iouId, this.iouKind)
                builder.setShareListener(object : UMShareListener {
                    override fun onResult(share_media: SHARE_MEDIA) {
                        // The status argument is 1 for result, 2 for cancel and 3 for error; only
                        // the error report carries a message.
                        ShareReporter.report(IouDisplayUtils.getKindCode(this@run.iouKind), share_media, 1, null)
                    }

                    override fun onCancel(share_media: SHARE_MEDIA) {
                        ShareReporter.report(IouDisplayUtils.getKindCode(this@run.iouKind), share_media, 2, null)
                    }

                    override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
                        ShareReporter.report(IouDisplayUtils.getKindCode(this@run.iouKind), share_media, 3, throwable.message)
                    }

                    override fun onStart(share_media: SHARE_MEDIA) {

                    }
                })
                shareDialog = builder.build()
            }
        } else {
            shareDialog?.show()
        }
    }

    // The content header is created and added once; later calls only refill it with the new data.
    override fun showIouData(data: IouData) {
        if (contentViewHelper == null) {
            contentViewHelper = ElecReceiptDetailContentViewHelper(mContext)
            adapter?.addHeaderView(contentViewHelper?.rootView)
        }
        contentViewHelper?.fillData(data)
    }

    // The header indices 1 and 3 assume the content header from showIouData is already at position
    // 0.
    override fun addHeaders() {
        if (headerHelper == null) {
            val helper = ElecContractReceiveView(this@ElecReceiveDetailActivity, mPresenter)
            adapter?.addHeaderView(helper.view, 1)
            headerHelper = helper
        }
        // Contracts reload on every call, while comments load only when the panel is first
        // created.
        headerHelper?.reloadContracts(false)

        if (commentHelper == null) {
            // The panel gets the same adapter so it can put comment rows into this list.
            val commentPanel = CommentPanel(this, mPresenter, mPresenter.getIouData(), adapter)
            adapter?.addHeaderView(commentPanel.rootView, 3)
            commentPanel.loadComments()
            commentHelper = commentPanel
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.jt_activity_detail_elec_receive_v3
    }

    override fun initPresenter(): ElecReceivePresenter {
        return ElecReceivePresenter(this, this)
    }

    override fun initEventAndData(savedInstanceState: Bundle?) {
        // The key "iou_id" wins and "iouId" is only a fallback; saved state overrides both, e.g.
        // an intent with only iouId="A" gives A, but after recreation the saved "iou_id" value is
        // used.
        iouId = intent.getStringExtra("iou_id")
        if (TextUtils.isEmpty(iouId)) {//因为以前用的是iouId那个key，为兼容历史数据就同时兼容两个key
            iouId = intent.getStringExtra("iouId")
        }
        if (savedInstanceState != null) {
            iouId = savedInstanceState.getString("iou_id")
        }
        // Must run before loading, since the presenter's callbacks add headers to the adapter that
        // initView creates.
        initView()
        mPresenter.loadIouData(iouId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results go to the share SDK for its callbacks and to both helpers for picked pictures;
        // helpers not yet created are skipped.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        headerHelper?.onPicResult(requestCode, resultCode, data)
        commentHelper?.handlePicResult(requestCode, resultCode, data)
    }

    override fun onClick(v: View?) {
        when (v) {
            iv_back -> onBackPressed()
            tv_add_comment -> commentHelper?.showAddDialog(v as TextView)
            img_status_briefly -> {
                //跳转到转让
                val iouData: IouData? = mPresenter.getIouData()
                // Transfer opens in change mode unless the data is loaded and finished, e.g. a
                // receipt with Finish status passes false.
                val bChange = iouData == null || iouData.iouStatus != IOUStatusEnum.Finish.value

                IouNavigator.openIouTransfer(mContext, iouId, bChange)
            }
            img_share -> {
                // The first tap asks the presenter to prepare sharing, which reaches
                // showShareDialog; once a dialog exists it is shown directly.
                if (shareDialog == null) {
                    mPresenter.shareAgreement()
                } else {
                    shareDialog?.show()
                }
            }
            img_more -> {
                showMoreMenu()
            }

        }
    }

    // The when branches use item positions, so reordering the item list must be matched there.
    private fun showMoreMenu() {
        val items = ArrayList<String>()
        items.add("收条数据存证证明")
        items.add("隐藏收条")
        val builder = ListActionSheetDialog.Builder(this)
        builder.setItems(items)
        builder.setOnItemSelectedListener(object : ListActionSheetDialog.OnItemSelectedListener {
            override fun onItemSelected(index: Int, itemText: String?) {
                when (index) {
                    0 -> {
                        // Nothing happens while iouId is null.
                        iouId?.let { mPresenter.openEvidence(it) }
                    }
                    1 -> {
                        val build = CommonDialog.CommonDialogBuilder(mContext)
                        build.setTitle("隐藏收条")
                        build.setMessage(getString(R.string.tdz_jt_hide_iou_desc))
                        build.setPositiveButtonText("永久隐藏")
                        build.setNegativeButton("取消")
                        build.setOnClickListener(object : CommonDialog.DialogClickListener {
                            override fun onPosClick() {
                                // Hiding is requested only after the positive button is confirmed.
                                mPresenter.deleteIou()
                            }

                            override fun onNegClick() {
                            }

                        })
                        build.create().show()
                    }
                }
            }
        })
        builder.create().show()
    }

    // The share dialog is released and dropped; the header helper gets its own destroy call.
    override fun onDestroy() {
        super.onDestroy()
        shareDialog?.run {
            this.release()
            shareDialog = null
        }
        headerHelper?.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Safe call because this can run before addHeaders has created the helper.
        headerHelper?.refreshIfNeeded()
    }

    // Deletion reaches the presenter only on confirmation; commentId may be empty when the row had
    // no item.
    private fun showDeleteCommentDialog(commentId: String) {
        val builder = CommonDialog.CommonDialogBuilder(this)
        builder.setTitle("删除备注")
        builder.setMessage("是否要删除“备注”里面仅自己可见的内容信息？")
        builder.setPositiveButtonText("删除")
        builder.setNegativeButton("取消")
        builder.setOnClickListener(object : CommonDialog.DialogClickListener {
            override fun onPosClick() {
                mPresenter.deleteComment(commentId)
            }

            override fun onNegClick() {

            }

        })

        builder.create().show()
    }

    private fun initView() {
        rv_iou_detail.layoutManager = LinearLayoutManager(this)

        val ad = CommentAdapter(this)
        adapter = ad
        ad.setLoadMoreView(EmptyLoadMoreView())
        ad.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.ll_del) {
                // A missing item gives an empty comment id rather than stopping the dialog.
                val item = adapter.getItem(position) as CommentItem?
                val commentId = if (item != null) item.commentId else ""
                showDeleteCommentDialog(commentId)
            } else if (view.id == R.id.iv_pic) {
                // The picture view's tag must hold its picture id as a String, or this cast
                // throws.
                val id = view.tag as String
                if (id.isNotEmpty()) {
                    val picList = ad.picComments
                    //查找点击的图片在全部图片中的位置
                    var index = 0
                    // Linear search for the tapped picture: for [a, b, c] a tap on b gives 1; an
                    // id not in the list leaves index equal to the list size.
                    for (pic in picList) {
                        if (pic == id) {
                            break
                        }
                        index++
                    }
                    IouNavigator.openImageGallery(mContext, picList, index)
                }
            }
        })
        // Load-more is wired with an empty listener and an empty load-more view.
        ad.setOnLoadMoreListener({

        }, rv_iou_detail)
        rv_iou_detail.adapter = ad

        iv_back.setOnClickListener(this)
        tv_add_comment.setOnClickListener(this)
        img_status_briefly.setOnClickListener(this)
        img_share.setOnClickListener(this)
        img_more.setOnClickListener(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        if (outState != null) {
            // Stored under "iou_id", the key initEventAndData reads from saved state.
            BundleHelper.put(outState, "iou_id", iouId)
        }
    }
}
