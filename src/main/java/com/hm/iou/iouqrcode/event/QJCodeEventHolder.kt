/*
 * Declares an empty class with no members.
 */
package com.hm.iou.iouqrcode.event

class QJCodeEventHolder
