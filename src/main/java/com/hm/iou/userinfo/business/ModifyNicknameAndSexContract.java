/*
 * View contract that ModifyNicknameAndSexPresenter.init fills from the locally saved user info.
 */
package com.hm.iou.userinfo.business;

import com.hm.iou.base.mvp.HMBaseView;

/**
 * 修改昵称和性别
 */
public interface ModifyNicknameAndSexContract {

    interface View extends HMBaseView {

        void showNickname(String nickname);

        void showSex(int sex);
    }
}
