/*
 * One cash-out amount option with a selected flag; Lombok generates the accessors.
 */
package com.ls.rxproject.domain;

import lombok.Data;

/**
 * 邀请提现的金额档位
 */
@Data
public class InvationMoneyModel {

    private boolean selected;
    private double money;

    public InvationMoneyModel(boolean selected, double money) {
        this.selected = selected;
        this.money = money;
    }
}
