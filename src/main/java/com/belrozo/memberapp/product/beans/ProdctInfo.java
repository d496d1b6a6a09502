package com.belrozo.memberapp.product.beans;

import java.io.Serializable;

public class ProdctInfo implements Serializable {

	private static final long serialVersionUID = 8125969833739794809L;
}
