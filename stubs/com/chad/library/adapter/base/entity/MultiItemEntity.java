// Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity (not on Maven Central): called members only.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
