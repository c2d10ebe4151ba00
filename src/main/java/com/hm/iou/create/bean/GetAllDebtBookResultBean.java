/*
 * Result holding a list of debt book database rows and a lastPullDate string.
 */
package com.hm.iou.create.bean;

import com.hm.iou.database.table.DebtBookDbData;

import java.util.List;

import lombok.Data;

@Data
public class GetAllDebtBookResultBean {

    private String lastPullDate;
    private List<DebtBookDbData> debtNoteRespList;
}
