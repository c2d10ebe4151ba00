/*
 * Declares an empty public class with no members of its own.
 */
package com.hm.iou.data;

public class ResultHolder {
}
