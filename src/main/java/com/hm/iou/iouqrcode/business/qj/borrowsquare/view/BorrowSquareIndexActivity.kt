/*
 * Runs a square screen with two parts: a ViewSwitcher at the top that flips between pages of three
 * cards, and a RecyclerView list below it with a clickable footer. The presenter loads the data
 * and calls back through the view methods overridden here. initEventAndData wires the clicks,
 * hides the content area, and sets up the switcher and the adapter before it calls
 * mPresenter.init(), so the adapter exists before any callback adds rows. The content area stays
 * invisible until showSquareList first runs, and the switcher stays invisible until bindShareInfo
 * first runs. Views are looked up through getCachedView, which keeps each lookup in viewCache.
 */
package com.hm.iou.iouqrcode.business.qj.borrowsquare.view

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewSwitcher
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hm.iou.base.mvp.HMBaseActivity
import com.hm.iou.base.utils.IntentUtils
import com.hm.iou.iouqrcode.IouCodeNavigator
import com.hm.iou.iouqrcode.R
import com.hm.iou.iouqrcode.business.qj.borrowsquare.presenter.BorrowSquareIndexPresenter
import com.hm.iou.iouqrcode.view.BorrowCodeDetailView
import com.hm.iou.log.LogHelper
import com.hm.iou.tools.ImageLoader
import com.hm.iou.tools.ext.ViewClickHelper
import com.hm.iou.uikit.HMLoadingView
import com.hm.iou.uikit.HMTopBarView
import com.hm.iou.uikit.dialog.CommonDialog

class BorrowSquareIndexActivity : HMBaseActivity<BorrowSquareIndexPresenter>(), BorrowCodeDetailView {

    /**
     * Null until initAdapter runs; the ?. calls made before then do nothing.
     */
    private var adapter: BorrowSquareListAdapter? = null
    private var contentView: View? = null
    /**
     * Inflated lazily by ensureFooterView on the first showWarning or showSuccess; once it is
     * non-null it has already been added to the adapter, so it is never added twice.
     */
    private var footerView: View? = null

    /**
     * Created on the first getCachedView call and filled one id at a time.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override val layoutId: Int
        get() = R.layout.iouqrcode_activity_borrow_square

    /**
     * The order matters: the content and the switcher are hidden and the adapter is created before
     * init starts loading data that fills them.
     */
    override fun initEventAndData(savedInstanceState: Bundle?) {
        initClickEvents()
        hideContentView()
        initTopViewSwitcher()
        initAdapter()
        mPresenter?.init()
    }

    private fun initClickEvents() {
        (getCachedView(R.id.mTopBarView) as HMTopBarView).setTextMenu("返回") {
            // The text menu label opens an in-app route through IntentUtils.openUrl.
            IntentUtils.openUrl(this, "hmiou://m.app.example/main/index")
        }
        (getCachedView(R.id.mTopBarView) as HMTopBarView).setOnMenuClickListener(object : HMTopBarView.OnMenuClickListener {
            override fun onClickTextMenu() {
                // The top bar's text-menu click opens the report dialog; the image-menu callback
                // does nothing.
                showReportDialog()
            }

            override fun onClickImageMenu() {
            }

        })


        // The lend button opens the attention list, and the borrow button below opens the apply
        // list.
        ViewClickHelper.onClick(getCachedView(R.id.btnLend) as Button, block = {
            IouCodeNavigator.navigateToMyAttentionList(this)
        })

        ViewClickHelper.onClick(getCachedView(R.id.btnBorrow) as Button, block = {
            IouCodeNavigator.navigateToApplyList(this)
        })
    }

    private fun hideContentView() {
        contentView = findViewById(R.id.contentView)
        // INVISIBLE rather than GONE keeps the area's layout space while it waits for the first
        // showSquareList.
        contentView?.visibility = View.INVISIBLE

    }

    /**
     * The ViewSwitcher calls makeView for each of its two children. Every child gets click
     * handlers on its three card panels that read the panel's tag, which bindItemCard sets. The
     * item that is showing when the user taps therefore decides the detail page, and a null tag
     * (an empty slot) is ignored.
     */
    private fun initTopViewSwitcher() {
        (getCachedView(R.id.vs_square_top) as ViewSwitcher).setFactory(object : ViewSwitcher.ViewFactory {
            override fun makeView(): View {
                val view = LayoutInflater.from(this@BorrowSquareIndexActivity).inflate(R.layout.iouqrcode_item_borrow_square_switcher, null, false)
                ViewClickHelper.onClick(view.findViewById<View>(R.id.rlImageLeft), block = {
                    val item = it?.tag as? BorrowSquareDetailItem
                    if (item != null) {
                        IouCodeNavigator.navigateToQJCodeDetail(this@BorrowSquareIndexActivity, item.id)
                    }
                })
                ViewClickHelper.onClick(view.findViewById<View>(R.id.rlImageMiddle), block = {
                    val item = it?.tag as? BorrowSquareDetailItem
                    if (item != null) {
                        IouCodeNavigator.navigateToQJCodeDetail(this@BorrowSquareIndexActivity, item.id)
                    }
                })
                ViewClickHelper.onClick(view.findViewById<View>(R.id.rlImageRight), block = {
                    val item = it?.tag as? BorrowSquareDetailItem
                    if (item != null) {
                        IouCodeNavigator.navigateToQJCodeDetail(this@BorrowSquareIndexActivity, item.id)
                    }
                })
                return view
            }
        })

        (getCachedView(R.id.vs_square_top) as ViewSwitcher).inAnimation = AnimationUtils.loadAnimation(this, R.anim.notice_showin)
        (getCachedView(R.id.vs_square_top) as ViewSwitcher).outAnimation = AnimationUtils.loadAnimation(this, R.anim.notice_showout)

        (getCachedView(R.id.vs_square_top) as ViewSwitcher).visibility = View.INVISIBLE

    }

    /**
     * Creates the footer only once and appends it after the list rows, because addFooterView is
     * given index -1.
     */
    private fun ensureFooterView() {
        if (footerView == null) {
            footerView = LayoutInflater.from(this).inflate(R.layout.iouqrcode_footer_borrow_square, null, false)
            adapter?.addFooterView(footerView, -1)
            footerView?.let {
                // Tapping anywhere on the footer asks the presenter to load the next page.
                ViewClickHelper.onClick(it, block = {
                    mPresenter?.loadMoreOrderList()
                })
            }
        }
    }

    /**
     * Puts the presenter's message into the footer's info text, creating the footer first if
     * needed.
     */
    override fun showWarning(info: String?) {
        ensureFooterView()
        val tvFooterInfo = footerView?.findViewById<TextView>(R.id.tvFooterInfo)
        tvFooterInfo?.text = info
    }

    /**
     * With an empty or null refreshTime, the time row is hidden; with a value, the row is shown
     * and its text is set.
     */
    override fun showSuccess(refreshTime: String?) {
        ensureFooterView()
        if (TextUtils.isEmpty(refreshTime)) {
            footerView?.findViewById<View>(R.id.linFooterTime)?.visibility = View.GONE
        } else {
            footerView?.findViewById<View>(R.id.linFooterTime)?.visibility = View.VISIBLE
            footerView?.findViewById<TextView>(R.id.tvFooterTime)?.text = refreshTime
        }
    }

    /**
     * Makes the content area visible on the first call. With a null list, only the visibility
     * changes.
     */
    override fun showSquareList(datas: List<BorrowSquareItem>?) {
        val contentView = this.contentView
        if (contentView != null && contentView.visibility != View.VISIBLE) {
            contentView.visibility = View.VISIBLE
        }

        datas?.let {
            // addData appends, so each loaded page adds to the rows already shown; finishPage is
            // what clears them.
            adapter?.addData(datas)
        }

    }

    override fun hideDialog() {
        LogHelper.logInfo("更新列表状态")
        // Only redraws the existing rows and footer; the data itself is unchanged.
        adapter?.notifyDataSetChanged()
    }

    /**
     * Shows a failure state in the loading view, whose retry click runs mPresenter.init() again
     * from the start.
     */
    override fun showTip(info: String) {
        (getCachedView(R.id.loading_view) as HMLoadingView).showDataFail(info, View.OnClickListener {
            mPresenter?.init()
        })
    }

    /**
     * true shows the loading spinner; false hides the whole loading view.
     */
    override fun setButtonEnabled(enabled: Boolean) {
        if (enabled) {
            (getCachedView(R.id.loading_view) as HMLoadingView).showDataLoading()
        } else {
            (getCachedView(R.id.loading_view) as HMLoadingView).visibility = View.GONE
        }
    }

    override fun finishPage() {
        // Passing null to setNewData empties the list. The footer, if any, is left as it is.
        adapter?.setNewData(null)
    }

    override fun showErrorText(errText: String?) {
        // Shows errText in a single-button dialog that only dismisses itself.
        CommonDialog.CommonDialogBuilder(this)
                .setTitle("更新时间")
                .setMessage(errText)
                .setPositiveButtonText("知道了")
                .create()
                .show()
    }

    override fun initPresenter(): BorrowSquareIndexPresenter {
        // The activity is passed for both constructor arguments.
        return BorrowSquareIndexPresenter(this, this)
    }

    /**
     * Binds the three items into the hidden child (nextView) and then calls showNext, which
     * animates that child in. The page on screen is never edited while it is visible. A null bean
     * leaves its slot empty and untappable.
     */
    override fun bindShareInfo(bean1: BorrowSquareDetailItem?, bean2: BorrowSquareDetailItem?, bean3: BorrowSquareDetailItem?) {
        if ((getCachedView(R.id.vs_square_top) as ViewSwitcher).visibility != View.VISIBLE) {
            (getCachedView(R.id.vs_square_top) as ViewSwitcher).visibility = View.VISIBLE
        }
        val viewNext = (getCachedView(R.id.vs_square_top) as ViewSwitcher).nextView

        // The !! makes a missing view id in the switcher item layout fail here with an exception.
        val rlBorrowContent = viewNext.findViewById<RelativeLayout>(R.id.rlImageLeft)!!
        val ivAvatar1 = viewNext.findViewById<ImageView>(R.id.ivImageLeft)!!
        val ivAvatar2 = viewNext.findViewById<ImageView>(R.id.ivStateLeft)!!
        val tvStatus = viewNext.findViewById<TextView>(R.id.tvNameLeft)!!
        val tvContent = viewNext.findViewById<TextView>(R.id.tvStatusLeft)!!
        val tvCheck = viewNext.findViewById<TextView>(R.id.tvAmountLeft)!!

        val rlBorrowContent2 = viewNext.findViewById<RelativeLayout>(R.id.rlImageMiddle)!!
        val ivAvatar12 = viewNext.findViewById<ImageView>(R.id.ivImageMiddle)!!
        val ivAvatar22 = viewNext.findViewById<ImageView>(R.id.ivStateMiddle)!!
        val tvStatus2 = viewNext.findViewById<TextView>(R.id.tvNameMiddle)!!
        val tvContent2 = viewNext.findViewById<TextView>(R.id.tvStatusMiddle)!!
        val tvCheck2 = viewNext.findViewById<TextView>(R.id.tvAmountMiddle)!!

        val rlBorrowContent3 = viewNext.findViewById<RelativeLayout>(R.id.rlImageRight)!!
        val ivAvatar13 = viewNext.findViewById<ImageView>(R.id.ivImageRight)!!
        val ivAvatar23 = viewNext.findViewById<ImageView>(R.id.ivStateRight)!!
        val tvStatus3 = viewNext.findViewById<TextView>(R.id.tvNameRight)!!
        val tvContent3 = viewNext.findViewById<TextView>(R.id.tvStatusRight)!!
        val tvCheck3 = viewNext.findViewById<TextView>(R.id.tvAmountRight)!!

        bindItemCard(bean1, rlBorrowContent, ivAvatar1, ivAvatar2, tvStatus, tvContent, tvCheck)
        bindItemCard(bean2, rlBorrowContent2, ivAvatar12, ivAvatar22, tvStatus2, tvContent2, tvCheck2)
        bindItemCard(bean3, rlBorrowContent3, ivAvatar13, ivAvatar23, tvStatus3, tvContent3, tvCheck3)

        (getCachedView(R.id.vs_square_top) as ViewSwitcher).showNext()

    }

    /**
     * Maps one item onto one card: date is loaded as the main image, remark as the state image,
     * status, content and amount as the three texts, badgeRes as the amount text colour and
     * amountColor as its background resource.
     */
    private fun bindItemCard(item: BorrowSquareDetailItem?, rlImagePanel: RelativeLayout, ivImage: ImageView, ivState: ImageView, tvName: TextView, tvStatus: TextView, tvAmount: TextView) {
        // The tag is set even when item is null, so a slot that was filled on an earlier page
        // stops navigating once it is emptied.
        rlImagePanel.tag = item
        if (item == null) {
            // INVISIBLE keeps the three-slot spacing, so the remaining cards stay in place.
            rlImagePanel.visibility = View.INVISIBLE
        } else {
            rlImagePanel.visibility = View.VISIBLE
            ImageLoader.getInstance(this).loadWithPlaceholderAndError(item.date, ivImage, R.drawable.ic_user_image_default_b, R.drawable.ic_user_image_default_b)
            // The state image is shown only when isSelected is true, but it is still loaded either
            // way.
            ivState.visibility = if (item.isSelected) View.VISIBLE else View.INVISIBLE
            if (TextUtils.isEmpty(item.remark)) {
                // An empty or null remark falls back to the default drawable instead of starting a
                // load.
                ivState.setImageResource(R.drawable.ic_user_image_default_b)
            } else {
                ImageLoader.getInstance(this).loadWithPlaceholderAndError(item.remark, ivState, R.drawable.ic_user_image_default_b, R.drawable.ic_user_image_default_b)
            }
            tvName.text = item.status
            tvStatus.text = item.content
            tvAmount.text = item.amount
            tvAmount.setTextColor(item.badgeRes)
            tvAmount.setBackgroundResource(item.amountColor)

        }
    }

    /**
     * Builds the list adapter, attaches it to the RecyclerView with a vertical
     * LinearLayoutManager, and makes row taps open the detail page for the row's id.
     */
    private fun initAdapter() {
        adapter = BorrowSquareListAdapter(this)
        adapter?.setOnItemClickListener { _, _, position ->
            val item = adapter?.getItem(position) as BorrowSquareItem?
            item?.id?.let {
                IouCodeNavigator.navigateToQJCodeDetail(this, it)
            }

        }
        (getCachedView(R.id.rv_iou_list) as RecyclerView).layoutManager = LinearLayoutManager(this)
        (getCachedView(R.id.rv_iou_list) as RecyclerView).adapter = adapter
        adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The as? cast gives null for a position that is not a BorrowSquareItem, and then
                // the tap does nothing.
                val bean = adapter.getItem(position) as? BorrowSquareItem
                if (bean != null) {
                    IouCodeNavigator.navigateToQJCodeDetail(this@BorrowSquareIndexActivity, bean.id)
                }
            }
        })
    }

    /**
     * Builds the report dialog around a custom content view, which holds its own link to an
     * anti-fraud page.
     */
    private fun showReportDialog() {
        val view: View = LayoutInflater.from(this).inflate(R.layout.iouqrcode_dialog_report_content, null, false)
        // The link opens a full-screen web route with the title bar hidden.
        ViewClickHelper.onClick(view.findViewById<TextView>(R.id.reportPreventCheat), block = {
            IntentUtils.openUrl(this, "hmiou://m.app.example/webview/fullscreen?showtitlebar=false&url=https%3A%2F%2Fh5.app.example%2FappTopic%2FpreventCheat.html")
        })
        CommonDialog.CommonDialogBuilder(this).setTitle("举报")
                .setCustomView(view)
                .setPositiveButtonText("我要举报")
                .setNegativeButton("退出")
                .setOnClickListener(object : CommonDialog.DialogClickListener {
                    override fun onPosClick() {
                        // Confirming starts tracked navigation with the labels "Square" and
                        // "Report"; cancelling only closes the dialog.
                        IntentUtils.startWithTrack(this@BorrowSquareIndexActivity, "Square", "Report")
                    }

                    override fun onNegClick() {

                    }

                })
                .create()
                .show()

    }

    // Looks a view up by id once and keeps it for later calls
    private fun getCachedView(id: Int): View? {
        // The map is created lazily on first use.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var value = viewCache!![id]
        // A null result is not remembered, so an id that is not in the layout is looked up again
        // on every call.
        if (value == null) {
            value = findViewById(id)
            viewCache!![id] = value
        }
        return value
    }
}
