/*
 * Immutable serializable pairing of a matched question's id and title with its answer text, which
 * withAnswers leaves null when details are not requested.
 */
package com.brivonex.match.platform.common.entity;

import java.io.Serializable;

public class SimilarQuestionWithAnswer implements Serializable{

	private static final long serialVersionUID = 1L;
	private String questionId;
	private String title;
	private String answer;

	public SimilarQuestionWithAnswer(String questionId, String title, String answer){
		this.questionId = questionId;
		this.title = title;
		this.answer = answer;
	}
	public String getQuestionId() {
		return questionId;
	}
	public String getTitle() {
		return title;
	}
	public String getAnswer() {
		return answer;
	}
}
