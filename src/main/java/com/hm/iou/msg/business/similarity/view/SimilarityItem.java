/*
 * Read-only view of one contract message as the adapter draws it, plus setters for its signed and
 * checked flags and a unique key used to find its row.
 */
package com.hm.iou.msg.business.similarity.view;

/**
 * 描述：同借条信息
 */

public interface SimilarityItem {

    String getContractId();

    int getIconRes();

    String getName();

    boolean isRelated();

    String getITitle();

    String getRole();

    String getAmount();

    String getDeadline();

    String getDate();

    String getSubtitle();

    String getStatus();

    boolean isSigned();

    void setSigned(boolean isSigned);

    void setChecked(boolean isChecked);

    String getUniqueKey();

    String getContractNo();
}
