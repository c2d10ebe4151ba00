/*
 * Screen with no content of its own that syncs the local IOUs and then forwards to a target page.
 * syncIous reports through a ProgressObserver, and both success and error end in openUrlAndFinish.
 * So a failed sync still opens the target and closes this screen.
 */
package com.hm.iou.jietiao.business.home;

import android.os.Bundle;
import android.text.TextUtils;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.IntentUtils;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.jietiao.IouSyncUtils;

/**
 * 刷新本地借条缓存（路由 iou/cache_refresh）：同步完成后打开 "url" 指定的页面，然后关闭
 */
public class CacheRefreshActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        IouSyncUtils.syncIous(this, new ProgressObserver<Boolean>(this) {
            @Override
            public void onSuccess(Boolean changed) {
                // The changed flag is ignored: the next page opens whether or not anything was
                // updated.
                openUrlAndFinish();
            }

            @Override
            public void onError(Throwable e, String code, String msg) {
                openUrlAndFinish();
            }
        });
    }

    private void openUrlAndFinish() {
        String url = getIntent().getStringExtra("url");
        // When there is no "url" extra, or it is empty, the screen just closes.
        if (!TextUtils.isEmpty(url)) {
            IntentUtils.openUrl(this, url);
        }
        finish();
    }
}
