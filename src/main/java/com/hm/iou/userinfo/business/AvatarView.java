package com.hm.iou.userinfo.business;

import com.hm.iou.base.mvp.HMBaseView;

/**
 * 头像页面
 */
public interface AvatarView extends HMBaseView {

    /**
     * @param defaultRes 地址为空或加载失败时显示的图片
     */
    void showUserAvatar(String url, int defaultRes);
}
