/*
 * RxJava error consumer that prints a Throwable's stack trace, ignoring null.
 */
package com.hm.iou.facecheck.sensetime

import io.reactivex.functions.Consumer

internal object NullSafeStackTraceConsumer : Consumer<Throwable?> {

    override fun accept(t: Throwable?) {
        t?.printStackTrace()
    }
}
