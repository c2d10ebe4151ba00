/*
 * Lets the user pick a dispute jurisdiction entry and hands it back to the calling screen as an
 * Intent extra. On start, if no selection exists, an explanatory dialog opens whose confirm button
 * launches the picker; otherwise the stored name is shown in tv_dispute_origination. The picker
 * list comes from ElecIouApi.getDisputeOriginations, and the dialog built from it is cached for
 * later taps. Choosing an item writes a new bean to mDisputeOrigination and sets the text view,
 * whose watcher enables btn_ok. Both network requests store their subscription in disposable,
 * which onDestroy disposes.
 */
package com.hm.iou.create.business.elecqiantiao.view.create

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.hm.iou.base.BaseActivity
import com.hm.iou.create.business.comm.SimpleTextWatcher
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.base.utils.ProgressObserver
import com.hm.iou.base.utils.RxSchedulers
import com.hm.iou.sharedata.model.BaseResponse
import com.hm.iou.create.R
import com.hm.iou.create.api.ElecIouApi
import com.hm.iou.create.bean.ElecQiantiaoDisputeOriginationBean
import com.hm.iou.tools.ext.PreferenceDelegate
import com.hm.iou.uikit.dialog.CommonDialog
import com.hm.iou.uikit.dialog.ListActionSheetDialog
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.cl_activity_input_dispute_origination.*

class InputDisputeOriginationActivity<T : BasePresenter<HMBaseView>> : BaseActivity<T>(), View.OnClickListener {

    // Filled only by checkDisputeInfo's request and then scanned for an entry whose code matches
    // the current selection.
    private val disputeList = arrayListOf<ElecQiantiaoDisputeOriginationBean>()

    // Overwritten by whichever request subscribed last, so onDestroy disposes only that
    // subscription.
    private var disposable: Disposable? = null

    //当前选择的纠纷管辖信息
    private var mDisputeOrigination: ElecQiantiaoDisputeOriginationBean? by PreferenceDelegate(
            "dispute_origination",
            null as ElecQiantiaoDisputeOriginationBean?)
    //初始的纠纷管辖信息，返回时用于判断是否有修改
    private var mOriginDisputeOrigination: ElecQiantiaoDisputeOriginationBean? by PreferenceDelegate(
            "dispute_origination",
            null as ElecQiantiaoDisputeOriginationBean?)

    // Built after the first successful fetch and reused afterwards; stays null when the fetch
    // fails or returns null, so the next tap requests the list again.
    private var originDialog: ListActionSheetDialog? = null

    override fun onDestroy() {
        super.onDestroy()
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.cl_activity_input_dispute_origination
    }

    // No presenter is created; this screen calls ElecIouApi directly.
    override fun initPresenter(): T? {
        return null
    }

    // Has three outcomes: with no selection, the explanatory dialog; with a non-empty alert on the
    // selection, that alert; otherwise a fetch of the list to find the alert by code before
    // showing it.
    private fun checkDisputeInfo() {
        if (mDisputeOrigination == null) {

            CommonDialog.CommonDialogBuilder(mContext).apply {
                setTitle("纠纷管辖")
                setMessage("【重要信息】当债务发生纠纷时，由共同约定的管辖机构进行处理，现有的管辖机构分为仲裁或法院起诉，请根据实际情况进行选择。")
                setPositiveButtonText("明确知晓")
                setOnClickListener(object : CommonDialog.DialogClickListener {
                    override fun onPosClick() {
                        showOriginationPicker()
                    }

                    override fun onNegClick() {
                    }
                })
                create().show()
            }
            return
        }

        // Read before the request so the success callback titles its dialog with the name selected
        // at tap time.
        val name = mDisputeOrigination?.name ?: ""
        val alert = mDisputeOrigination?.alert ?: ""
        if (alert.isNotEmpty()) {
            CommonDialog.CommonDialogBuilder(mContext).apply {
                setTitle(name)
                setMessage(alert)
                setPositiveButtonText("知道了")
                create().show()
            }
        } else {
            showLoadingView()
            ElecIouApi.getDisputeOriginations()
                    .compose(
                            bindUntilEvent<BaseResponse<ArrayList<ElecQiantiaoDisputeOriginationBean>>>(ActivityEvent.DESTROY))
                    .compose(
                            RxSchedulers.applySchedulers<ArrayList<ElecQiantiaoDisputeOriginationBean>>()).subscribe(
                            object : ProgressObserver<ArrayList<ElecQiantiaoDisputeOriginationBean>>(this@InputDisputeOriginationActivity) {
                                override fun onError(e: Throwable?, code: String?, msg: String?) {
                                    dismissLoadingView()
                                }

                                override fun onSuccess(t: ArrayList<ElecQiantiaoDisputeOriginationBean>?) {
                                    dismissLoadingView()
                                    // Results are appended to anything earlier calls added, and
                                    // every entry whose code matches opens its own dialog.
                                    t?.let { disputeList.addAll(t) }
                                    disputeList.forEach {
                                        if (it.code == mDisputeOrigination?.code) {
                                            // Copies the server's alert onto the object returned
                                            // by the mDisputeOrigination getter before showing it.
                                            mDisputeOrigination?.alert = it.alert
                                            val alert = mDisputeOrigination?.alert ?: ""
                                            CommonDialog.CommonDialogBuilder(mContext).apply {
                                                setTitle(name)
                                                setMessage(alert)
                                                setPositiveButtonText("知道了")
                                                create().show()
                                            }
                                        }
                                    }
                                }
                            }.apply {
                        // Kept so onDestroy can cancel this request if it is still running.
                        disposable = this
                    })
        }
    }

    /**
     * 显示纠纷管辖选择对话框
     */
    private fun showOriginationPicker() {
        // Only the first successful call hits the network; later calls just reopen the cached
        // dialog.
        if (originDialog == null) {
            showLoadingView()
            ElecIouApi.getDisputeOriginations()
                    .compose(
                            bindUntilEvent<BaseResponse<ArrayList<ElecQiantiaoDisputeOriginationBean>>>(ActivityEvent.DESTROY))
                    .compose(
                            RxSchedulers.applySchedulers<ArrayList<ElecQiantiaoDisputeOriginationBean>>()).subscribe(
                            object : ProgressObserver<ArrayList<ElecQiantiaoDisputeOriginationBean>>(this@InputDisputeOriginationActivity) {
                                override fun onError(e: Throwable?, code: String?, msg: String?) {
                                    dismissLoadingView()
                                }

                                override fun onSuccess(t: ArrayList<ElecQiantiaoDisputeOriginationBean>?) {
                                    dismissLoadingView()
                                    // A null list shows nothing and leaves originDialog null, so
                                    // the next tap retries.
                                    if (t == null) {
                                        return
                                    }
                                    // Labels keep the order of t, which lets the selected position
                                    // index straight back into t.
                                    val listItems: ArrayList<String> = arrayListOf()
                                    t.forEach {

                                        val name = it.name ?: ""
                                        listItems.add(name)
                                    }
                                    originDialog = ListActionSheetDialog.Builder(mContext).apply {
                                        setItems(listItems)
                                        setShowCheckMark(false)
                                        setOnItemSelectedListener(object : ListActionSheetDialog.OnItemSelectedListener {
                                            override fun onItemSelected(position: Int, item: String?) {
                                                // A fresh bean receives name, code and alert from
                                                // t[position] instead of holding a reference to the
                                                // list entry.
                                                mDisputeOrigination = ElecQiantiaoDisputeOriginationBean()
                                                mDisputeOrigination?.name = t[position].name
                                                mDisputeOrigination?.code = t[position].code
                                                mDisputeOrigination?.alert = t[position].alert
                                                // Changing the text fires the watcher from
                                                // initEventAndData, which enables btn_ok once the
                                                // selection has a non-empty name.
                                                tv_dispute_origination.text = item
                                            }
                                        })
                                    }.create()
                                    originDialog?.show()
                                }
                            }.apply {
                        disposable = this
                    })
        } else {
            originDialog?.show()
        }
    }

    // Returns the current bean under the same "dispute_origination" key and closes the screen with
    // RESULT_OK.
    private fun returnResult() {
        val intent = Intent().apply {
            putExtra("dispute_origination", mDisputeOrigination)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun initEventAndData(savedInstanceState: Bundle?) {
        // Registered before the restored name is written below, so restoring a saved selection
        // also enables btn_ok.
        tv_dispute_origination.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                btn_ok.isEnabled = !(mDisputeOrigination?.name.isNullOrEmpty())
            }
        })

        tv_dispute_origination.setOnClickListener(this)
        ivIcon.setOnClickListener(this)
        btn_ok.setOnClickListener(this)

        // Same explanatory dialog as in checkDisputeInfo, so a first visit leads straight into the
        // picker.
        if (mDisputeOrigination == null) {

            CommonDialog.CommonDialogBuilder(mContext).apply {
                setTitle("纠纷管辖")
                setMessage("【重要信息】当债务发生纠纷时，由共同约定的管辖机构进行处理，现有的管辖机构分为仲裁或法院起诉，请根据实际情况进行选择。")
                setPositiveButtonText("明确知晓")
                setOnClickListener(object : CommonDialog.DialogClickListener {
                    override fun onPosClick() {
                        showOriginationPicker()
                    }

                    override fun onNegClick() {
                    }
                })
                create().show()
            }

        } else {
            tv_dispute_origination.text = mDisputeOrigination?.name ?: ""
        }

    }

    override fun onBackPressed() {
        // Only name and code are compared, so a changed alert alone exits without asking; when
        // both values are null, the back press proceeds at once.
        if (mDisputeOrigination?.name == mOriginDisputeOrigination?.name && mDisputeOrigination?.code == mOriginDisputeOrigination?.code) {
            super.onBackPressed()
            return
        }
        CommonDialog.CommonDialogBuilder(mContext).apply {
            setTitle("温馨提醒")
            setMessage("退出前，是否保存并确认已修改过的信息？")
            setPositiveButtonText("保存")
            setNegativeButton("直接退出")
            setOnClickListener(object : CommonDialog.DialogClickListener {
                override fun onPosClick() {
                    // btn_ok stays disabled until a selection with a name exists, so "save" shows
                    // an error toast instead of returning an empty result.
                    if (!btn_ok.isEnabled) {
                        toastErrorMessage(getString(R.string.cl_please_select_dispute_juridiction))
                        return
                    }
                    returnResult()
                }

                override fun onNegClick() {
                    // Finishes without setResult, so the caller receives Android's default
                    // RESULT_CANCELED.
                    finish()
                }
            })
            create().show()
        }
    }

    override fun onClick(v: View?) {
        // Matches the clicked view by reference against the synthetic view properties.
        when (v) {
            tv_dispute_origination -> showOriginationPicker()
            ivIcon -> checkDisputeInfo()
            // A disabled button receives no clicks, so this path runs only after a named selection
            // exists.
            btn_ok -> {
                returnResult()
            }
        }
    }
}
