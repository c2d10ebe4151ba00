/*
 * Mutable holder for one InvestType, which stays null until setInvestType is called.
 */
package com.hm.iou.game.invest;

import com.hm.iou.game.dict.InvestType;

public class InvestTypeHolder {

    private InvestType investType;

    public InvestType getInvestType() {
        return investType;
    }

    public void setInvestType(InvestType investType) {
        this.investType = investType;
    }
}
