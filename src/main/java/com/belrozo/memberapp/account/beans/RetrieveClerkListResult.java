/*
 * A CommonResult holding a list of store clerks. Each is a nested Serializable Clerk with full
 * name, phone number and job title as strings.
 */
package com.belrozo.memberapp.account.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

import java.io.Serializable;
import java.util.List;

public class RetrieveClerkListResult extends CommonResult {

	private static final long serialVersionUID = 5082907114521783513L;

	/**
	 * Stored and returned as given, so it is null until set.
	 */
	private List<Clerk> clerkList;

	public List<Clerk> getClerkList() {
		return clerkList;
	}

	public void setClerkList(List<Clerk> clerkList) {
		this.clerkList = clerkList;
	}

	/** A clerk of the store. */
	public static class Clerk implements Serializable {

		/**
		 * The nested class has its own serialVersionUID, separate from the outer class, since it
		 * is serialized as its own type.
		 */
		private static final long serialVersionUID = 2093844188377461325L;

		private String fullName;

		private String phoneNumber;

		private String jobTitle;

		public String getFullName() {
			return fullName;
		}

		public void setFullName(String fullName) {
			this.fullName = fullName;
		}

		public String getPhoneNumber() {
			return phoneNumber;
		}

		public void setPhoneNumber(String phoneNumber) {
			this.phoneNumber = phoneNumber;
		}

		public String getJobTitle() {
			return jobTitle;
		}

		public void setJobTitle(String jobTitle) {
			this.jobTitle = jobTitle;
		}
	}
}
