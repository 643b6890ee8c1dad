package com.lanremex.timeelite.network.bean;

/** The member's points balance. */
public class MemberCashBean {
    private double cashMoney;

    public double getCashMoney() {
        return cashMoney;
    }
}
