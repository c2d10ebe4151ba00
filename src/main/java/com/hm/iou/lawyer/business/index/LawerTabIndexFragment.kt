/*
 * Drives the lawyer home tab: it binds the tab's entry views to navigator screens, shows a banner
 * of ads supplied by the presenter, and shows a red badge count. _initData binds the click
 * handlers first and then calls the presenter's init. The presenter then calls back through
 * setHomeMenuVisible, showBanner and setRedFlagCount. showBanner stores the ad list as a tag on
 * the banner view, and later banner clicks and onResume read it back to find the clicked ad and to
 * decide whether auto-play should resume. Auto-play is stopped on pause and whenever only one ad
 * is shown.
 */
package com.hm.iou.lawyer.business.index

import android.content.Context
import android.graphics.Outline
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.hm.iou.base.adver.AdBean
import com.hm.iou.base.mvp.HMBaseFragment
import com.hm.iou.base.utils.IntentUtils
import com.hm.iou.base.utils.StatusBarUtils
import com.hm.iou.data.NameValuePair
import com.hm.iou.lawyer.R
import com.hm.iou.lawyer.navigator.LawerNavigator
import com.hm.iou.tools.DensityUtil
import com.hm.iou.tools.ImageLoader
import com.hm.iou.tools.ScreenUtils
import com.hm.iou.tools.StringUtils
import com.hm.iou.tools.ext.setSafeClick
import com.youth.banner.Banner
import com.youth.banner.loader.ImageLoaderInterface
import org.greenrobot.eventbus.EventBus

class LawerTabIndexFragment : HMBaseFragment<LawerTabIndexPresenter>(), LawerTabIndexView {

    /**
     * Clips the banner to a rectangle with 4dp rounded corners.
     */
    private class RoundOutlineProvider : ViewOutlineProvider() {
        /**
         * The radius is converted from dp to pixels with the screen density, so it is 12px at
         * density 3. The outline covers the view's current full width and height.
         */
        override fun getOutline(view: View?, outline: Outline?) {
            if (view == null || outline == null) return
            val width = view.width
            val height = view.height
            val radius = 4 * view.context.resources.displayMetrics.density
            outline.setRoundRect(0, 0, width, height, radius)
        }
    }

    /**
     * Each entry view is looked up in the root view, and a handler is attached only if the view
     * exists, so a layout without one of these ids just leaves that entry inert. Every navigator
     * handler reads activity at click time and does nothing once the fragment is detached.
     */
    private fun initClickEvents() {
        val fragView = getRootView()

        val fl_search = fragView?.findViewById<View>(R.id.fl_search)
        if (fl_search != null) {
            fl_search.setSafeClick {
                // The search area opens no screen here. It posts a name/value event on the default
                // EventBus for whichever subscriber handles it.
                EventBus.getDefault().post(NameValuePair("iou_show_home_left_menu", "显示首页左侧菜单"))
            }
        }

        val fl_mine_cases = fragView?.findViewById<View>(R.id.fl_mine_cases)
        if (fl_mine_cases != null) {
            fl_mine_cases.setSafeClick {
                val lActivity = activity
                if (lActivity != null) {
                    LawerNavigator.openMyCases(lActivity)
                }
            }
        }
        val fl_contract = fragView?.findViewById<View>(R.id.fl_contract)
        if (fl_contract != null) {
            fl_contract.setSafeClick {
                val lActivity = activity
                if (lActivity != null) {
                    LawerNavigator.openContractList(lActivity)
                }
            }
        }
        val fl_certify = fragView?.findViewById<View>(R.id.fl_certify)
        if (fl_certify != null) {
            fl_certify.setSafeClick {
                val lActivity = activity
                if (lActivity != null) {
                    LawerNavigator.openCertificate(lActivity)
                }
            }
        }

        val fl_wallet = fragView?.findViewById<View>(R.id.fl_wallet)
        if (fl_wallet != null) {
            fl_wallet.setSafeClick {
                val lActivity = activity
                if (lActivity != null) {
                    LawerNavigator.openWallet(lActivity)
                }
            }
        }

        val fl_settings = fragView?.findViewById<View>(R.id.fl_settings)
        if (fl_settings != null) {
            fl_settings.setSafeClick {
                val lActivity = activity
                if (lActivity != null) {
                    LawerNavigator.openSettings(lActivity)
                }
            }
        }

        val iv_message = fragView?.findViewById<View>(R.id.iv_message)
        if (iv_message != null) {
            iv_message.setSafeClick {
                val lActivity = activity
                if (lActivity != null) {
                    LawerNavigator.openMessageCenter(lActivity)
                }
            }
        }

        val iv_customer_service = fragView?.findViewById<View>(R.id.iv_customer_service)
        if (iv_customer_service != null) {
            iv_customer_service.setSafeClick {
                val lActivity = activity
                if (lActivity != null) {
                    LawerNavigator.openCustomerService(lActivity)
                }
            }
        }

        val fl_order = fragView?.findViewById<View>(R.id.fl_order_manager)
        if (fl_order != null) {
            fl_order.setSafeClick {
                val lActivity = activity
                if (lActivity != null) {
                    LawerNavigator.openOrderList(lActivity)
                }
            }
        }

        val fl_profile = fragView?.findViewById<View>(R.id.fl_profile)
        if (fl_profile != null) {
            fl_profile.setSafeClick {
                val lActivity = activity
                if (lActivity != null) {
                    LawerNavigator.openProfile(lActivity)
                }
            }
        }

    }

    /**
     * Only the my-cases entry is changed. The value is applied directly as a View visibility
     * constant such as View.VISIBLE or View.GONE.
     */
    override fun setHomeMenuVisible(visibility: Int) {
        val fragView = getRootView()
        val fl_mine_cases = fragView?.findViewById<View>(R.id.fl_mine_cases)
        if (fl_mine_cases != null) {
            fl_mine_cases.visibility = visibility
        }
    }

    /**
     * A null or empty list hides the banner and stops rotation. Otherwise the banner gets rounded
     * corners, a height, an image loader and a click listener, and then it is fed the ads.
     */
    override fun showBanner(list: MutableList<out AdBean>?) {
        val fragView = getRootView()
        val banner = fragView?.findViewById<Banner>(R.id.banner)
        if (banner != null) {
            if (list == null || list.isEmpty()) {
                banner.visibility = View.GONE
                banner.stopAutoPlay()
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    banner.outlineProvider = RoundOutlineProvider()
                    banner.clipToOutline = true
                }
                // The cast assumes the banner's parent is a LinearLayout.
                val lp = banner.layoutParams as LinearLayout.LayoutParams
                // The height is one third of the screen width minus 24dp. For example, on a
                // 1080px-wide screen at density 3 it is (1080 - 72) / 3 = 336px.
                lp.height = ((ScreenUtils.getScreenWidth(activity) - DensityUtil.dp2px(activity, 24f)) / 3.0f).toInt()
                banner.layoutParams = lp
                banner.setImageLoader(object : ImageLoaderInterface<View> {
                    override fun displayImage(context: Context?, path: Any?, imageView: View?) {
                        // Each banner item's path is the AdBean itself, not a URL string, so the
                        // loader unwraps it and loads its url into the item view, which is cast to
                        // ImageView.
                        val adBean = path as? AdBean
                        if (adBean != null) {
                            ImageLoader.getInstance(getHostActivity())
                                    .load(adBean.url, imageView as ImageView)
                        }
                    }

                    override fun createImageView(context: Context?): View? {
                        return null
                    }
                })
                banner.setOnBannerListener { position ->
                    val array = banner.getTag(R.id.view_tag_ad_info_list)
                    val list = array as? List<AdBean>
                    if (list != null && list.isNotEmpty() && position < list.size) {
                        val adBean = list[position]
                        if (adBean != null) {
                            // A null link becomes an empty string before it is opened.
                            val url = StringUtils.nullToEmpty(adBean.getLinkUrl())
                            IntentUtils.openUrl(getHostActivity(), url)
                        }
                    }
                }
                // The banner is started with an empty image list, and the real ads are supplied by
                // update below.
                banner.setImages(ArrayList<String>())
                        .start()
                banner.visibility = View.VISIBLE
                banner.update(list)
                // A single ad stays still, while two or more rotate automatically.
                if (list.size == 1) {
                    banner.stopAutoPlay()
                } else {
                    banner.startAutoPlay()
                }
                // The list is saved on the view so the click listener and onResume can reach the
                // current ads after this method returns.
                banner.setTag(R.id.view_tag_ad_info_list, list)
            }
        }
    }

    /**
     * Click handlers are bound before the presenter starts loading data.
     */
    override fun _initData(savedInstanceState: Bundle?) {
        StatusBarUtils.setLightStatusBar(getHostActivity(), true)
        initClickEvents()
        getPresenter().init()
    }

    override fun onCreatePresenter(): LawerTabIndexPresenter {
        // The !! throws if the presenter is created while the fragment has no activity.
        return LawerTabIndexPresenter(activity!!, this)
    }

    override fun getLayoutId(): Int {
        return R.layout.lawerc_frag_index
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * When the tab is shown again, the light status bar is reapplied and the presenter reloads the
     * page data and the red-flag count. Hiding the tab does nothing extra.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            StatusBarUtils.setLightStatusBar(getHostActivity(), true)
            getPresenter().refreshData()
            getPresenter().loadRedFlagCount()
        }
    }

    override fun onPause() {
        super.onPause()
        val fragView = getRootView()
        val banner = fragView?.findViewById<Banner>(R.id.banner)
        // Rotation stops while the fragment is paused, and onResume decides whether to restart it.
        banner?.stopAutoPlay()
    }

    override fun onResume() {
        super.onResume()
        val fragView = getRootView()
        val banner = fragView?.findViewById<Banner>(R.id.banner)
        if (banner != null) {
            val array = banner.getTag(R.id.view_tag_ad_info_list)
            val list = array as? List<AdBean>
            // This uses the list saved by showBanner. If no list has been stored yet, the banner
            // stays stopped.
            if (list != null && list.size > 1) {
                //多张图片需要轮播，一张图片不需要
                banner.startAutoPlay()
            }
        }
    }


    /**
     * The badge shows the text for any non-empty value other than "0", so "5" displays 5. An empty
     * value or "0" hides it with INVISIBLE, which keeps its layout space.
     */
    override fun setRedFlagCount(redFlagCount: String) {
        val fragView = getRootView()
        val tv_red_flag = fragView?.findViewById<TextView>(R.id.tv_red_flag)
        if (tv_red_flag != null) {
            if (!redFlagCount.isNullOrEmpty() && "0" != redFlagCount) {
                tv_red_flag.visibility = View.VISIBLE
                tv_red_flag.text = redFlagCount
            } else {
                tv_red_flag.visibility = View.INVISIBLE
            }
        }
    }
}
