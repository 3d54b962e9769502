/*
 * Immutable serializable id and name pair for a medical-subtree category; genMedicalCategory
 * builds it from each scored category and drops the score.
 */
package com.brivonex.match.platform.doctor.common.entity;

import java.io.Serializable;

public class MedicalCategory implements Serializable{

	private static final long serialVersionUID = 1L;
	private String categoryId;
	private String categoryName;

	public MedicalCategory(String categoryId, String categoryName){
		this.categoryId = categoryId;
		this.categoryName = categoryName;
	}
	public String getCategoryId() {
		return categoryId;
	}
	public String getCategoryName() {
		return categoryName;
	}
}
