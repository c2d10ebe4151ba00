/*
 * Moves a progress value through timed phases and reports it to a CountdownListener on the main
 * thread. Each start method stores the listener and runs its phase table from index 0; runPhase
 * ticks every 100 ms, maps each tick to a value, chains into the next phase on completion and
 * calls onComplete after the last. One shared Disposable means any new start or cancel stops the
 * running ticker, and cancel does not call onComplete.
 */
package com.hm.iou.game.util;

import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * 分阶段推进进度值的定时器
 */
public class CountdownTicker {

    private CountdownListener listener;

    /**
     * Each row is {start, end, durationMs}; this set reaches 50 in about 2 s, then creeps to 54
     * over about 6 s.
     */
    private int[][] firstPhases = new int[][]{{0, 50, 2000}, {51, 54, 6000}};

    private int[][] secondPhases = new int[][]{{55, 100, 800}};

    private io.reactivex.disposables.Disposable disposable;

    public void startSecondPhase(CountdownListener listener) {
        this.listener = listener;
        runPhase(0, secondPhases);
    }

    public void startFirstPhase(CountdownListener listener) {
        this.listener = listener;
        runPhase(0, firstPhases);
    }

    /**
     * 按阶段来运行定时器
     */
    private void runPhase(final int phaseIndex, final int[][] phases) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        final int[] phase = phases[phaseIndex];
        final int start = phase[0];
        final int end = phase[1];
        // A duration under 100 ms gives zero steps, so take(0) completes at once and the next
        // phase starts with no progress call.
        final int steps = phase[2] / 100; //每隔100毫秒，跑一次。
        final int span = end - start; //本阶段进度值的跨度
        disposable = io.reactivex.Flowable.interval(10L, 100L, TimeUnit.MILLISECONDS)
                .take(steps)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long num) throws Exception {
                        // For {55, 100, 800}: steps is 8 and span 45, so tick 0 gives 55+5=60 and
                        // tick 7 gives 100; the start value itself appears only when the fraction
                        // rounds down to 0.
                        int p = (int) ((num + 1.0) / steps * span);
                        return start + p;
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnComplete(new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                        if (phaseIndex < phases.length - 1) {
                            int i = phaseIndex + 1;
                            runPhase(i, phases);
                        } else {
                            if (listener != null) {
                                listener.onComplete();
                            }
                        }
                    }
                })
                .subscribe(new io.reactivex.functions.Consumer<Integer>() {
                    @Override
                    public void accept(Integer num) throws Exception {
                        if (listener != null) {
                            listener.onProgress(num);
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });

    }

    /**
     * 取消
     */
    public void cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public interface CountdownListener {

        void onProgress(int progress);

        void onComplete();

    }

}
