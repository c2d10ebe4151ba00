package com.hm.iou.base.file;

/**
 * 文件上传结果：文件id及其访问地址
 */
public class FileUploadResult {

    private String fileId;
    private String fileUrl;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
