/*
 * Maps each upload file kind to its integer code, read through getType.
 */
package com.hm.iou.facecheck.dict;

/**
 * 人脸识别资料上传的文件类型：图片为1，视频为2
 */
public enum FileType {
    Image(1), Video(2);

    private final int type;

    FileType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
