/*
 * Contract for the two remote points calls: accruing points for a member's scanned code, and
 * saving a member's profile details.
 */
package com.belrozo.memberapp.points.service;

import com.belrozo.memberapp.common.beans.CommonResult;
import com.belrozo.memberapp.points.beans.AccruePointsResult;

public interface PointsService {

	public AccruePointsResult accruePoints(String memberPhoneNumber,
			String securityCode, String serialNumber,
			String channelType, String productBarcode);

	public CommonResult saveMemberInfoWithPoint(String phoneNumber, String gender,
			String fullName, String birthYear, String birthMonth);
	
}
