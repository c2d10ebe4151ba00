/*
 * Screen callbacks for power search: listing search types, plus the not-found and general error
 * messages.
 */
package com.hm.iou.search.powersearch;

import com.hm.iou.base.mvp.HMBaseView;

import java.util.List;

public interface PowerSearchView extends HMBaseView {

    /**
     * 初始化所有的搜索类型
     */
    void showSearchTypes(List<String> typeList);

    void showSearchNotFound(String errorMsg);

    void showSearchError(String errorMsg);
}
