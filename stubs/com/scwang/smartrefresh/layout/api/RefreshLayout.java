// Stand-in for SmartRefreshLayout's RefreshLayout (com.scwang.smartrefresh.layout.api), not on Maven Central.
package com.scwang.smartrefresh.layout.api;

/**
 * Empty here, unlike the real interface, which declares the layout's methods such as
 * finishRefresh.
 */
public interface RefreshLayout {
}
