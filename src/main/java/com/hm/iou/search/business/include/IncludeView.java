/*
 * Adds nothing to HMBaseView; the presenter uses its loading and page-closing calls.
 */
package com.hm.iou.search.business.include;

import com.hm.iou.base.mvp.HMBaseView;

public interface IncludeView extends HMBaseView {
}
