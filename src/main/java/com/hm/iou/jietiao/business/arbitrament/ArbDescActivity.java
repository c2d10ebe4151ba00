/*
 * Shows a screen that rotates short arbitration case texts in a TextSwitcher and has a button that
 * starts an arbitration request. startRolling fetches the text list, then a three-second interval
 * shows one entry per tick. Once every entry has been shown, the interval stops and startRolling
 * fetches a fresh list, looping until a list comes back null or empty. The two Disposable fields
 * hold the pending request and the running interval, and onDestroy clears both.
 */
package com.hm.iou.jietiao.business.arbitrament;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.jietiao.R;
import com.hm.iou.jietiao.api.IouRequests;
import com.hm.iou.log.LogHelper;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ArbDescActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned in initEventAndData before startRolling runs, so each tick finds it set.
     */
    private TextSwitcher textSwitcher;
    private Disposable loadDisposable;
    private Disposable scrollDisposable;

    /**
     * The entries currently rotating; index is the next entry to show and is reset to 0 whenever a
     * new list arrives.
     */
    private List<String> descList;
    private int index = 0;

    /**
     * Disposes the pending request if there is one and nulls the field, so it can be called
     * repeatedly, even when nothing is running.
     */
    private void disposeLoadSubscription() {
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
        loadDisposable = null;
    }

    private void disposeScrollSubscription() {
        if (scrollDisposable != null && !scrollDisposable.isDisposed()) {
            scrollDisposable.dispose();
        }
        scrollDisposable = null;
    }

    private void startRolling() {
        // Cancels any earlier request first, so an older request cannot deliver its list after
        // this one has started.
        disposeLoadSubscription();
        loadDisposable = IouRequests.getArbDefendInfo()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> st) throws Exception {

                        LogHelper.logInfo("仲裁案例轮播：数据生成成功，重新开始滚动");
                        descList = st;
                        index = 0;

                        // Stops the interval left from an earlier list before starting a new one;
                        // the first tick fires at once because the initial delay is 0.
                        disposeScrollSubscription();
                        // 每3秒切换一条，播完后重新请求数据
                        scrollDisposable = io.reactivex.Flowable.interval(0L, 3L, TimeUnit.SECONDS)
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        // With a list of 3 entries, the ticks at 0, 3 and 6
                                        // seconds show entries 0, 1 and 2 and leave index at 3;
                                        // the tick at 9 seconds takes the next branch and
                                        // refetches.
                                        if (descList != null && index < descList.size()) {
                                            textSwitcher.setText(descList.get(index++));
                                        } else if (descList != null && index > 0 && index >= descList.size()) {
                                            LogHelper.logInfo("仲裁案例轮播：重新生成数据");
                                            disposeScrollSubscription();
                                            startRolling();
                                        } else {
                                            LogHelper.logInfo("仲裁案例轮播：无数据，取消轮播滚动");
                                            disposeScrollSubscription();
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {

                                    }
                                });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    protected void initEventAndData(Bundle bundle) {
        textSwitcher = (TextSwitcher) findViewById(R.id.text_switcher);
        findViewById(R.id.btn_submit).setOnClickListener(this);

        // The switcher asks this factory for its two child views, and setText alternates between
        // them, so both children get the same small centered style.
        textSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(ArbDescActivity.this);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(0xFF575B62);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                textView.setLayoutParams(lp);
                return textView;
            }
        });

        // These animations play each time setText swaps the two children.
        textSwitcher.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.switcher_tip_in));
        textSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.switcher_tip_out));

        startRolling();
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter is used; the screen issues its own request in startRolling.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jietiao_activity_arb_desc;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The submit button routes to the liveness check and passes the route of the next page as
        // the url extra.
        if (viewId == R.id.btn_submit) {
            //发起仲裁，先进行人脸识别
            RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/facecheck/checkLiveness");
            request.putExtra("url", "hmiou://m.54jietiao.com/iou/can_arb_iou_list");
            request.navigate(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both subscriptions are disposed here, so the interval stops touching the switcher once
        // the activity is gone.
        disposeLoadSubscription();
        disposeScrollSubscription();
    }
}
