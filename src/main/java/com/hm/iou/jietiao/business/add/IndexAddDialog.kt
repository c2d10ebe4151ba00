/*
 * Shows a full-width dialog anchored to the bottom of the screen, with the user's avatar,
 * nickname, ID and today's date, an ad banner, and buttons that open the create, draft, debt and
 * profile screens. onCreate inflates the layout, sizes the window and binds the views, then starts
 * the ad load, whose callbacks store adList and show or hide the banner. Each time the dialog is
 * attached, autoplay restarts if ads exist and the draft badge is recounted; detaching stops
 * autoplay. adList is shared between the load callback, updateBanner and the banner click handler,
 * where null and empty both mean no banner.
 */
package com.hm.iou.jietiao.business.add

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.hm.iou.base.BaseBizAppLike
import com.hm.iou.base.adver.AdBean
import com.hm.iou.base.adver.AdLoader
import com.hm.iou.base.utils.IntentUtils
import com.hm.iou.base.utils.RxSchedulers
import com.hm.iou.jietiao.IouNavigator
import com.hm.iou.jietiao.IouStatusCounter
import com.hm.iou.jietiao.R
import com.hm.iou.tools.ImageLoader
import com.hm.iou.tools.StringUtils
import com.hm.iou.uikit.HMDotTextView
import com.hm.iou.user.UserManager
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.loader.ImageLoaderInterface
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.text.SimpleDateFormat
import java.util.Calendar

class IndexAddDialog(private val context: Context) : Dialog(context, R.style.IOSAnimation), View.OnClickListener {

    /**
     * These lateinit views are assigned in bindViews, so reading any of them before onCreate
     * throws.
     */
    private lateinit var mLlNickname: LinearLayout
    private lateinit var mIvAvatar: ImageView
    private lateinit var mTvShowId: TextView
    private lateinit var mTvCurrDate: TextView
    private lateinit var mTvNickname: TextView
    private lateinit var mBanner: Banner

    /**
     * This stays null until the ad load succeeds.
     */
    private var adList: List<AdBean>? = null

    private var disposable: Disposable? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Autoplay resumes only when at least one ad is loaded; with a null or empty list the
        // banner is left alone.
        if (mBanner != null && (getAdList()?.size ?: 0) > 0) {
            mBanner!!.startAutoPlay()
        }
        //显示草稿数量
        val draftTextView = findViewById<HMDotTextView>(R.id.dtv_draft)
        draftTextView?.let {
            // The count is re-read on every attach, so drafts saved since the last opening appear:
            // 3 shows "3", 12 shows "N", and 0 hides the badge.
            val count = IouStatusCounter.countDraftRecords()
            if (count > 0) {
                it.text = if (count >= 10) "N" else count.toString()
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the carousel cycling while the dialog is off screen; mBanner was bound in
        // onCreate.
        mBanner!!.stopAutoPlay()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_add_index)
        // This order is required: setContentView must come before the lookups in bindViews, and
        // bindViews before loadAds, because both load callbacks write to mBanner and mLlNickname.
        setupWindow()
        bindViews()
        loadAds()
    }

    /**
     * On success the list is stored before updateBanner reads it. On error the banner is hidden
     * and the nickname row gets the same background that updateBanner gives an empty list.
     */
    private fun loadAds() {
        AdLoader.load("banner013")
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : Consumer<List<AdBean>> {
                override fun accept(adBeans: List<AdBean>) {
                    setAdList(adBeans)
                    updateBanner()
                }
            }, object : Consumer<Throwable> {
                override fun accept(throwable: Throwable) {
                    throwable.printStackTrace()
                    mBanner.setVisibility(View.GONE)
                    mLlNickname.setBackgroundColor(Color.parseColor("#fff7f9fb"))
                }
            })
    }

    private fun bindViews() {
        // Every looked-up view must exist in the layout, or the !! throws and the dialog fails to
        // build.
        mLlNickname = findViewById(R.id.ll_dialog_nickname)!!
        mIvAvatar = findViewById(R.id.iv_dialog_avatar)!!
        mTvNickname = findViewById(R.id.tv_dialog_nickname)!!
        mTvShowId = findViewById(R.id.tv_dialog_showid)!!
        mTvCurrDate = findViewById(R.id.tv_dialog_date)!!
        mBanner = findViewById(R.id.banner_dialog)!!
        findViewById<View>(R.id.tv_reserve)!!.setOnClickListener(this)
        findViewById<View>(R.id.tv_borrow)!!.setOnClickListener(this)
        findViewById<View>(R.id.tv_lend)!!.setOnClickListener(this)
        findViewById<View>(R.id.tv_qiantiao)!!.setOnClickListener(this)
        findViewById<View>(R.id.tv_draft)!!.setOnClickListener(this)
        findViewById<View>(R.id.iv_close)!!.setOnClickListener(this)
        findViewById<View>(R.id.tv_debt_xx)!!.setOnClickListener(this)
        findViewById<View>(R.id.ll_dialog_nickname)!!.setOnClickListener(this)

        val userMgr = UserManager.getInstance(context)
        val userInfo = userMgr.getUserInfo()
        val avatarUrl = userInfo.getAvatarUrl()
        val showId = userInfo.getShowId()
        // An empty or null avatar URL uses the bundled default; otherwise the same default serves
        // as both placeholder and error image.
        if (TextUtils.isEmpty(avatarUrl)) {
            //从本地加载头像
            mIvAvatar.setImageResource(com.hm.iou.R2.drawable.default_avatar)
        } else {
            ImageLoader.getInstance(context)
                .loadWithPlaceholderAndError(avatarUrl, mIvAvatar, com.hm.iou.R2.drawable.default_avatar, com.hm.iou.R2.drawable.default_avatar)
        }
        mTvNickname.setText(userInfo.getNickName())
        mTvShowId.setText("ID：$showId")
        val sdf = SimpleDateFormat("yyyy年MM月dd日")
        // If formatting fails, the exception is swallowed and the date view keeps its layout text.
        try {
            val calendar = Calendar.getInstance()
            val dateStr = sdf.format(calendar.getTime())
            mTvCurrDate.setText("今天：$dateStr")
        } catch (e: Exception) {
            //ignore
        }

    }

    private fun setupWindow() {
        // Full width, height wrapping the content, anchored to the bottom edge.
        val params = window!!.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.BOTTOM
        window!!.attributes = params
    }

    private fun updateBanner() {
        if ((getAdList()?.size ?: 0) == 0) {
            mBanner.setVisibility(View.GONE)
            mLlNickname.setBackgroundColor(Color.parseColor("#fff7f9fb"))
        } else {
            mLlNickname.setBackgroundColor(Color.WHITE)
            mBanner.setVisibility(View.VISIBLE)
            // Margins of 28dp on each side total 56dp, and the height is a third of the remaining
            // width: at 1080px wide and density 3, (1080 - 168) / 3 gives 304px.
            val layoutParams: LinearLayout.LayoutParams = mBanner.getLayoutParams() as LinearLayout.LayoutParams
            val dm: DisplayMetrics = context.getResources().getDisplayMetrics()
            val density = dm.density
            val widthPixels = context.getResources().getDisplayMetrics().widthPixels
            val itemMargin = (28 * density).toInt()
            layoutParams.leftMargin = itemMargin
            layoutParams.rightMargin = itemMargin
            layoutParams.topMargin = (20 * density).toInt()
            layoutParams.height = ((widthPixels - 56 * density) / 3).toInt()
            mBanner.setLayoutParams(layoutParams)

            mBanner.setImageLoader(object : ImageLoaderInterface<View> {
                override fun createImageView(ctx: Context?): View? {
                    return null
                }

                // Each banner item is expected to be an AdBean; any other item loads a null URL
                // into the view.
                override fun displayImage(ctx: Context?, path: Any?, view: View?) {
                    val bean: AdBean? = if (path is AdBean) path else null
                    if (view != null) {
                        ImageLoader.getInstance(getDialogContext()).load(bean?.getUrl(), (view as ImageView))
                    }
                }

            })
            mBanner.setOnBannerListener(object : OnBannerListener {
                override fun OnBannerClick(pos: Int) {
                    // The dialog is dismissed before the bounds check, so an out-of-range position
                    // just closes it.
                    dismiss()
                    if (pos >= (getAdList()?.size ?: 0)) {
                        return
                    }
                    val bean = getAdList()?.get(pos)
                    bean?.let {
                        var linkUrl = StringUtils.nullToEmpty(it.getLinkUrl())
                        val app = BaseBizAppLike.getInstance()
                        // Debug builds replace the production H5 host prefix with the configured
                        // H5 server before opening; release builds open the link unchanged.
                        if (app.isDebug()) {
                            val h5Server = BaseBizAppLike.getInstance().getH5Server()
                            linkUrl = linkUrl.replace("https://h5.iouapp.example", h5Server)
                            IntentUtils.openUrl(getDialogContext(), linkUrl)
                        } else {
                            IntentUtils.openUrl(getDialogContext(), linkUrl)
                        }
                    }
                }

            })
            mBanner.update(adList)
            // A single ad stays still, and two or more ads rotate automatically.
            if (adList?.size == 1) {
                //只有一张广告图时
                mBanner.stopAutoPlay()
            } else {
                mBanner.startAutoPlay()
            }
        }
    }

    override fun onClick(v: View?) {
        if (null == v) return
        // Every non-null click dismisses the dialog first, so the close button needs no branch
        // body of its own.
        dismiss()
        when (v.id) {
            R.id.iv_close -> {}
            R.id.tv_borrow//记欠条
            -> {
                IouNavigator.openBackupReceiptTypeSelectAgain(context)
            }
            R.id.tv_reserve -> {
                IouNavigator.openElecBorrowCreate(context)
            }
            R.id.tv_lend //记收条
            -> {
                IouNavigator.openElecReceiveCreate(context)
            }
            R.id.tv_qiantiao -> {
                IouNavigator.openElecQiantiaoCreate(context)
            }
            R.id.tv_draft//草稿箱
            -> {
                IouNavigator.openDraftList(context)
            }
            R.id.tv_debt_xx -> {
                IntentUtils.openUrl(context,"hmiou://m.iouapp.example/iou_create/debt_edit?debt_book_type=0")
            }
            R.id.ll_dialog_nickname -> {
                IntentUtils.openUrl(context,"hmiou://m.iouapp.example/person/my_profile")
            }
        }
    }

    /**
     * This lets the anonymous listener objects reach the constructor's context.
     */
    fun getDialogContext(): Context {
        return context
    }

    fun getAdList(): List<AdBean>? {
        return adList
    }

    public fun setAdList(adList: List<AdBean>?) {
        this.adList = adList
    }

    public fun getBanner(): Banner {
        return mBanner
    }

    public fun getLlNickname(): LinearLayout {
        return mLlNickname
    }

    public fun releaseDisposable() {
        if (this.disposable != null) {
            if (!this.disposable!!.isDisposed()) {
                this.disposable!!.dispose()
            }
            this.disposable = null
        }
    }
}
