/*
 * Binds the generic ESBResult to a payload of product id and name.
 */
package com.belrozo.memberapp.saleperformance.beans;

import com.belrozo.memberapp.common.beans.ESBResult;

public class QueryProductInfoResult extends ESBResult<QueryProductInfoReturnObject> {

	private static final long serialVersionUID = 7310262144810305155L;
}
