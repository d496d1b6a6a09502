/*
 * Serializable type with no fields of its own, only a fixed serialVersionUID.
 */
package com.belrozo.memberapp.account.beans;

import java.io.Serializable;

public class OrderGift implements Serializable {

	private static final long serialVersionUID = 606807790267943548L;
}
