/*
 * Callbacks the picker presenter drives: showing the full list with its loading and error states,
 * appending later pages with their own load-more states, and showing an uploaded illustration.
 */
package com.hm.iou.create.business.funborrow.illustrationselect;

import com.hm.iou.base.mvp.HMBaseView;
import com.hm.iou.create.business.funborrow.illustration.view.FunBorrowIllustrationItem;

import java.util.List;

public interface IllustrationView extends HMBaseView {

    void showIllustrations(List<FunBorrowIllustrationItem> datas);

    void showUploadedIllustration(FunBorrowIllustrationItem illustration);

    void showError(String msg);

    void showLoading();

    void hideLoading();

    void showMoreIllustrations(List<FunBorrowIllustrationItem> datas);

    void showLoadMoreError();

    void hideLoadMore();
}
