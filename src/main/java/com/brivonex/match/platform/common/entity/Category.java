/*
 * Immutable serializable category record holding id, display name and parent id; queryCategoryList
 * fills the parent id from the third field of the category table.
 */
package com.brivonex.match.platform.common.entity;

import java.io.Serializable;

public class Category implements Serializable{

	private static final long serialVersionUID = 1L;
	private String categoryId;
	private String categoryName;
	private String parentId;

	public Category(String categoryId, String categoryName, String parentId){
		this.categoryId = categoryId;
		this.categoryName = categoryName;
		this.parentId = parentId;
	}
	public String getCategoryId() {
		return categoryId;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public String getParentId() {
		return parentId;
	}
}
