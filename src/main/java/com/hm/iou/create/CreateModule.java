/*
 * Links the create module to EventBus once attach is called: it answers the home page's
 * total-count request and wipes local drafts and debt books on logout.
 */
package com.hm.iou.create;

import android.content.Context;

import com.hm.iou.create.cache.DebtBookCache;
import com.hm.iou.create.cache.DraftCache;
import com.hm.iou.create.dict.DebtTabTypeEnum;
import com.hm.iou.data.ItemHolder;
import com.hm.iou.data.NameValuePair;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 创建模块：回答首页的记债本总数请求，退出登录时清空本地草稿和记债本
 */
public class CreateModule {

    private Context context;

    public void attach(Context context) {
        this.context = context;
        EventBus.getDefault().register(this);
    }

    /**
     * 首页发出"Debt_getDebtTotalNum"，回复"Debt_debtTotalNum"
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenBusGetDebtTotalNum(NameValuePair pair) {
        // Every NameValuePair post reaches here, so the key check ignores all others, including
        // this method's own reply.
        if ("Debt_getDebtTotalNum".equals(pair.key)) {
            long count = DebtBookCache.countByTab(DebtTabTypeEnum.TabAll);
            EventBus.getDefault().post(new NameValuePair("Debt_debtTotalNum", String.valueOf(count)));
        }
    }

    /**
     * Any ItemHolder post triggers the wipe, run on a background thread; context is whatever
     * attach stored.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventLogout(ItemHolder holder) {
        DraftCache.clearAll(context);
        DebtBookCache.clearAllDebtBooks(context);
    }
}
