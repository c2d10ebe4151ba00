/*
 * Serializable holder of a file id and an image path, so it can be put in an Intent or Bundle.
 */
package com.hm.iou.create.bean;

import java.io.Serializable;

/**
 * 图片：上传后的文件id及地址（未上传时为本地路径）
 */
public class ImageFileIdAndUrlBean implements Serializable {

    private String fileId;
    private String path;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
