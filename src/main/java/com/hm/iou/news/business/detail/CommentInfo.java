/*
 * Vote, report and ownership state of one comment, used by the action sheet.
 */
package com.hm.iou.news.business.detail;

public interface CommentInfo {

    boolean isWhiteNameUser();

    boolean isMyself();

    boolean isDown();

    boolean isUp();

    boolean isReport();

    int getUpCount();

    int getDownCount();

    int getReportCount();
}
