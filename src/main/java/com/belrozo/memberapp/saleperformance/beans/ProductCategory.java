package com.belrozo.memberapp.saleperformance.beans;

import java.io.Serializable;

public class ProductCategory implements Serializable {

	private static final long serialVersionUID = 7688872840918286792L;
}
