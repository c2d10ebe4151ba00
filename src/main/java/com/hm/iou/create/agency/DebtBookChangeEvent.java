/*
 * Empty type with no fields or methods; an instance carries meaning only through its class.
 */
package com.hm.iou.create.agency;

public class DebtBookChangeEvent {
}
