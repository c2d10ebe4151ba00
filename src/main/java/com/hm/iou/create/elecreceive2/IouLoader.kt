package com.hm.iou.create.elecreceive2

import com.hm.iou.dao.IouDataLoader
import com.hm.iou.database.table.IouData
import io.reactivex.y.f

/**
 * The incoming stream value is ignored; the id given to the constructor is the one loaded.
 */
internal class IouLoader(private val iouId: String) : f<String, IouData> {

    @Throws(Exception::class)
    override fun apply(t: String): IouData {
        return IouDataLoader.load(iouId)
    }

}
