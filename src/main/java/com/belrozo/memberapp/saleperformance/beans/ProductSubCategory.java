package com.belrozo.memberapp.saleperformance.beans;

import java.io.Serializable;

public class ProductSubCategory implements Serializable {

	private static final long serialVersionUID = 5311352515538005369L;
}
