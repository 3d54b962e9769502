/*
 * Immutable serializable category score: id, name and the keyword-hit count that categorise ranks
 * by, highest first.
 */
package com.brivonex.match.platform.common.entity;

import java.io.Serializable;

public class Qcategory implements Serializable{

	private static final long serialVersionUID = 1L;
	private String categoryId;
	private String categoryName;
	private int score;

	public Qcategory(String categoryId, String categoryName, int score){
		this.categoryId = categoryId;
		this.categoryName = categoryName;
		this.score = score;
	}
	public String getCategoryId() {
		return categoryId;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public int getScore() {
		return score;
	}
	/**
	 * The bracketed key:value form is what the categories test compares against, so changing it
	 * breaks that assertion.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder().append("[")
				.append("categoryId:").append(this.categoryId)
				.append(";categoryName:").append(this.categoryName)
				.append(";score:").append(this.score)
				.append("]");
		return sb.toString();
	}
}
