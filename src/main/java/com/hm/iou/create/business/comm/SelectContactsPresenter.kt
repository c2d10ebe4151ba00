/*
 * Presenter that loads contact history from ElecIouApi and keeps it in two lists: allContracts in
 * server order and sortedContracts ordered by the pinyin of each name. loadContracts fills both,
 * showContractList pushes whichever one the current sort mode asks for, and deleteContract removes
 * an entry from both only after the server confirms. Each request is bound to the activity's
 * DESTROY event and delivered on the main thread. Until a load succeeds, both lists are empty and
 * toggling the sort only shows the empty placeholder.
 */
package com.hm.iou.create.business.comm

import android.content.Context
import com.github.promeg.pinyinhelper.Pinyin
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.utils.ProgressObserver
import com.hm.iou.base.utils.RxSchedulers
import com.hm.iou.create.api.ElecIouApi
import com.hm.iou.create.bean.ContractsHistoryItemBean
import com.trello.rxlifecycle2.android.ActivityEvent
import java.util.Collections
import java.util.Comparator

class SelectContactsPresenter(context: Context, view: SelectContactsView)
    : BasePresenter<SelectContactsView>(context, view), SelectContactsPresenterContract {

    /**
     * The same list object is handed to the view on every show, not a copy.
     */
    private val allContracts = ArrayList<ContractsHistoryItemBean>()
    private val sortedContracts = ArrayList<ContractsHistoryItemBean>()

    fun loadContracts() {
        mView.showLoading()
        ElecIouApi.getContractsHistory()
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.mainThread())
                .subscribeWith(object : ProgressObserver<ArrayList<ContractsHistoryItemBean>>(mView) {

                    override fun onSuccess(list: ArrayList<ContractsHistoryItemBean>?) {
                        mView.dismissLoading()
                        allContracts.clear()
                        // The empty placeholder is shown, but execution continues, so
                        // showContracts still pushes the possibly empty list.
                        if (list == null || list!!.isEmpty()) {
                            mView.showEmpty()
                        }
                        if (list != null) {
                            allContracts.addAll(list)
                        }
                        mView.showContracts(allContracts)
                        // allContracts has already copied the elements, so sorting the server's
                        // list object in place leaves allContracts in server order while
                        // sortedContracts receives the sorted order.
                        sortContracts(list)
                    }

                    override fun onError(e: Throwable?, code: String?, msg: String?) {
                        mView.showError(msg ?: "")
                    }

                    // Both flags are false; failures reach the user only through onError's
                    // placeholder with retry.
                    override fun isShowBusinessError(): Boolean {
                        return false
                    }

                    override fun isShowCommError(): Boolean {
                        return false
                    }

                })
    }

    fun deleteContract(historyId: String, sortByName: Boolean) {
        mView.showLoadingView()
        ElecIouApi.deleteContractHistory(historyId)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.mainThread())
                .subscribeWith(object : ProgressObserver<Int>(mView) {

                    // Local lists change only after the server succeeds; on error just the loading
                    // view is dismissed and no message is shown.
                    override fun onSuccess(result: Int?) {
                        mView.dismissLoadingView()
                        // Breaking right after remove stops the for-each before it would throw
                        // ConcurrentModificationException, so only the first matching id is
                        // removed from each list.
                        for (item in allContracts) {
                            if (historyId == item.historyId) {
                                allContracts.remove(item)
                                break
                            }
                        }
                        for (item in sortedContracts) {
                            if (historyId == item.historyId) {
                                sortedContracts.remove(item)
                                break
                            }
                        }
                        showContractList(sortByName)
                    }

                    override fun onError(e: Throwable?, code: String?, msg: String?) {
                        mView.dismissLoadingView()
                    }

                })
    }

    fun showContractList(sortByName: Boolean) {
        if (sortByName) {
            if (sortedContracts == null || sortedContracts.isEmpty()) {
                mView.showEmpty()
            }
            mView.showContracts(sortedContracts)
        } else {
            if (allContracts == null || allContracts.isEmpty()) {
                mView.showEmpty()
            }
            mView.showContracts(allContracts)
        }
    }

    private fun sortContracts(list: ArrayList<ContractsHistoryItemBean>?) {
        // A null list returns early, leaving sortedContracts with whatever it held before.
        if (list == null) {
            return
        }
        list.forEach {
            // An empty separator joins the syllables into one string, stored on the item for the
            // comparator.
            it.namePinYin = Pinyin.toPinyin(it.name, "")
        }
        Collections.sort(list, PinyinComparator())
        sortedContracts.clear()
        sortedContracts.addAll(list)
    }

    inner class PinyinComparator : Comparator<ContractsHistoryItemBean> {

        override fun compare(o1: ContractsHistoryItemBean, o2: ContractsHistoryItemBean): Int {
            // A null namePinYin becomes an empty string and sorts before every non-empty value;
            // String.compareTo is case-sensitive, so "B" sorts before "a".
            return (o1.namePinYin ?: "").compareTo((o2.namePinYin ?: ""))
        }

    }
}
