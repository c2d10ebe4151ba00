/*
 * Holds one public, mutable boolean that the constructor sets and any caller can later overwrite.
 */
package com.hm.iou.calculator.settings;

public class CalculatorFlag {
    public boolean enabled;

    public CalculatorFlag(boolean enabled) {
        this.enabled = enabled;
    }
}
