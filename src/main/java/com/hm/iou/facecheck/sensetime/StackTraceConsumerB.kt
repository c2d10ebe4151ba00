/*
 * RxJava error consumer that prints each received Throwable's stack trace.
 */
package com.hm.iou.facecheck.sensetime

import io.reactivex.functions.Consumer

internal object StackTraceConsumerB : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
