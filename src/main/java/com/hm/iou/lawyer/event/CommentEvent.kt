/*
 * An event type with no fields; only its class identifies it.
 */
package com.hm.iou.lawyer.event

class CommentEvent
