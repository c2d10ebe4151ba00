// Stand-in for BaseRecyclerViewAdapterHelper's load-more footer (not on Maven Central): the type the app extends.
package com.chad.library.adapter.base.loadmore;

public abstract class LoadMoreView {
}
