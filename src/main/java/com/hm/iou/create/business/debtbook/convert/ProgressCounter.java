/*
 * Animates a progress value from a start to an end over a given duration. An RxJava interval ticks
 * every 50 ms and reports integer progress to a listener on the Android main thread. Only one run
 * is active at a time, because start and reset both dispose any pending run held in
 * progressDisposable. currentProgress holds the running float value between ticks.
 */
package com.hm.iou.create.business.debtbook.convert;

import com.hm.iou.log.LogHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class ProgressCounter {

    private Disposable progressDisposable;

    private float currentProgress;

    public float getCurrentProgress() {
        return currentProgress;
    }

    /**
     * @param progressDuration 进度条持续时间
     */
    public void start(float minProgress, final int maxProgress, float progressDuration, final ProgressListener listener) {
        if (progressDisposable != null && !progressDisposable.isDisposed()) {
            progressDisposable.dispose();
        }
        int progressInterval = 50;//进度的时间间隔，毫秒单位
        float updateTime = progressDuration;
        float distanceProgress = maxProgress - minProgress;//需要增长的进度
        currentProgress = minProgress;
        // Step per tick: for min 0, max 100 and a 1000 ms duration, 100 * 50 / 1000 = 5, and take
        // keeps 1000 / 50 = 20 ticks, reaching 100.
        final float unitAddProgress = distanceProgress * ((float) progressInterval) / updateTime;
        LogHelper.logInfo("unitAddProgress==" + unitAddProgress);

        progressDisposable = Flowable.interval(0L, progressInterval, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .take((long) (progressDuration / progressInterval))
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Reports maxProgress exactly on completion, covering any shortfall from
                        // float rounding or a truncated tick count.
                        listener.onProgress(maxProgress);
                        listener.onComplete();
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long integer) throws Exception {
                        currentProgress += unitAddProgress;
                        LogHelper.logInfo("当前进度==" + currentProgress);
                        // Casting truncates toward zero, so 4.9 reports as 4.
                        listener.onProgress((int) currentProgress);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are only logged; the listener gets no onComplete.
                        LogHelper.logError("Throwable=" + throwable.getMessage());
                    }
                });
    }

    //释放资源
    public void reset() {
        if (progressDisposable != null && !progressDisposable.isDisposed()) {
            progressDisposable.dispose();
        }
        // Zeroed after cancelling, so getCurrentProgress reads 0 until the next start.
        currentProgress = 0;
    }

    public interface ProgressListener {

        void onProgress(int progress);

        void onComplete();
    }
}
