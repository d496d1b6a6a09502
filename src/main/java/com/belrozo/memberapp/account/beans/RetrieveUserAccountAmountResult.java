/*
 * Holds a member's points balances, returned from CommonResult-based calls. There are three string
 * figures: available, already exchanged and frozen. The getters and setters pass values through
 * unchanged, with no "0" default like the one some sibling result classes use. A missing figure
 * therefore reads as null, and callers must handle that before parsing or showing it.
 */
package com.belrozo.memberapp.account.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

//获取会员积分查询结果
public class RetrieveUserAccountAmountResult extends CommonResult {

	private static final long serialVersionUID = 854935879718805735L;

	/**
     * 可用积分
     */
	private String availableAmount;
	
    /**
     * 已兑换积分
     */
	private String cashAmount;
	
    /* 冻结积分 */
    private String frozenAmount;

    public RetrieveUserAccountAmountResult() {
        super();
    }

	public String getAvailableAmount() {
		return availableAmount;
	}

	public void setAvailableAmount(String availableAmount) {
		this.availableAmount = availableAmount;
	}

	public String getCashAmount() {
		return cashAmount;
	}

	public void setCashAmount(String cashAmount) {
		this.cashAmount = cashAmount;
	}

    public String getFrozenAmount()
    {
        return frozenAmount;
    }

    public void setFrozenAmount(String frozenAmount)
    {
        this.frozenAmount = frozenAmount;
    }

    @Override
    public String toString()
    {
        // Prints the three figures followed by CommonResult's text, with unset values showing as
        // "null".
        return "RetrieveUserAccountAmountResult [availableAmount="
                + availableAmount + ", cashAmount=" + cashAmount
                + ", frozenAmount=" + frozenAmount + ", toString()="
                + super.toString() + "]";
    }
	
	

}
