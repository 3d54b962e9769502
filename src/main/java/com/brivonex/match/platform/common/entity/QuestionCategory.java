package com.brivonex.match.platform.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Pairs a list of Qcategory results with a confidence flag, set either through the two-argument
 * constructor or through the setters. The no-argument constructor leaves the list null and
 * confident false.
 */
public class QuestionCategory implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private List<Qcategory> categoryList;
	private boolean confident;
	
	public QuestionCategory(){
		
	}
	public QuestionCategory(List<Qcategory> qcategorys,boolean confident){
		this.categoryList = qcategorys;
		this.confident = confident;
	}
	public List<Qcategory> getCategoryList() {
		return categoryList;
	}
	public void setCategoryList(List<Qcategory> categoryList) {
		this.categoryList = categoryList;
	}
	public boolean isConfident() {
		return confident;
	}
	public void setConfident(boolean confident) {
		this.confident = confident;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// The list is printed through its own toString, so the output depends on how the List and
		// each Qcategory render. A null list prints as null.
		return new StringBuilder().append("[")
				.append("categoryList:").append(this.categoryList)
				.append(";confident:").append(this.confident)
				.append("]").toString();
	}	
	
}
