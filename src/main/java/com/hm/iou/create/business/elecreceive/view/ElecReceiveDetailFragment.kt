/*
 * Shows a signed electronic receipt's summary together with signature-count and payment controls,
 * acting as the view for ElecReceiveCouponPresenter. newInstance stores the receipt bean under
 * "iou_info". onViewCreated restores the bean, fills the static views, then asks the presenter to
 * load data. The presenter answers through the ElecReceiveDetailView callbacks: count texts,
 * price, coupon text, pay-button state, selection dialogs and navigation. Clicks go back to the
 * presenter through onClick. Navigation uses request codes 100, 101 and 102, and onActivityResult
 * reacts only to a successful 102, by asking the presenter to reload VIP data.
 */
package com.hm.iou.create.business.elecreceive.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.hm.iou.base.BaseFragment
import com.hm.iou.create.IouCreateNavigator
import com.hm.iou.create.R
import com.hm.iou.create.bean.PayByCreateElecReceivePDFParamBean
import com.hm.iou.pay.bean.VipCardPackageBean
import com.hm.iou.create.business.comm.PayCouponListAdapter
import com.hm.iou.create.business.comm.PayPackageListAdapter
import com.hm.iou.create.dict.ThingTypeEnum
import com.hm.iou.create.elecreceive.ElecReceiveDetailView
import com.hm.iou.create.elecreceive2.ElecReceiveCouponPresenter
import com.hm.iou.router.Router
import com.hm.iou.tools.ChineseAmountUtils
import com.hm.iou.tools.DensityUtil
import com.hm.iou.tools.ext.BundleHelper
import com.hm.iou.uikit.dialog.CommonDialog
import com.hm.iou.uikit.dialog.ContentDialog
import kotlinx.android.synthetic.main.create_fragment_elec_receive_detail.*
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.ArrayList

class ElecReceiveDetailFragment : BaseFragment<ElecReceiveCouponPresenter>(), ElecReceiveDetailView, View.OnClickListener {

    /**
     * 签署的电子收条信息
     */
    private var iouInfo: PayByCreateElecReceivePDFParamBean? = null

    companion object {

        /**
         * The argument may be null. The key "iou_info" must match the one read in onViewCreated
         * and written in onSaveInstanceState, or the bean is lost on restore.
         */
        fun newInstance(param: PayByCreateElecReceivePDFParamBean?): ElecReceiveDetailFragment {
            val fragment = ElecReceiveDetailFragment()
            val bundle = Bundle()
            bundle.putSerializable("iou_info", param)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Fills the receipt info into the views and binds the click listeners.
     */
    private fun setUpViews() {

        // Opens a style-3 confirmation dialog. The positive button does nothing, so the user stays
        // on this page. The negative button navigates to the main index route and then finishes
        // the host activity, in that order, so the new screen is launched while a context still
        // exists.
        tv_fail_do_nothing.setOnClickListener {
            val builder = CommonDialog.CommonDialogBuilder(mContext)
            builder.setStyle(3)
            builder.setTitle("温馨提醒")
            builder.setMessage("签章将为该份吕约收条提供法律保障，无签章该吕约收条无法生成，是否放弃该保障？")
            builder.setPositiveButtonText("继续签署")
            builder.setNegativeButton("放弃")
            builder.setOnClickListener(object : CommonDialog.DialogClickListener {
                override fun onPosClick() {
                }

                override fun onNegClick() {
                    //跳转首页
                    val routeV3 = Router.getInstance().resolve("hmiou://m.54jietiao.com/main/index")
                    routeV3.navigate(mContext)
                    mContext.finish()
                }
            })
            builder.create().show()
        }
        tv_car_line.setOnClickListener {
            val routerV3 = Router.getInstance().resolve("hmiou://m.54jietiao.com/pay/history")
            routerV3.navigate(mContext)
        }

        // Filling only runs when a bean was restored; with a null iouInfo, the receipt texts keep
        // their layout defaults.
        iouInfo?.let {
            when (it.thingType) {
                ThingTypeEnum.Money -> {
                    // Money values get thousands grouping, so a numeric 1234567 becomes 1,234,567.
                    // If formatting throws, the raw thingValue is shown unchanged. Either way the
                    // result is prefixed with ¥.
                    val df = DecimalFormat("###,###")
                    var mMoney: String?
                    try {
                        mMoney = df.format(it.thingValue)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        mMoney = it.thingValue
                    }
                    iv_type.setImageResource(R.drawable.create_ic_rmb_small)
                    tv_borrow_money.text = "¥" + mMoney + ""
                }
                else -> {
                    iv_type.setImageResource(R.drawable.create_ic_obj_small)
                    tv_borrow_money.text = it.thingValue
                }
            }
            tv_submit_person_name.text = iouInfo?.submitPersonalName
            tv_signer_person_name.text = iouInfo?.signerPersonalName
            tv_remark.text = iouInfo?.remark
            var release = formatDate(iouInfo?.submitTime, "yyyy.MM.dd")
            tv_submit_time.text = release
        }

        tv_pay_count_info.setOnClickListener(this)
        tv_pay_notice.setOnClickListener(this)
        iv_close.setOnClickListener(this)
        btn_pay.setOnClickListener(this)
        bt_ok.setOnClickListener(this)
        ll_times.setOnClickListener(this)
        ll_pay_coupon_info.setOnClickListener(this)
    }

    /**
     * Converts a "yyyy-MM-dd HH:mm:ss" string into the given pattern. With the caller's
     * "yyyy.MM.dd", only the date part survives, with dots as separators. Null, empty or
     * unparseable input returns "", and so does a parsed instant of zero epoch milliseconds. The
     * result therefore never contains a placeholder date.
     */
    private fun formatDate(time: String?, format: String): String {
        if (TextUtils.isEmpty(time)) {
            return ""
        }
        try {
            val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time)
            if (date.time == 0L) {
                return ""
            }
            return SimpleDateFormat(format).format(date)
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }

    }

    override fun createPresenter(): ElecReceiveCouponPresenter {
        return ElecReceiveCouponPresenter(mContext, this)
    }


    override fun getLayoutId(): Int {
        return R.layout.create_fragment_elec_receive_detail
    }

    /**
     * Only delegates to the superclass.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun initView(savedInstanceState: Bundle?) {
    }

    // 视图需在onCreateView返回后才能按id取到
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments are read first, but a non-null saved state then overrides them. If that
        // saved entry is missing or of another type, iouInfo becomes null even when the arguments
        // held a bean.
        iouInfo = arguments?.getSerializable("iou_info") as PayByCreateElecReceivePDFParamBean?
        if (savedInstanceState != null) {
            val obj = savedInstanceState.get("iou_info")
            iouInfo = if (obj is PayByCreateElecReceivePDFParamBean) {
                obj
            } else {
                null
            }
        }
        // setUpViews must run before loadData, so the listeners and the receipt texts are in place
        // before the presenter's callbacks start writing into the views.
        setUpViews()
        mPresenter.loadData()
    }

    override fun setStatusIndex(index: Int) {
        tv_need_signature_num.text = "$index 次"
    }

    /**
     * Negative indices are clamped to 0 before formatting. If the formatter returns "0.00", it is
     * shortened to "0", so a zero or negative input shows "0元" instead of "0.00元". Any exception
     * from the formatter is printed, and the previous text is left unchanged.
     */
    override fun setCountIndex(index: Int) {
        try {
            val count = if (index < 0) {
                0
            } else {
                index
            }
            var amountStr = ChineseAmountUtils.formatAmount(count.toLong())
            if ("0.00" == amountStr) {
                amountStr = "0"
            }
            amountStr = "${amountStr}元"
            tv_need_money.text = amountStr
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The index is used directly as a View visibility constant, so the presenter must pass
     * VISIBLE, INVISIBLE or GONE.
     */
    override fun setTypeIndex(index: Int) {
        ll_pay_coupon_info.visibility = index
    }

    override fun setSortIndex(index: Int) {
        tv_have_signature_num.text = "$index 次"
    }

    /**
     * Sends the chosen package and coupon to the pay-type selection screen as six string extras,
     * using request code 102. A successful return triggers loadDataForVip in onActivityResult.
     */
    override fun showDetailFields(name: String?, payMoney: String?, addNum: String?,
                                  packageId: String?, couponId: String?, couponDesc: String?) {
        val routeV3 = Router.getInstance().resolve("hmiou://m.54jietiao.com/pay/select_pay_type")
        routeV3.putExtra("time_card_name", name)
        routeV3.putExtra("time_card_pay_money", payMoney)
        routeV3.putExtra("time_card_add_num", addNum)
        routeV3.putExtra("package_id", packageId)
        routeV3.putExtra("coupon_id", couponId)
        routeV3.putExtra("coupon_desc", couponDesc)
        routeV3.navigate(context, 102)
    }

    override fun setFlagState(canClick: Boolean) {
        btn_pay.isEnabled = canClick
    }

    override fun showDetailDate(date: String?) {
        tv_pay_coupon_info.text = date
    }

    override fun showDetailMemo(memo: String?) {
        tv_pay_extra_money.text = memo
    }

    /**
     * The dialog is shown only for a non-null message; null is ignored silently.
     */
    override fun showDetailName(packageName: String?) {
        packageName?.let {
            val builder = CommonDialog.CommonDialogBuilder(mContext)
            builder.setTitle("需要消耗次数")
            builder.setMessage(packageName)
            builder.setPositiveButtonText("知道了")
            builder.create().show()
        }
    }

    /**
     * Launches sign authorization with request code 100; this fragment does not handle that
     * result.
     */
    override fun showEmptyState() {
        IouCreateNavigator.openSignAuthorization(mContext, 100)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (102 == requestCode && Activity.RESULT_OK == resultCode) {
            mPresenter.loadDataForVip()
        }
    }

    /**
     * Builds a package-picker dialog. When needCount is positive, the header names the minimum
     * number of signature purchases still needed; otherwise the header is hidden.
     */
    override fun showSecondList(list: ArrayList<PayPackageListAdapter.BusinessSelectItemBean>, needCount: Int, selectedIndex: Int) {
        val view = LayoutInflater.from(mContext).inflate(R.layout.create_dialog_select_package, null)
        val builder = ContentDialog.Builder(mContext)
        builder.setTitle("购买签章费用")
        builder.setContentView2(view)
        val dialog = builder.create()
        val tvNeedBuyCount = view.findViewById<View>(R.id.tv_msg) as TextView
        if (needCount > 0) {
            val msg = String.format("签署当前合同，您至少还需要充%d次签章", needCount)
            tvNeedBuyCount.text = msg
        } else {
            tvNeedBuyCount.visibility = View.GONE
        }
        val rvList = view.findViewById<View>(R.id.recycler_view_package) as RecyclerView
        val mLayoutManager = LinearLayoutManager(mContext)
        rvList.layoutManager = mLayoutManager
        val adapter = PayPackageListAdapter()
        adapter.setNewData(list)
        // Tapping a child view of an item marks that row as selected and passes its packageId to
        // the presenter, which may be null if getItem returns nothing. The dialog then closes, so
        // each open allows one choice.
        adapter.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(quickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val adapter = quickAdapter as PayPackageListAdapter
                adapter.setSelectedPosition(position)
                val bean = adapter.getItem(position)
                mPresenter.selectPackage(bean?.packageId)
                dialog.dismiss()
            }
        }
        rvList.adapter = adapter
        // The initial highlight is applied after the adapter is attached. selectedIndex comes from
        // the presenter and is not range-checked here.
        adapter.setSelectedPosition(selectedIndex)
        dialog.show()
    }

    /**
     * The coupon picker builds its RecyclerView in code rather than inflating a layout, and
     * over-scroll glow is turned off. Selection works like the package picker but reports couponId
     * to selectCoupon.
     */
    override fun showFirstList(list: ArrayList<PayCouponListAdapter.CouponItem>, selectedIndex: Int) {
        val recyclerView = RecyclerView(mContext)
        recyclerView.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        val builder = ContentDialog.Builder(mContext)
        builder.setTitle("费用优惠")
        builder.setContentView2(recyclerView)
        val dialog = builder.create()
        val mLayoutManager = LinearLayoutManager(mContext)
        recyclerView.layoutManager = mLayoutManager
        val adapter = PayCouponListAdapter()
        adapter.setNewData(list)
        adapter.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val adapter = baseQuickAdapter as PayCouponListAdapter
                adapter.setSelectedPosition(position)
                val bean = adapter.getItem(position)
                mPresenter.selectCoupon(bean?.couponId)
                dialog.dismiss()
            }
        }
        recyclerView.adapter = adapter
        adapter.setSelectedPosition(selectedIndex)
        dialog.show()
    }

    /**
     * pageSize fills the current-count field and maxCount fills the maximum field. The
     * empty-string concatenation only converts each int to text.
     */
    override fun showPageRange(pageSize: Int, maxCount: Int) {
        val view = layoutInflater.inflate(R.layout.create_dialog_available_count, null)
        val tvAvailableCount = view.findViewById<View>(R.id.tv_cur_count) as TextView
        val tvOccupyCount = view.findViewById<View>(R.id.tv_max_count) as TextView
        tvAvailableCount.text = pageSize.toString() + ""
        tvOccupyCount.text = maxCount.toString() + ""
        val builder = CommonDialog.CommonDialogBuilder(mContext)
        builder.setTitle("可用签章次数")
        builder.setCustomView(view)
        builder.setPositiveButtonText("知道了")
        builder.create().show()
    }

    override fun showConsumerList(list: List<VipCardChoice>?) {

        // The container is cleared first, so repeated calls replace the cards instead of adding to
        // them. A null or empty list leaves it empty.
        lay_vip_card_list.removeAllViews()
        if (list == null || list.isEmpty()) {
            return
        }
        val max = 3      //最多展示3个卡片
        // The loop stops at the smaller of 3 and list.size; for example, a list of 5 shows cards
        // 0–2, and a list of 2 shows cards 0–1.
        for (i in 0 until max) {
            val count = list.size
            if (i >= count) {
                break
            }
            val itemView = LayoutInflater.from(mContext).inflate(R.layout.create_panel_elec_receive_vip_card_choice, null)
            val item = list[i]
            val tvName = itemView.findViewById<View>(R.id.tv_card_name) as TextView
            tvName.text = item.getName()
            val tvPrice = itemView.findViewById<View>(R.id.tv_card_money) as TextView
            tvPrice.text = item.getPriceText()
            val tvDesc = itemView.findViewById<View>(R.id.tv_card_desc) as TextView
            tvDesc.text = item.getYuanPerText()
            val tvTag = itemView.findViewById<View>(R.id.tv_card_tag) as TextView
            // INVISIBLE rather than GONE keeps the tag's space, so cards with and without the
            // annual tag keep the same height.
            tvTag.visibility = if (item.isAnnualCard()) View.VISIBLE else View.INVISIBLE
            //使用weight，是为了保持等宽
            val lp = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
            lp.weight = 1f
            lay_vip_card_list.addView(itemView, lp)
            // A 10dp-wide spacer is added after each of the first two cards shown, whether or not
            // a later card follows.
            if (i < 2) {
                val space = View(mContext)
                val lp2 = LinearLayout.LayoutParams(DensityUtil.dp2px(mContext, 10f), 10)
                lay_vip_card_list.addView(space, lp2)
            }
            // The bean is stored in the view's tag, so the shared click listener below can recover
            // it. The listener casts the tag to VipCardPackageBean, so getBean must return that
            // type.
            itemView.tag = item.getBean()
            itemView.setOnClickListener { v ->
                val bean = v.tag as VipCardPackageBean
                try {
                    // The bean is sent as a Gson JSON string in "package_info" with request code
                    // 101. Serialization or navigation failures are caught and printed, so a
                    // failed tap does nothing.
                    val jsonStr = Gson().toJson(bean)
                    val routeV3 = Router.getInstance().resolve("hmiou://m.54jietiao.com/pay/elec_receive_vip_card_package_detail").apply {
                        putExtra("package_info", jsonStr)
                    }
                    routeV3.navigate(mContext, 101)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // The when matches by view identity against the synthetic view references. Unknown views
        // fall into the empty branch. bt_ok reloads the whole page through loadData.
        when (v) {
            tv_pay_count_info -> {//签章次数提示
                mPresenter.showSignNum()
            }
            tv_pay_notice -> {
                mPresenter.showNotice()
            }
            iv_close -> {
                mContext.finish()
            }
            bt_ok -> {
                mPresenter.loadData()
            }
            btn_pay -> {
                mPresenter.confirmPay()
            }
            ll_times -> {//签章次数点击refreshPackageList
                mPresenter.showPackageList()
            }
            ll_pay_coupon_info -> {//Coupon点击
                mPresenter.showCouponList()
            }
            else -> {
            }
        }
    }

    /**
     * Writes the bean under the same "iou_info" key that onViewCreated checks first on restore.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        BundleHelper.put(outState, "iou_info", iouInfo)
    }
}
