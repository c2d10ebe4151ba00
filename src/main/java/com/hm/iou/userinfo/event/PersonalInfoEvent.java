/*
 * Empty event type posted to signal a personal info change.
 */
package com.hm.iou.userinfo.event;

public class PersonalInfoEvent {
}
