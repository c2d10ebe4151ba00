/*
 * Shows a VIP card's details as a list header above its consumption records, and lets the user
 * refresh, close, or go on to signing authorization. The card info comes from the fragment
 * arguments under "vip_card_info" and is replaced by saved state when the fragment is recreated.
 * Both are read in onViewCreated before setUpViews builds the header, so that order matters. The
 * presenter loads the records and passes them back through showConsumers, which replaces the
 * adapter rows and keeps the header. The back button asks for confirmation before routing away and
 * finishing the host activity.
 */
package com.hm.iou.create.business.elecreceive.view

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.hm.iou.base.BaseFragment
import com.hm.iou.create.IouCreateNavigator
import com.hm.iou.create.R
import com.hm.iou.create.bean.ElecReceiveVipCardConsumerBean
import com.hm.iou.pay.bean.ElecReceiveVipCardInfo
import com.hm.iou.create.elecreceive.ElecReceiveConsumerView
import com.hm.iou.create.elecreceive2.ElecReceiveVipPresenter2
import com.hm.iou.router.Router
import com.hm.iou.tools.ext.BundleHelper
import com.hm.iou.uikit.HMTopBarView
import com.hm.iou.uikit.dialog.CommonDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import kotlinx.android.synthetic.main.fragment_create_elecreceive_vip_card.*
import java.text.SimpleDateFormat

/**
 * VIP卡信息及使用记录
 */
class ElecReceiveVipCardFragment : BaseFragment<ElecReceiveVipPresenter2>(), ElecReceiveConsumerView {

    companion object {

        /**
         * Stores the card info as a Serializable argument; a null info leaves the header without
         * its card fields.
         */
        fun newInstance(info: ElecReceiveVipCardInfo?): ElecReceiveVipCardFragment {
            val fragment = ElecReceiveVipCardFragment()
            val bundle = Bundle()
            bundle.putSerializable("vip_card_info", info)
            fragment.arguments = bundle
            return fragment
        }
    }

    //传递过来的VIP信息
    private var cardInfo: ElecReceiveVipCardInfo? = null

    /**
     * A single adapter instance receives both the header from setUpViews and the rows from
     * showConsumers.
     */
    private val adapter = ConsumerRecordAdapter()

    //初始化顶部栏、列表头部和按钮
    private fun setUpViews() {

        hm_top_bar.setOnBackClickListener(object :HMTopBarView.OnBackClickListener{
            override fun onBackClick() {
                // Only the negative button leaves the screen; the positive one just closes the
                // dialog so signing continues.
                CommonDialog.CommonDialogBuilder(mContext).run {
                    setStyle(3)
                    setTitle("温馨提醒")
                    setMessage("签章将为该份吕约收条提供法律保障，无签章该吕约收条无法生成，是否放弃该保障？")
                    setPositiveButtonText("继续签署")
                    setNegativeButton("放弃")
                    setOnClickListener(object : CommonDialog.DialogClickListener {
                        override fun onPosClick() {
                            //继续签署，不做处理
                        }
                        // Resolves and starts the main route from the still-running activity, then
                        // finishes that activity.
                        override fun onNegClick() {
                            Router.getInstance().resolve("hmiou://m.54jietiao.com/main/index")
                                    .navigate(mContext)
                            mContext.finish()

                        }
                    })
                    create().show()
                }
            }


        })
        //列表头部
        val viewHeader = LayoutInflater.from(mContext).inflate(R.layout.create_item_vip_consume_header, null)
        // When cardInfo is null the header is still added, but it shows only its layout defaults.
        cardInfo?.let {
            //设置头布局的各种信息
            viewHeader.findViewById<RelativeLayout>(R.id.cl_vip_container)!!.setBackgroundResource(getCardBackgroundRes(it.content ?: ""))
            viewHeader.findViewById<TextView>(R.id.tv_card_name)!!.text = it.content
            viewHeader.findViewById<TextView>(R.id.tv_card_money)!!.text = it.actualPriceY
            viewHeader.findViewById<TextView>(R.id.tv_card_limit)!!.text = String.format("使用条件：最多签%s份（最低%s元/份）", it.allCount, it.yuanPer)
            // Re-prints both times with the yyyy.MM.dd pattern, dropping the time of day. If
            // either time is null or fails to parse, the whole period line is skipped.
            try {
                val oldFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val newFormat = SimpleDateFormat("yyyy.MM.dd")
                val begin = newFormat.format(oldFormat.parse(it.beginTime))
                val end = newFormat.format(oldFormat.parse(it.endTime))
                viewHeader.findViewById<TextView>(R.id.tv_card_time_range)!!.text = String.format("使用期限：%s - %s（%d天）", begin, end, it.outOfDay)
            } catch (e: Exception) {
                //日期无法解析时不显示使用期限
            }

            val usedRecordCount = it.usedCount
            val allCount = it.allCount
            // With zero uses the title reads none; with 3 of 10 used it reads "使用记录（3/10）：".
            if (usedRecordCount == 0) {
                viewHeader.findViewById<TextView>(R.id.tv_record_title)!!.text = "使用记录：暂无"
            } else {
                viewHeader.findViewById<TextView>(R.id.tv_record_title)!!.text = String.format("使用记录（%d/%d）：", usedRecordCount, allCount)
            }

        }
        adapter.addHeaderView(viewHeader)

        rv_vip_card.layoutManager = LinearLayoutManager(mContext)
        rv_vip_card.adapter = adapter

        //点击关闭
        iv_close.setOnClickListener { mContext.finish() }

        // Reloads through the presenter, and the result arrives again through showConsumers.
        btn_refresh.setOnClickListener { mPresenter.loadVipCardConsumers() }

        btn_immediate_use.setOnClickListener {

        // Starts the signing authorization screen from the host activity with request code 100.
        IouCreateNavigator.openSignAuthorization(mContext, 100)
    }


    }

    //处理消费记录列表
    override fun showConsumers(list: List<ElecReceiveVipCardConsumerBean>?) {
        // Swaps only the record rows; the header added in setUpViews stays in place.
        adapter.setNewData(list)
    }


    /**
     * Binds one consumption record per row. Each adapter keeps its own parse and display formats.
     */
    class ConsumerRecordAdapter : BaseQuickAdapter<ElecReceiveVipCardConsumerBean, BaseViewHolder>(R.layout.create_item_vip_consume_item) {

        private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        private val dateTimeFormat = SimpleDateFormat("yyyy.MM.dd HH:mm")

        override fun convert(helper: BaseViewHolder?, item: ElecReceiveVipCardConsumerBean?) {
            item?.let {
                // A null order shows a single space; any other value goes through toInt before it
                // is displayed.
                val order = if (it.order == null) " " else it.order!!.toInt().toString()
                helper?.setText(R.id.tv_index, "$order")
                try {
                    // A null consumeDate is parsed as an empty string, which throws and is caught,
                    // so the row's date text is not set.
                    val date = dateFormat.parse(it.consumeDate ?: "")
                    // Shows the time to the minute, then fixed spacing, then the record content.
                    val showBorrowDateStr = dateTimeFormat.format(date) + "       " + it.content
                    helper?.setText(R.id.tv_consumer_date, showBorrowDateStr)
                } catch (e: Exception) {
                    //日期无法解析时不显示消费时间
                }
            }
        }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under the same key as the arguments so that onViewCreated can read it back
        // after the fragment is recreated.
        BundleHelper.put(outState, "vip_card_info", cardInfo)
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    // 视图需在onCreateView返回后才能按id取到
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads the arguments first and then lets saved state override them. A saved value of
        // another type becomes null through the safe cast.
        this.cardInfo = arguments?.getSerializable("vip_card_info") as ElecReceiveVipCardInfo?
        savedInstanceState?.let {
            this.cardInfo = it.get("vip_card_info") as? ElecReceiveVipCardInfo
        }
        setUpViews()
        // Loads the records only after the adapter is attached to rv_vip_card.
        mPresenter.loadVipCardConsumers()
    }

    override fun createPresenter() = ElecReceiveVipPresenter2(mContext, this)

    //根据卡类型返回背景图
    private fun getCardBackgroundRes(type: String): Int {
        // Any card type not listed gets the same background as the first case.
        return when (type) {
            "季卡" -> R.mipmap.img_vip_cardtype_jika
            "半年卡" -> R.mipmap.img_vip_cardtype_banhuaka
            "年卡" -> R.mipmap.img_vip_cardtype_niankaa
            else -> R.mipmap.img_vip_cardtype_jika
        }
    }

    override fun getLayoutId() = R.layout.fragment_create_elecreceive_vip_card


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
