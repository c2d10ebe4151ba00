/*
 * Declares an empty class that holds no fields or methods of its own.
 */
package com.hm.iou.create.agency

class QiantiaoCreateSuccEvent {
}
