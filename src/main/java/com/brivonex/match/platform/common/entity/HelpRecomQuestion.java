/*
 * Holds one recommended question for display: its id, an optional Sina question id, the text, the
 * post time, the asking user's id, Weibo nickname and photo URL, the answer count and the question
 * URL. Every field is set through the single constructor and can be replaced through its setter.
 * Instances sort by answersCount through compareTo. toString prints every field except questionId.
 */
package com.brivonex.match.platform.common.entity;

import java.io.Serializable;
import java.util.Date;

public class HelpRecomQuestion implements Serializable,Comparable<Object>{

    private static final long serialVersionUID = 1L;
    private String questionId;
    private String sinaQid;//为援问数据库中新浪问题id(上种请求为空不做处理，下种请求为手动完善信息的时候需给予存入)
    private String content;
    private Date time;
    private String userId;
    private String weiboNickName;
    private String photoPicURL;
    /**
     * This is the only sort key compareTo reads. No range check is made, so a negative count is
     * stored and compared as given.
     */
    private int answersCount;
    private String brivonexQuestionURL;

    /**
     * Stores each argument as given, with no null or range checks. The parameter order matches the
     * field declaration order, so a caller that swaps two String arguments gets no error.
     */
    public HelpRecomQuestion(String questionId,String sinaQid,String content, Date time, String userId,
            String weiboNickName, String photoPicURL, int answersCount, String brivonexQuestionURL) {
        this.questionId=questionId;
        this.sinaQid=sinaQid;
        this.content = content;
        this.time = time;
        this.userId = userId;
        this.weiboNickName = weiboNickName;
        this.photoPicURL = photoPicURL;
        this.answersCount = answersCount;
        this.brivonexQuestionURL = brivonexQuestionURL;
    }
    /**
     * @return the questionId
     */
    public String getQuestionId() {
        return questionId;
    }
    /**
     * @param questionId the questionId to set
     */
    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
    /**
     * @return the sinaQid
     */
    public String getSinaQid() {
        return sinaQid;
    }
    /**
     * @param sinaQid the sinaQid to set
     */
    public void setSinaQid(String sinaQid) {
        this.sinaQid = sinaQid;
    }
    /**
     * @return the content
     */
    public String getContent() {
        return content;
    }
    /**
     * @param content the content to set
     */
    public void setContent(String content) {
        this.content = content;
    }
    /**
     * @return the time
     */
    public Date getTime() {
        return time;
    }
    /**
     * @param time the time to set
     */
    public void setTime(Date time) {
        this.time = time;
    }
    /**
     * @return the userId
     */
    public String getUserId() {
        return userId;
    }
    /**
     * @param userId the userId to set
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
    /**
     * @return the weiboNickName
     */
    public String getWeiboNickName() {
        return weiboNickName;
    }
    /**
     * @param weiboNickName the weiboNickName to set
     */
    public void setWeiboNickName(String weiboNickName) {
        this.weiboNickName = weiboNickName;
    }
    /**
     * @return the photoPicURL
     */
    public String getPhotoPicURL() {
        return photoPicURL;
    }
    /**
     * @param photoPicURL the photoPicURL to set
     */
    public void setPhotoPicURL(String photoPicURL) {
        this.photoPicURL = photoPicURL;
    }
    /**
     * @return the answersCount
     */
    public int getAnswersCount() {
        return answersCount;
    }
    /**
     * @param answersCount the answersCount to set
     */
    public void setAnswersCount(int answersCount) {
        this.answersCount = answersCount;
    }
    /**
     * @return the brivonexQuestionURL
     */
    public String getBrivonexQuestionURL() {
        return brivonexQuestionURL;
    }
    /**
     * @param brivonexQuestionURL the brivonexQuestionURL to set
     */
    public void setBrivonexQuestionURL(String brivonexQuestionURL) {
        this.brivonexQuestionURL = brivonexQuestionURL;
    }
    
    @Override
    public String toString() {
        // Leaves questionId out of the output. A null field prints as the text null, because
        // StringBuilder.append writes null that way, and time is rendered by Date.toString.
        return new StringBuilder().append("sinaQid:").append(this.sinaQid)
                .append(";content:").append(this.content)
                                .append(";time:").append(this.time)
                                .append(";userId:").append(this.userId)
                                .append(";weiboNickName:").append(this.weiboNickName)
                                .append(";photoPicURL:").append(this.photoPicURL)
                                .append(";answersCount:").append(this.answersCount)
                                .append(";brivonexQuestionURL:").append(this.brivonexQuestionURL).toString();
    }
    /**
     * Orders by answersCount ascending. A question with 3 answers compared with one that has 5
     * returns -1, so an ascending sort puts the question with fewer answers first. Equal counts
     * return 0 whatever the other fields hold. An argument that is not a HelpRecomQuestion throws
     * ClassCastException, and null throws NullPointerException when its count is read.
     */
    @Override
    public int compareTo(Object obj){
        HelpRecomQuestion question = (HelpRecomQuestion) obj;
        if (this.answersCount < question.answersCount) {
            return -1;
        } else if (this.answersCount == question.answersCount) {
            return 0;
        } else {
            return 1;
        }
    }

    public static void main(String[] args) {

    }

}
