/*
 * Drives a fake progress value from 0 to 100 in timed stages and reports it to one listener. Each
 * stage is a {start, end, milliseconds} triple. runStage turns a stage into a 10 ms interval timer
 * with one tick per 10 ms, and maps each kept tick to a value between start and end. When a stage
 * completes on the main thread, the next stage in the same table starts, and after the last stage
 * onComplete fires. startFirstStages covers 0 to 70 and startSecondStages covers 71 to 100, and
 * they share the subscription and listener fields. Only one timer runs at a time, because each
 * stage disposes the one before it.
 */
package com.hm.iou.create.cache;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Description: 分阶段推进的进度计时器
 */

public class ProgressCounter {

    /**
     * Replaces the listener and runs the 71–100 table from its first stage, cancelling any stage
     * still running.
     */
    public void startSecondStages(ProgressListener cb) {
        this.listener = cb;
        runStage(0, secondStages);
    }

    /**
     * Replaces the listener and runs the 0–70 table. When its last stage ends, onComplete is
     * called even though progress stands at 70.
     */
    public void startFirstStages(ProgressListener cb) {
        this.listener = cb;
        runStage(0, firstStages);
    }

//    0        10        20       40        60        70        80        90         100
//    2500     2000      3500     2000      1500      1000      1000      1000
    // 每个阶段：{起始进度, 结束进度, 耗时(毫秒)}
    private int[][] firstStages = {
            {0, 10, 2500},
            {11, 20, 2000},
            {21, 40, 3500},
            {41, 60, 2000},
            {61, 70, 1500},
    };

    /**
     * Three one-second stages that go on from where firstStages stops, ending exactly at 100.
     */
    private int[][] secondStages = {
            {71, 80, 1000},
            {81, 90, 1000},
            {91, 100, 1000},
    };

    private void runStage(int stage, final int[][] stages) {
        // Disposing here cancels the previous stage or an earlier start call, so two timers never
        // report to the listener at once.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }

        final int[] currStage = stages[stage];
        final int start = currStage[0];
        final int end = currStage[1];
        // Gives the number of 10 ms ticks in the stage; for example, 2500 ms gives 250 ticks.
        // Values under 10 ms give 0, and take(0) then completes at once.
        final int step = currStage[2] / 10;
        final int total = end - start;

        subscription = io.reactivex.Flowable.interval(10L, 10L, TimeUnit.MILLISECONDS)
                .onBackpressureBuffer(100000)
                .take(step)
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(Long o) throws Exception {
                        // Keeps every third tick plus the last one. With step 250 that means ticks
                        // 0, 3, …, 249; with step 200 it means 0, 3, …, 198 and then 199, so the
                        // stage's end value is always emitted.
                        return (int) (o % 3) == 0 || (o == (step - 1));
                    }
                })
                .subscribeOn(Schedulers.computation())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long integer) throws Exception {
                        // Scales the tick linearly across the stage. For the stage {11, 20, 2000},
                        // step is 200 and total is 9: tick 0 gives 11 + 0 = 11, tick 98 gives 11 +
                        // 4 = 15, and tick 199 gives 11 + 9 = 20.
                        int val = (int) (((double) (integer + 1) / step) * total);

                        return start + val;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Chains into the next stage of the same table, so a first-table run never
                        // moves on into secondStages by itself.
                        if (stage < stages.length - 1) {
                            runStage(stage + 1, stages);
                        } else {
                            if (listener != null) {
                                listener.onComplete();
                            }
                        }
                    }
                })
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer o) throws Exception {
                        if (listener != null) {
                            listener.onProgress(o);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Holds the timer of the stage that is currently running; runStage and stop both dispose it.
     */
    private Disposable subscription;
    private ProgressListener listener;

    /**
     * Cancels the current stage without calling onComplete, and the listener stays set.
     */
    public void stop() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    public interface ProgressListener {
        void onProgress(int progress);

        void onComplete();
    }
}
