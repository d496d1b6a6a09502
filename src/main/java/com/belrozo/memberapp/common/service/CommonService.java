package com.belrozo.memberapp.common.service;

import com.belrozo.memberapp.common.beans.CommonResult;
import com.belrozo.memberapp.common.beans.QueryCityInfoResult;
import com.belrozo.memberapp.common.beans.QueryCountyInfoResult;
import com.belrozo.memberapp.common.beans.QueryProvinceInfoResult;
import com.belrozo.memberapp.common.beans.QuerySerialNumberResult;
import com.belrozo.memberapp.security.beans.ValidateSecurityCodeResult;

/**
 * Remote calls for common data; each method posts its arguments under the keys named here.
 */
public interface CommonService {

	/**
	 * 获取指定类型的流水号
	 * 
	 * @param serialType
	 *            (1:积分2:兑换品)
	 * @return
	 */
	QuerySerialNumberResult querySerialNumber(String serialType);

	/**
	 * @description 查询所有省份信息
	 * @return
	 */
	QueryProvinceInfoResult QueryProvinceInfo();

	/**
	 * @description 根据省份ID查询对应市信息
	 * @param provinceID
	 *            省份ID
	 * @return
	 */
	QueryCityInfoResult QueryCityInfo(String provinceID);

	/**
	 * @description 根据城市id获取更详细的区/县信息
	 * @param cityID
	 *            市级ID
	 * @return
	 */
	QueryCountyInfoResult QueryCountyInfo(String cityID);
	
	
	/**
	 * @param securityCode
	 *            待验证的安全码
	 * @return 验证结果
	 */
	ValidateSecurityCodeResult validateSecurityCode(String securityCode);	
	
	/**
	 * 上传客户端版本
	 * 
	 * @param appVersion   当前APP版本
	 * @param deviceType  设备类型
	 * @param deviceModel  设备型号
	 * @param osVersion   操作系统版本
	 * @param networkType 网络类型
	 * @param loginDate   登录日期
	 * @return
	 */
	CommonResult uploadClientVersion(String appVersion, String deviceType, String deviceModel,
			String osVersion, String networkType, String loginDate);
}
