/*
 * Serializable mutable record of one evidence image, holding its original and cropped paths, type
 * code, description and upload IDs, all nullable.
 */
package com.hm.iou.create.bean

import java.io.Serializable

class ElecQiantiaoAboutEvidenceBean : Serializable {

    var cropImagePath: String? = null//裁剪后的图片
    var imagePath: String? = null//选取的图片
    var evidenceType: String? = null//相关证据类型编码
    var evidenceName: String? = null//相关证据描述
    var imageId: String? = null//上传图片后，拿到的图片ID
    var cropImageId: String? = null//上传裁剪图片后，拿到的图片ID

    /**
     * The text covers the paths, type and name but leaves out both image IDs.
     */
    override fun toString(): String {
        return "ElecQiantiaoAboutEvidenceBean(cropImagePath=$cropImagePath, imagePath=$imagePath, evidenceType=$evidenceType, evidenceName=$evidenceName)"
    }

}
