package com.hm.iou.base.file

import okhttp3.ResponseBody
import java.io.File

/**
 * 文件下载：把接口返回的内容保存成文件
 */
object FileDownloadUtil {

    /**
     * 保存到 dir 目录下名为 fileName 的文件，已有的同名文件被覆盖；写入失败时抛出异常
     */
    fun saveToFile(body: ResponseBody, dir: String, fileName: String): File {
        val file = File(dir, fileName)
        file.parentFile?.mkdirs()
        body.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        return file
    }
}
