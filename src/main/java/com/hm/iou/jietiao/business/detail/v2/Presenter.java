/*
 * Empty marker interface; it declares no methods for implementers.
 */
package com.hm.iou.jietiao.business.detail.v2;

public interface Presenter {
}
