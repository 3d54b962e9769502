package com.brivonex.platform.entity;

public class Question {

	/**
	 * S 单问题，M 一段文本中的多个问题，ERROR 坏问题
	 */
	public enum QuestionType {
		/**
		 * judgeQuestion returns ERROR for any text that checkQuestion rejects.
		 */
		S, M, ERROR
	}
}
