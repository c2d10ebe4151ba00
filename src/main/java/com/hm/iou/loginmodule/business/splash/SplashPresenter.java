/*
 * Drives the splash screen: it refreshes the login type and the advertisement cache, then decides
 * where to go. start fires both network requests without waiting for them before reading the ad
 * cache. A logged-out user gets the login page after one second. A logged-in user either sees a
 * current cached ad with a per-second countdown or, with no such ad, goes to the main page after
 * one second. Countdown completion, countdown errors and finishWithPhone all open the main page
 * under the jumped flag, and detach stops the countdown and drops the view.
 */
package com.hm.iou.loginmodule.business.splash;

import android.content.Context;
import android.text.TextUtils;

import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.loginmodule.LoginNavigator;
import com.hm.iou.loginmodule.api.LoginApi;
import com.hm.iou.loginmodule.bean.AdvertisementRespBean;
import com.hm.iou.loginmodule.bean.LoginType;
import com.hm.iou.loginmodule.event.LoginTypeEvent;
import com.hm.iou.sharedata.model.BaseResponse;
import com.hm.iou.tools.PreferenceUtils;
import com.hm.iou.user.UserManager;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SplashPresenter implements SplashModel {

    /**
     * showSeconds is the full ad display length, set from the advertisement in start; totalSeconds
     * is how many ticks the next countdown takes, and restartCountdown copies showSeconds into it.
     * Both default to 9, which is also the fallback for a non-positive ad duration.
     */
    private int showSeconds = 9;
    private int totalSeconds = 9;

    private Context context;
    private SplashView view;
    private Disposable countdownDisposable;
    /**
     * Set once the main page has been opened, so jumpToMain acts only on its first call;
     * finishWithPhone sets it too.
     */
    private boolean jumped = false;

    public SplashPresenter(Context context, SplashView view) {
        this.context = context.getApplicationContext();
        this.view = view;
    }

    /**
     * Logged-out path: after one second on the io scheduler, opens the login page and closes the
     * splash on the main thread, on success and error alike, without the jumped guard.
     */
    private void finishAfterDelay() {
        Flowable.just(0)
                .delay(1000L, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        LoginNavigator.openLoginPage(context);
                        if (view != null) {
                            view.closeCurrPage();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LoginNavigator.openLoginPage(context);
                        if (view != null) {
                            view.closeCurrPage();
                        }
                    }
                });
    }

    /**
     * Logged-in path with no ad: the same one-second delay, then jumpToMain whether the delay
     * emits or fails.
     */
    private void proceedAfterDelay() {
        Flowable.just(0)
                .delay(1000L, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        jumpToMain();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        jumpToMain();
                    }
                });
    }

    /**
     * Restores the full ad duration before counting again; used when finishWithPhone gets an empty
     * phone.
     */
    public void restartCountdown() {
        totalSeconds = showSeconds;
        startCountdown();
    }

    public void startCountdown() {
        // Cancelling first means a restart never leaves two intervals driving the view; the view
        // shows 0 until the first tick one second later.
        cancelCountdown();
        if (view != null) {
            view.showCountdown(0);
        }
        countdownDisposable = Flowable.interval(1L, 1L, TimeUnit.SECONDS)
                .take(totalSeconds)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        // Converts the tick index into seconds left: with totalSeconds 9, ticks 0
                        // to 8 show 8,7,6,5,4,3,2,1 and then 1 again, because a computed 0 is
                        // shown as 1; take then completes the stream after the ninth tick.
                        long val = totalSeconds - aLong - 1;
                        return val == 0 ? 1 : val;
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        jumpToMain();
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (view != null) {
                            view.showCountdown(aLong.intValue());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error also ends the splash by jumping to main.
                        jumpToMain();
                    }
                });
    }

    /**
     * Opens the main page and closes the splash at most once, however many paths (countdown end,
     * countdown error, delayed proceed) reach it.
     */
    public void jumpToMain() {
        if (!jumped) {
            jumped = true;
            LoginNavigator.openMainPage(context);
            if (view != null) {
                view.closeCurrPage();
            }
        }
    }

    public void start() {
        //更新登录方式
        LoginApi.getLoginType().subscribe(new Consumer<BaseResponse<LoginType>>() {
            @Override
            public void accept(BaseResponse<LoginType> resp) throws Exception {
                if (resp.getErrorCode() == 0) {
                    LoginType loginType = resp.getData();
                    if (loginType != null) {
                        PreferenceUtils.putValue(context, "sp_login", "login_type", loginType.getLoginControlType());
                        EventBus.getDefault().post(new LoginTypeEvent(loginType.getLoginControlType()));
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });

        //更新启动广告页图片
        LoginApi.getStartPics().compose(RxSchedulers.handleResponse())
                .subscribe(new Consumer<List<AdvertisementRespBean>>() {
                    @Override
                    public void accept(List<AdvertisementRespBean> list) throws Exception {
                        AdvertisementCache.saveAdvertisements(context.getApplicationContext(), list);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

        // Ad selection happens only for logged-in users.
        if (UserManager.getInstance(context).isLogin()) {
            AdvertisementRespBean advert = AdvertisementCache.getAvailableAdvertisement(context.getApplicationContext());
            if (advert != null) {
                view.showAdvertisement(advert.getAdimageUrl(), advert.getLinkUrl());
                // The ad's own duration sets the countdown; a value of 0 or less falls back to 9
                // seconds.
                showSeconds = advert.getShowHowLong();
                if (showSeconds <= 0) {
                    showSeconds = 9;
                }
                totalSeconds = showSeconds;
                startCountdown();
            } else {
                proceedAfterDelay();
            }
        } else {
            finishAfterDelay();
        }
    }

    /**
     * Stops the countdown and drops the view, so later delayed callbacks and jumpToMain skip their
     * view calls.
     */
    public void detach() {
        cancelCountdown();
        view = null;
    }

    /**
     * Does nothing when no countdown is running or it is already disposed.
     */
    public void cancelCountdown() {
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
    }

    /**
     * A non-empty phone opens the main page and then the link page for that phone, marking jumped
     * so a still-running countdown cannot open main again; an empty phone restarts the full
     * countdown instead.
     */
    public void finishWithPhone(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            jumped = true;
            LoginNavigator.openMainPage(context);
            LoginNavigator.openLinkPage(context, phone);
            view.closeCurrPage();
        } else {
            restartCountdown();
        }
    }

}
