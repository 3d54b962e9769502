/*
 * Serializable commerce entry of an id plus keywords; a question pairs with the first config whose
 * keyword occurs in its title.
 */
package com.brivonex.platform.entity.commerce;

import java.io.Serializable;
import java.util.List;

public class CommerceConfig implements Serializable{

	private static final long serialVersionUID = 1L;
	private String id;
	private List<String> keywords;

	public CommerceConfig(String id, List<String> keywords){
		this.id = id;
		this.keywords = keywords;
	}
	public String getId() {
		return id;
	}
	public List<String> getKeywords() {
		return keywords;
	}
}
