/*
 * Avatar operations: display the avatar, upload a local File, and set the avatar by file id.
 */
package com.hm.iou.userinfo.business;

import java.io.File;

/**
 * 头像：显示、上传并更换
 */
public interface AvatarPresenterContract {

    void showAvatar();

    void uploadAvatar(File file);

    void updateAvatar(String fileId);
}
