package com.belrozo.memberapp.care.beans;

import java.io.Serializable;

public class ProductInfo implements Serializable {

	private static final long serialVersionUID = 4151849922136678743L;
}
