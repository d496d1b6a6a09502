/*
 * Disease entry: an id and a name as text, with plain getters and setters. The fixed
 * serialVersionUID keeps serialized copies readable while the fields stay compatible.
 */
package com.belrozo.memberapp.product.beans;

import java.io.Serializable;

public class Disease implements Serializable {

	private static final long serialVersionUID = 4495365768202643012L;

	private String diseaseId;

	private String diseaseName;

	public String getDiseaseId() {
		return diseaseId;
	}

	public void setDiseaseId(String diseaseId) {
		this.diseaseId = diseaseId;
	}

	public String getDiseaseName() {
		return diseaseName;
	}

	public void setDiseaseName(String diseaseName) {
		this.diseaseName = diseaseName;
	}
}
