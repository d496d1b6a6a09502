/*
 * Serializable type with no fields of its own, only a fixed serialVersionUID.
 */
package com.belrozo.memberapp.account.beans;

import java.io.Serializable;

public class ClerkAccountOrderDetail implements Serializable {

	private static final long serialVersionUID = 2027503454538439676L;
}
