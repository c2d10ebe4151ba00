/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.hm.iou.calculator.settings;

public class CalculatorDefaults {
}
