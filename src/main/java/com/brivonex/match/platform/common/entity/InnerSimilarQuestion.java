package com.brivonex.match.platform.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Groups a list of similar questions, each carrying its answers, with a list of related search
 * strings. Both fields stay null until their setters run, and the getters return the stored lists
 * as they are.
 */
public class InnerSimilarQuestion implements Serializable{

	private List<SimilarQuestionWithAnswer> similarQuestionList;

	private List<String> relevantSearch;

	public List<SimilarQuestionWithAnswer> getSimilarQuestionList() {
		return similarQuestionList;
	}

	public void setSimilarQuestionList(
			List<SimilarQuestionWithAnswer> similarQuestionList) {
		this.similarQuestionList = similarQuestionList;
	}

	public List<String> getRelevantSearch() {
		return relevantSearch;
	}

	public void setRelevantSearch(List<String> relevantSearch) {
		this.relevantSearch = relevantSearch;
	}
	
	
}
