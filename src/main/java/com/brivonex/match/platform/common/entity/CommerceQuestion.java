/*
 * Carries a page of questions matched to commerce configurations. Each Question2Commerce pairs a
 * question id with the CommerceConfig it matched. questionTotal is stored apart from the list, so
 * it can report more matches than the list holds. Nothing keeps the two in step, so callers set
 * both.
 */
package com.brivonex.match.platform.common.entity;

import com.brivonex.platform.entity.commerce.CommerceConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommerceQuestion implements Serializable{

    private static final long serialVersionUID = 1L;

    private int questionTotal = 0;

    /**
     * Starts as an empty ArrayList. getQuestionList returns this same list, so callers can append
     * to it without calling the setter.
     */
    private List<Question2Commerce> questionList = new ArrayList<Question2Commerce>();

    /**
     * Static, so an instance needs no enclosing CommerceQuestion. Serializing one also serializes
     * its CommerceConfig, which must then be serializable itself.
     */
    static public class Question2Commerce implements Serializable{

        private static final long serialVersionUID = 1L;

        public Question2Commerce(String questionId, CommerceConfig commerceConfig) {
            super();
            this.questionId = questionId;
            this.commerceConfig = commerceConfig;
        }

        private String questionId;

        private CommerceConfig commerceConfig;

        public String getQuestionId() {
            return questionId;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public CommerceConfig getCommerceConfig() {
            return commerceConfig;
        }

        public void setCommerceConfig(CommerceConfig commerceConfig) {
            this.commerceConfig = commerceConfig;
        }
    }

    public int getQuestionTotal() {
        return questionTotal;
    }

    public void setQuestionTotal(int questionTotal) {
        this.questionTotal = questionTotal;
    }

    public List<Question2Commerce> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<Question2Commerce> questionList) {
        this.questionList = questionList;
    }
}
