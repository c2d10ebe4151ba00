package com.hm.iou.lawyer.business.lawyer.workbench.list

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.hm.iou.lawyer.dict.LawyerOrderTabStatus

class OrderPagerAdapter(fm : FragmentManager) : FragmentPagerAdapter(fm){
    /**
     * Tab order is fixed here, and positions, titles and fragments all index into this array.
     */
    private val statuses = arrayOf(LawyerOrderTabStatus.ALL, LawyerOrderTabStatus.LOADING,LawyerOrderTabStatus.FINISH,LawyerOrderTabStatus.CANCEL)
    /**
     * The fragments are created eagerly, one per status, and reused for every call to getItem.
     */
    private val fragments : MutableList<Fragment> = statuses.map {
        OrderListFragment.Factory.create(it)
    }.toMutableList()
    override fun getItem(position: Int): Fragment {
       return fragments[position]
    }
    // Falls back to the first tab when no status matches
    fun findPositionByStatus(status:Int):Int{
        for (index in 0 until statuses.size) {
            if(status == statuses[index].status)return index
        }
        return 0
    }

    override fun getCount(): Int = statuses.size
    override fun getPageTitle(position: Int): CharSequence  = statuses[position].statusName



}
