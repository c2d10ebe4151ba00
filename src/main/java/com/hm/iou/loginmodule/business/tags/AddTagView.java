/*
 * Display callbacks for the add-tag screen: a loading state, plain messages, errors and the
 * selectable tag list.
 */
package com.hm.iou.loginmodule.business.tags;

import com.hm.iou.base.mvp.HMBaseView;

public interface AddTagView extends HMBaseView{

    void showLoading();

    void showMessage(String msg);

    void showError(String error);

    /**
     * 显示可选标签
     */
    void showTags(java.util.List<com.hm.iou.loginmodule.bean.CheckUserTagResp.TagBean> tags);


}
