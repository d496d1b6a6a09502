package com.belrozo.memberapp.lotterywp.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

import java.util.List;

public class PointLastAwardResult extends CommonResult {

	private static final long serialVersionUID = 7340107386569294738L;

	private List<PointAward> pointAwardList;

	public List<PointAward> getPointAwardList() {
		return pointAwardList;
	}

	public void setPointAwardList(List<PointAward> pointAwardList) {
		this.pointAwardList = pointAwardList;
	}
}
