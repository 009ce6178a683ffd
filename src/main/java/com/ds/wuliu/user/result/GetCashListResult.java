/*
 * Response shape for a list of cash records: the balance as a double, an integer havemorder and
 * CashBean entries, each stored and returned as given.
 */
package com.ds.wuliu.user.result;

import com.ds.wuliu.user.dataBean.CashBean;

import java.util.List;

public class GetCashListResult {


    /**
     * balance : 4226.1
     * cashList : [{"cash_amount":5,"cash_apply_id":1,"cash_type":0,"headpic_id":0,"record_status ":0,"record_time":"2017-11-29T14:33:49"},{"cash_amount":20,"cash_apply_id":3,"cash_type":0,"headpic_id":0,"record_status ":59,"record_time":"2017-11-29T15:28:56"},{"cash_amount":50,"cash_apply_id":5,"cash_type":0,"headpic_id":0,"record_status ":59,"record_time":"2017-11-30T18:00:13"},{"cash_amount":80,"cash_apply_id":6,"cash_type":0,"headpic_id":0,"record_status ":59,"record_time":"2017-11-30T18:46:17"},{"cash_amount":28,"cash_apply_id":8,"cash_type":0,"headpic_id":0,"record_status ":79,"record_time":"2017-12-02T15:07:40"}]
     * havemorder : 0
     */

    private double balance;
    private int havemorder;
    private List<CashBean> cashList;

    public int getHavemorder() {
        return havemorder;
    }

    public void setHavemorder(int havemorder) {
        this.havemorder = havemorder;
    }

    /**
     * Returns the held list itself, or null until it is set.
     */
    public List<CashBean> getCashList() {
        return cashList;
    }

    public void setCashList(List<CashBean> cashList) {
        this.cashList = cashList;
    }

    /**
     * The balance is a double, so a value such as 4226.1 is held as its nearest binary
     * approximation, and arithmetic on such amounts can show trailing digits.
     */
    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }
}
