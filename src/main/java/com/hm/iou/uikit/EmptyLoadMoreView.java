package com.hm.iou.uikit;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * 列表加载更多时不显示底部视图
 */
public class EmptyLoadMoreView extends LoadMoreView {
}
