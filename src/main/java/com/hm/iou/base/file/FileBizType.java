package com.hm.iou.base.file;

/**
 * 上传文件的业务类型，上传时随文件一起告诉服务器
 */
public enum FileBizType {
    Avatar, IdCardFront, IdCardBack, LivenessPic, LivenessEncrypted, CustomerPrivacyFile,
    AgencyComplete, PaperBorrowComplete, PaperRecvComplete, FunComplete, MoneyComplete,
    IOUElecRecvComplete, IOUElecRecvAttachFile, ElecQianTiaoEvidenceOriginImage,
    ElecQianTiaoEvidenceCutImage, DebtNote, Complain, Lawyer, Arbitrament
}
