package com.hm.iou.create.bean

//相关证据类型
data class ElecQianTiaoAboutEvidenceTypeBean(
        val code: String,
        val name: String
)
