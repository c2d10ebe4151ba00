/*
 * Declares an empty public class with no fields or methods.
 */
package com.hm.iou.game.invest;

public class InvestRepository {

}
