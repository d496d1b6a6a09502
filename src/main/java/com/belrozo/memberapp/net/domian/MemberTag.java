/*
 * Serializable holder for two lists of Tag, one under age and one under purpose; both are null
 * until their setters run.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;
import java.util.List;

public class MemberTag implements Serializable{
	private List<Tag> age;
	private List<Tag> purpose;
	
	public List<Tag> getAge() {
		return age;
	}
	public List<Tag> getPurpose() {
		return purpose;
	}
	public void setAge(List<Tag> age) {
		this.age = age;
	}
	public void setPurpose(List<Tag> purpose) {
		this.purpose = purpose;
	}
	
	
}
