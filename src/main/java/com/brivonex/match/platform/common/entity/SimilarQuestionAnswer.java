package com.brivonex.match.platform.common.entity;

import java.io.Serializable;

/**
 * Instances sort by distance only. The other fields play no part in ordering.
 */
public class SimilarQuestionAnswer implements Serializable,Comparable<Object>{

	private static final long serialVersionUID = 1L;
	
 	//相似度
	private double distance;
	
	//相似问题id
	private String matchedQuestionId;
	
	//最佳答案
	private String answerText;
	
	//原问题
	private String originalQuestion;
	
	//相似问题
	private String matchedQuestionText;
	
	//最佳答案id
	private String answerId;

	/**
	 * @return the distance
	 */
	public double getDistance() {
		return distance;
	}

	/**
	 * @param distance the distance to set
	 */
	public void setDistance(double distance) {
		this.distance = distance;
	}

	/**
	 * @return the matchedQuestionId
	 */
	public String getMatchedQuestionId() {
		return matchedQuestionId;
	}

	/**
	 * @param matchedQuestionId the matchedQuestionId to set
	 */
	public void setMatchedQuestionId(String matchedQuestionId) {
		this.matchedQuestionId = matchedQuestionId;
	}

	/**
	 * @return the answerText
	 */
	public String getAnswerText() {
		return answerText;
	}

	/**
	 * @param answerText the answerText to set
	 */
	public void setAnswerText(String answerText) {
		this.answerText = answerText;
	}

	/**
	 * @return the originalQuestion
	 */
	public String getOriginalQuestion() {
		return originalQuestion;
	}

	/**
	 * @param originalQuestion the originalQuestion to set
	 */
	public void setOriginalQuestion(String originalQuestion) {
		this.originalQuestion = originalQuestion;
	}

	/**
	 * @return the matchedQuestionText
	 */
	public String getMatchedQuestionText() {
		return matchedQuestionText;
	}

	/**
	 * @param matchedQuestionText the matchedQuestionText to set
	 */
	public void setMatchedQuestionText(String matchedQuestionText) {
		this.matchedQuestionText = matchedQuestionText;
	}

	/**
	 * @return the answerId
	 */
	public String getAnswerId() {
		return answerId;
	}

	/**
	 * @param answerId the answerId to set
	 */
	public void setAnswerId(String answerId) {
		this.answerId = answerId;
	}
	
	public static void main(String[] args) {
	}

	/* (non-Javadoc)
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(Object obj) {
		SimilarQuestionAnswer answer = (SimilarQuestionAnswer) obj;
        // Ascending by distance, smallest first; -0.0 and 0.0 compare equal. If either distance is
        // NaN, both < and == are false, so the result is 1 in both directions, even for NaN
        // against NaN. Non-SimilarQuestionAnswer arguments throw ClassCastException, and null
        // throws NullPointerException.
        if (this.distance < answer.distance) {
            return -1;
        } else if (this.distance == answer.distance) {
            return 0;
        } else {
            return 1;
        }  
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Prints only distance and the two texts. Ids and originalQuestion are left out, so two
		// different matches can print the same.
		return new StringBuilder().append("[")
				.append("distance:").append(this.distance)
				.append(";matchedQuestionText:").append(this.matchedQuestionText)
				.append(";answerText:").append(this.answerText)
				.append("]").toString();
	}
	

}
