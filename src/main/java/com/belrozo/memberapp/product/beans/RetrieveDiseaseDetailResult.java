/*
 * Response bean that extends CommonResult and holds the detail for one disease as five plain
 * strings: member type, disease name, drug, nutrient and related concept. None of them is parsed
 * or checked, and each stays null until its setter runs.
 */
package com.belrozo.memberapp.product.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

public class RetrieveDiseaseDetailResult extends CommonResult{

	private static final long serialVersionUID = -6660388837182968290L;
	
	/** 用户类型 */
	private String memberType;
	
	/** 病症名称 */
	private String diseaseName;
	
	/** 服用药物 */
	private String drug;
	
	/** 服用营养品 */
	private String nutrient;
	
	/** 相关概念 */
	private String concept;

	public String getMemberType() {
		return memberType;
	}

	public void setMemberType(String memberType) {
		this.memberType = memberType;
	}

	public String getDiseaseName() {
		return diseaseName;
	}

	public void setDiseaseName(String diseaseName) {
		this.diseaseName = diseaseName;
	}

	public String getDrug() {
		return drug;
	}

	public void setDrug(String drug) {
		this.drug = drug;
	}

	public String getNutrient() {
		return nutrient;
	}

	public void setNutrient(String nutrient) {
		this.nutrient = nutrient;
	}

	public String getConcept() {
		return concept;
	}

	public void setConcept(String concept) {
		this.concept = concept;
	}


	/**
	 * Unlike QueryProductInfoResult, this does not append super.toString(), so inherited
	 * CommonResult fields are left out of the text.
	 */
	@Override
	public String toString() {
		return "RetrieveDiseaseDetailResult [memberType=" + memberType
				+ ", diseaseName=" + diseaseName + ", drug=" + drug
				+ ", nutrient=" + nutrient + ", concept=" + concept + "]";
	}
}
