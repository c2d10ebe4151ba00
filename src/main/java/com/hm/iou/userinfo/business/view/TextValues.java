/*
 * Contract that supplies four text strings, from first through fourth.
 */
package com.hm.iou.userinfo.business.view;

public interface TextValues {

    String getFirstText();

    String getSecondText();

    String getThirdText();

    String getFourthText();
}
