/*
 * Declares a class whose only constructor takes one string argument.
 */
package com.hm.iou.data;

public class NamedHolder {

    public NamedHolder(String name) {

    }
}
