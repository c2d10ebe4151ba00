package com.hm.iou.base.file

import com.hm.iou.http.HttpManager
import com.hm.iou.sharedata.model.BaseResponse
import io.reactivex.Flowable
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import java.io.File

/**
 * 文件上传：返回文件id及访问地址，线程由调用方切换
 */
object FileUploader {

    interface FileService {
        @Multipart
        @POST("/api/base/file/v1/upload")
        fun upload(@Part file: MultipartBody.Part, @Query("bizType") bizType: String): Flowable<BaseResponse<FileUploadResult>>
    }

    fun upload(file: File, bizType: FileBizType): Flowable<BaseResponse<FileUploadResult>> {
        val body = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        val part = MultipartBody.Part.createFormData("file", file.name, body)
        return HttpManager.getInstance().getService(FileService::class.java).upload(part, bizType.name)
    }

    fun uploadFile(file: File, bizType: FileBizType): Flowable<BaseResponse<FileUploadResult>> = upload(file, bizType)
}
