/*
 * Shows borrower-requirement modules fetched from QRCodeRepository, each with a grid of labels. It
 * returns the choice as the "borrow_limit" flag plus, when a requirement applies, the
 * "borrow_limit_code_list" of checked label codes. loadFiltrateList marks the initial checks from
 * the stored code list. FiltrateAdapter moves the check on taps and calls onFilterChanged, which
 * rebuilds mLimitCodeList; updateLimitLabel then derives mBorrowLimit from whether every module
 * still has its first label checked. A back press with changes offers saving through submitLimit.
 */
package com.hm.iou.iouqrcode.business.create.input

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hm.iou.R
import com.hm.iou.base.BaseActivity
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.base.utils.ProgressObserver
import com.hm.iou.base.utils.RxSchedulers
import com.hm.iou.iouqrcode.api.QRCodeRepository
import com.hm.iou.iouqrcode.bean.FiltrateBean
import com.hm.iou.iouqrcode.bean.LabelBean
import com.hm.iou.tools.ext.PreferenceDelegate
import com.hm.iou.uikit.dialog.CommonDialog
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.qre_activity_input_borrower_limit.*

/**
 * 借款人限制页面
 *
 */
class InputBorrowerLimitActivity<T : BasePresenter<HMBaseView>> : BaseActivity<T>() {

    companion object

    // Handle of the pending list request. It is replaced on each load and disposed in onDestroy,
    // so the callbacks, which touch views, do not run after the page is gone.
    private var requestDisposable: Disposable? = null

    // Module data shown in the adapter; the ifCheck flags on its LabelBean objects are what
    // mLimitCodeList and mBorrowLimit are rebuilt from.
    private var filtrateList: ArrayList<FiltrateBean>? = null

    // Each working store and its origin counterpart use the same key and default; the origin
    // values are what isLimitUnchanged compares against.
    private val borrowLimitStore = PreferenceDelegate<Boolean?>("borrow_limit", false)

    private val originBorrowLimitStore = PreferenceDelegate<Boolean?>("borrow_limit", false)

    private val limitCodeListStore = PreferenceDelegate<ArrayList<String>?>("borrow_limit_code_list", null)

    private val originLimitCodeListStore = PreferenceDelegate<ArrayList<String>?>("borrow_limit_code_list", null)

    private var mBorrowLimit: Boolean? by borrowLimitStore

    private var mOriginBorrowLimit: Boolean? by originBorrowLimitStore

    private var mLimitCodeList: ArrayList<String>? by limitCodeListStore

    private var mOriginLimitCodeList: ArrayList<String>? by originLimitCodeListStore

    private val filtrateAdapter = FiltrateAdapter()

    override fun getLayoutId(): Int {
        return R.layout.qre_activity_input_borrower_limit
    }

    override fun initPresenter(): T? {
        return null
    }

    override fun initEventAndData(savedInstanceState: Bundle?) {
        run {
            rv_filtrate_list.layoutManager = LinearLayoutManager(mContext)
            rv_filtrate_list.adapter = filtrateAdapter
            filtrateAdapter.setOnFilterChangeListener(object : OnFilterChangeListener {
                // Rebuilds mLimitCodeList from scratch. For each module only the first checked
                // label is taken, and its code is added when non-null; nothing is added while
                // mLimitCodeList is null. Example: modules [A1 checked, A2] and [B1, B2 checked]
                // give the codes of A1 and B2.
                override fun onFilterChanged() {
                    mLimitCodeList?.clear()
                    val allList = filtrateList?.map { it.labels }
                    if (allList != null) {
                        for (labelBeanList in allList) {
                            for (labelBean in labelBeanList) {
                                if (labelBean.ifCheck) {
                                    val code = labelBean.code
                                    if (code != null) {
                                        mLimitCodeList?.add(code)
                                    }
                                    break
                                }
                            }
                        }
                    }
                    updateLimitLabel()
                }
            })
        }

        btn_ok.setOnClickListener { submitLimit() }


        loadFiltrateList()
    }

    override fun onBackPressed() {
        if (isLimitUnchanged()) {
            super.onBackPressed()
        } else {
            val builder = CommonDialog.CommonDialogBuilder(mContext)
            val dialog = builder.setTitle("温馨提示")
                .setMessage("退出前，是否保存并确认已修改过的信息？")
                .setPositiveButtonText("保存")
                .setNegativeButton("直接退出")
                .setOnClickListener(object : CommonDialog.DialogClickListener {
                    override fun onNegClick() {
                        finish()
                    }

                    override fun onPosClick() {
                        submitLimit()
                    }

                }).create()
            dialog.show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        requestDisposable?.run {
            if (!isDisposed) {
                dispose()
            }
        }
    }

    // A requirement exists when any module has a label other than its first one checked. Example:
    // three modules checked at indices 0, 0 and 1 stop the scan at i = 2, which differs from size
    // 3, so the text becomes "有要求" and mBorrowLimit true. Each module must have at least one
    // label, since labels[0] is read.
    private fun updateLimitLabel() {
        // These defaults stay in place while filtrateList is still null.
        tv_borrower_limit.text = "无要求"
        mBorrowLimit = false
        filtrateList?.let {
            var i = 0
            while (i < it.size) {
                if (it[i].labels[0].ifCheck) {
                    i++
                } else {
                    break
                }
            }
            if (i == it.size) {
                tv_borrower_limit.text = "无要求"
                mBorrowLimit = false
            } else {
                tv_borrower_limit.text  = "有要求"
                mBorrowLimit = true
            }
        }
    }

    private fun loadFiltrateList() {
        // Cancels any earlier request so that only one response can update the list.
        requestDisposable?.run {
            if (!isDisposed) {
                dispose()
            }
        }
        showLoadingView()
        QRCodeRepository.getFiltrateList()
            .compose(RxSchedulers.applySchedulers())
            .subscribeWith(object : ProgressObserver<List<FiltrateBean>>(this@InputBorrowerLimitActivity) {
                override fun onNext(t: List<FiltrateBean>?) {
                    dismissLoadingView()
                    if (t != null && !t.isEmpty()) {
                        // With no stored codes, the first label of each module is checked and its
                        // code collected, which gives the no-requirement state.
                        if (mLimitCodeList == null) {
                            mLimitCodeList = ArrayList()
                            (0 until t.size).forEach {
                                val labelBean = t[it].labels[0]
                                labelBean.ifCheck = true
                                val code = labelBean.code
                                if (code != null) {
                                    mLimitCodeList?.add(code)
                                }
                            }
                        } else {
                            (0 until t.size).forEach {
                                // With stored codes, each module checks its first label whose code
                                // is in mLimitCodeList; if none matches in a non-empty module,
                                // label 0 is checked instead. mLimitCodeList itself is left as
                                // loaded.
                                val labels = t[it].labels
                                var i = 0
                                while (i < labels.size) {
                                    val labelBean = labels[i]
                                    if (mLimitCodeList?.contains(labelBean.code) == true) {
                                        labelBean.ifCheck = true
                                        break
                                    }
                                    i++
                                }
                                if (i == labels.size && labels.isNotEmpty()) {
                                    labels[0].ifCheck = true
                                }
                            }
                        }
                    }
                    // The list is stored and shown even when it is empty or null; updateLimitLabel
                    // then sets the label text and mBorrowLimit from the marked flags.
                    filtrateList = t as ArrayList<FiltrateBean>?
                    filtrateAdapter.setNewData(filtrateList)

                    updateLimitLabel()
                }

                override fun onError(e: Throwable?, code: String?, msg: String?) {
                    // A failed load closes the page without setting a result.
                    dismissLoadingView()
                    finish()
                }

            }).also {
                requestDisposable = it
            }
    }

    // The code list is sent only when mBorrowLimit is true; with no requirement the caller
    // receives the flag alone.
    private fun submitLimit() {
        val intent = Intent()
        intent.putExtra("borrow_limit", mBorrowLimit)
        if (mBorrowLimit == true) {
            intent.putExtra("borrow_limit_code_list", mLimitCodeList)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    // For ArrayList, != calls equals, which compares elements in order. Two nulls count as equal,
    // and the same codes in a different order count as changed. The page counts as unchanged only
    // when the lists match and mBorrowLimit equals mOriginBorrowLimit.
    private fun isLimitUnchanged(): Boolean {
        if (mLimitCodeList != mOriginLimitCodeList) {
            return false
        }
        if (mLimitCodeList?.size != mOriginLimitCodeList?.size) {
            return false
        }
        (0 until (mLimitCodeList?.size ?: 0)).forEach {
            if (mLimitCodeList?.get(it) != mOriginLimitCodeList?.get(it)) {
                return false
            }
        }
        return mBorrowLimit == mOriginBorrowLimit
    }

    private interface OnFilterChangeListener {

        fun onFilterChanged()

    }


    private class FiltrateAdapter : BaseQuickAdapter<FiltrateBean, BaseViewHolder>(R.layout.qre_item_filtrate) {

        private var listener: OnFilterChangeListener? = null

        /**
         * Each bind creates a new LabelAdapter with a three-column grid and fills it with the
         * module's labels, or with an empty list when item or its labels are null.
         */
        override fun convert(helper: BaseViewHolder?, item: FiltrateBean?) {
            helper?.setText(R.id.tv_module_name, item?.moduleName)
            val rv = helper?.getView<RecyclerView>(R.id.rv_label)
            val adapter = LabelAdapter()
            rv?.adapter = adapter
            rv?.layoutManager = GridLayoutManager(mContext, 3)
            val labelList = item?.labels ?: ArrayList()
            adapter.setNewData(labelList)
            adapter.setOnItemClickListener { adapter1, view, position ->
                for (labelBean in labelList) {
                    labelBean.ifCheck = false
                }
                adapter.getItem(position)?.ifCheck = true
                adapter.notifyDataSetChanged()
                listener?.onFilterChanged()
            }
        }

        fun setOnFilterChangeListener(listener: OnFilterChangeListener) {
            this.listener = listener
        }

    }

    private class LabelAdapter : BaseQuickAdapter<LabelBean, BaseViewHolder>(R.layout.qre_item_label) {
        /**
         * Draws each label as a checkbox whose checked state and text come from ifCheck and name
         * on every bind.
         */
        override fun convert(helper: BaseViewHolder?, item: LabelBean?) {
            if (item != null) {
                helper?.getView<CheckBox>(R.id.cb_label)?.isChecked = item.ifCheck
                helper?.setText(R.id.cb_label, item.name)
            }
        }
    }


}
