/*
 * Pairs two public, mutable strings, key and value, both set by the constructor.
 */
package com.hm.iou.data;

public class NameValuePair {

    public NameValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String key;
    public String value;
}
