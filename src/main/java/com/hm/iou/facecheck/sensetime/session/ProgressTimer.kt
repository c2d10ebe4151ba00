/*
 * Simulates a progress bar by stepping progress from one value to another in equal 50 ms ticks on
 * an RxJava interval. Each step and the final completion reach a ProgressListener on the Android
 * main thread. The running subscription is the only shared state, and start and reset both dispose
 * it first, so only one timer feeds progress at a time.
 */
package com.hm.iou.facecheck.sensetime.session

import com.hm.iou.log.LogHelper
import io.reactivex.Flowable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

/**
 * 模拟进度计时器，按固定间隔递增进度直到指定值
 */
class ProgressTimer {

    var progress: Float = 0F
        private set

    private var disposable: io.reactivex.disposables.Disposable? = null

    fun reset() {
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
            disposable = null
        }
        progress = 0F
    }

    fun start(from: Float, end: Float, duration: Float, progressListener: ProgressListener) {
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }

        val totalProgress = end - from
        progress = from
        val singleTime = 50F
        // Step per tick. With from 0, end 100 and duration 1000 this is 50*100/1000 = 5, and take
        // keeps 1000/50 = 20 ticks, so progress reaches exactly 100.
        val unitAddProgress = singleTime * totalProgress / duration

        LogHelper.logInfo("unitAddProgress = " + unitAddProgress)
        // Ticks fire at 0, 50, 100 ms and so on. take truncates duration/50, so for duration 1020
        // only 20 ticks of about 4.9 run, reaching about 98. CompleteAction then reports end
        // exactly. On an error only ErrorPrinter runs and onComplete is not called.
        disposable = Flowable.interval(0, singleTime.toLong(), TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .take((duration / singleTime).toLong())
                .doOnComplete(CompleteAction(progressListener, end))
                .subscribe(Consumer<Long> {
                    progress += unitAddProgress
                    LogHelper.logInfo("当前进度 = " + progress)
                    progressListener.onProgress(progress.toInt())
                }, ErrorPrinter)
    }

    interface ProgressListener {
        fun onProgress(progress: Int)
        fun onComplete()
    }


    private class CompleteAction(private val listener: ProgressListener, private val target: Float) : io.reactivex.functions.Action {
        override fun run() {
            listener.onProgress(target.toInt())
            listener.onComplete()
        }
    }

    private object ErrorPrinter : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            e.printStackTrace()
        }
    }


}
