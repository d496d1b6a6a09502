/*
 * Wraps a call result in two layers: an outer status and error message, and a nested body with its
 * own status and error message plus a display phone, message and visit id. The two layers keep
 * their status and errorMsg in separate fields, so the outer values say nothing about the body's.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

public class CloudCall implements Serializable{
	private CloudCallBody body;
	private String errorMsg;
	private String status;
	
	public CloudCallBody getBody() {
		return body;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public String getStatus() {
		return status;
	}
	

	public void setBody(CloudCallBody body) {
		this.body = body;
	}


	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}


	public void setStatus(String status) {
		this.status = status;
	}


	/**
	 * Non-static inner class: an instance needs an enclosing CloudCall to be created, and
	 * serializing it writes that CloudCall as well.
	 */
	public class CloudCallBody implements Serializable{
		private String displayPhone;
		private String errorMsg;
		public String getDisplayPhone() {
			return displayPhone;
		}

		public String getErrorMsg() {
			return errorMsg;
		}

		public String getMessage() {
			return message;
		}

		public String getStatus() {
			return status;
		}

		public String getVisitId() {
			return visitId;
		}

		private String message;
		private String status;		
		private String visitId;
		public void setDisplayPhone(String displayPhone) {
			this.displayPhone = displayPhone;
		}
		public void setErrorMsg(String errorMsg) {
			this.errorMsg = errorMsg;
		}
		public void setMessage(String message) {
			this.message = message;
		}
		public void setStatus(String status) {
			this.status = status;
		}
		public void setVisitId(String visitId) {
			this.visitId = visitId;
		}
		
		
	}
}
