/*
 * Response bean that extends CommonResult and carries a list of ConsumerTendency entries; the list
 * stays null until set. toString prints only the list, without any inherited fields.
 */
package com.belrozo.memberapp.product.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

import java.util.List;

public class QueryConsumerTendencyResult extends CommonResult{
	
	private static final long serialVersionUID = -32816075446389604L;
	
	private List<ConsumerTendency> consumerTendencyList;

	public List<ConsumerTendency> getConsumerTendencyList() {
		return consumerTendencyList;
	}
	public void setConsumerTendencyList(
			List<ConsumerTendency> consumerTendencyList) {
		this.consumerTendencyList = consumerTendencyList;
	}
	
	@Override
	public String toString() {
		return "QueryConsumerTendencyResult [consumerTendencyList="
				+ consumerTendencyList + "]";
	}
}
