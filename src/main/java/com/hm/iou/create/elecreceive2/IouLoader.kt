/*
 * Wraps IouDataLoader.queryIouData as an RxJava Function that ignores its input and loads the
 * iouId given at construction.
 */
package com.hm.iou.create.elecreceive2

import com.hm.iou.dao.IouDataLoader
import com.hm.iou.database.table.IouData
import io.reactivex.functions.Function

internal class IouLoader(private val iouId: String) : Function<String, IouData> {

    @Throws(Exception::class)
    override fun apply(t: String): IouData {
        return IouDataLoader.queryIouData(iouId)
    }

}
