/*
 * Wraps a single status string with no allowed values enforced here; it is null until set.
 */
package com.belrozo.memberapp.sign.beans;

import java.io.Serializable;

public class RetrieveSignStatusReturnObject implements Serializable {

	private static final long serialVersionUID = 8117023629709296191L;

	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
