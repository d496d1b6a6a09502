package com.belrozo.memberapp.common.beans;

import java.util.Map;

/**
 * ESB response whose payload is read as a map (e.g. the appAuthenticate token and its expiredTime).
 */
public class ESBCommonResult extends ESBResult<Map<String, Object>> {

	/**
	 * The payload map's values are untyped Objects; cast when read.
	 */
	private static final long serialVersionUID = 1L;
}
