/*
 * Supplies the four FinishedIouFragment pages, kinds 1 to 4 in that order, together with their tab
 * titles. All fragments are built up front in the constructor, and each title has its current
 * count appended once, at construction time.
 */
package com.hm.iou.jietiao.business.finishediou.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.hm.iou.jietiao.IouStatusCounter;

import java.util.ArrayList;
import java.util.List;

public class FinishedIouPagerAdapter extends FragmentPagerAdapter {

    /**
     * An instance array, so appending counts changes only this adapter's copy; its length sets the
     * page count.
     */
    private final String[] titles = new String[]{"借条", "欠条", "收条", "合同"};
    List<Fragment> fragments = new ArrayList<>();

    public FinishedIouPagerAdapter(FragmentManager fm) {
        super(fm);
        Fragment fragment1 = FinishedIouFragment.newInstance(1);
        Fragment fragment2 = FinishedIouFragment.newInstance(2);
        Fragment fragment3 = FinishedIouFragment.newInstance(3);
        Fragment fragment4 = FinishedIouFragment.newInstance(4);
        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        fragments.add(fragment4);
        int borrow = IouStatusCounter.INSTANCE.countBorrowFinished();
        // %S upper-cases its argument, which leaves digits and "N" unchanged: 42 gives "借条・42" and
        // 100 gives "借条・N".
        titles[0] += String.format("・%S", borrow > 99 ? "N" : borrow + "");
        int qianTiao = IouStatusCounter.INSTANCE.countQianTiaoFinished();
        titles[1] += String.format("・%S", qianTiao > 99 ? "N" : qianTiao + "");
        int receive = IouStatusCounter.INSTANCE.countReceiveFinished();
        titles[2] += String.format("・%S", receive > 99 ? "N" : receive + "");
        int contract = IouStatusCounter.INSTANCE.countContractFinished();
        titles[3] += String.format("・%S", contract > 99 ? "N" : contract + "");

    }

    @Override
    public Fragment getItem(int position) {
        // Returns the prebuilt fragment; positions 0 to 3 match the activity's setCurrentItem and
        // updateTitle indices.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
