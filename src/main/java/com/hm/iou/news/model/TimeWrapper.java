/*
 * Holds a single mutable long timestamp in a public field.
 */
package com.hm.iou.news.model;

public class TimeWrapper {
    public long timestamp;
}
