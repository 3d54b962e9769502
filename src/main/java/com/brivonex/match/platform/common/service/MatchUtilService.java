package com.brivonex.match.platform.common.service;

import com.brivonex.match.platform.common.entity.Category;
import com.brivonex.match.platform.common.entity.CommerceQuestion;
import com.brivonex.match.platform.common.entity.HelpRecomQuestion;
import com.brivonex.match.platform.common.entity.InnerSimilarQuestion;
import com.brivonex.match.platform.common.entity.Qcategory;
import com.brivonex.match.platform.common.entity.QuestionCategory;
import com.brivonex.match.platform.common.entity.SimilarQuestionAnswer;
import com.brivonex.match.platform.common.entity.SimilarQuestionWithAnswer;
import com.brivonex.match.platform.common.types.JudgeResult;
import com.brivonex.match.platform.doctor.common.entity.MedicalCategory;
import com.brivonex.platform.entity.Question;
import com.brivonex.platform.entity.commerce.CommerceConfig;
import com.brivonex.platform.types.WeiboType;
import com.brivonex.platform.types.project.SubprojectType;
import com.brivonex.platform.types.question.QuestionSourceType;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 问题相关工具类
 *
 */
public interface MatchUtilService {

    /**
     * 查找问题的地理位置
     *
     * @param questionId 问题ID
     * @return 地理位置
     */
    Map<String, Object> findLocationByQid(String questionId);

    /**
     * 查找问题的地理位置
     *
     * @param question 问题文本
     * @param categoryId 类别
     *
     * @return 地理位置
     */
    Map<String, Object> findLocationByQuest(String question, String categoryId);

    /**
     * 查找POI
     * <p>
     * 如果是美食 type为空，腾讯或百度任选 如果是找医院或宠物医院 腾讯： string type = "医院"
     * 所有宠物和serviceTime都放到question字段，如 问题：xx宠物医院 question 传宠物 type 传宠物医院
     * 非美食或医院类别地域按腾讯、百度优先级和组合使用，及为了全面使用腾讯和百度poi地址库
     *
     * @param question 问题文本
     * @param categoryId 类别
     * @param type 类别
     * @param poiCount POI个数
     *
     * @return 地理位置
     */
    List<String> queryPoi(String question, String categoryId, String type, int poiCount);

    /**
     * 查询问题所属类别 示例： 问：“明天天气是周几？” 类别：顾问
     *
     * @param question 问题文本
     * @return 问题所属类别
     */
    List<Qcategory> genQcategory(String question);

    /**
     * 医疗定义医学问题 示例： 问：“急性胃炎吃什么药？” 类别：医学
     *
     * @param question 问题文本
     * @return 问题所属类别
     */
    List<Qcategory> genHZQcategory(String question);

    /**
     * 分词
     *
     * @param question 问题文本
     * @return 分词结果(去除停顿词)
     */
    List<String> segment(String question);

    /**
     * 分词
     *
     * @param question 问题文本
     * @return 分词结果
     */
    List<String> participle(String question);

    /**
     * 提问
     *
     * @param question 问题文本
     * @return bad/good
     */
    int checkQuestion(String question);

    /**
     * 查找问题的地理位置
     *
     * @param questionId 问题ID
     *
     * @return 地理位置
     */
    List<Map<String, Object>> findLocationListByQid(String questionId);

    /**
     * 查找问题的地理位置
     *
     * @param question 问题文本
     * @param categoryId 类别
     *
     * @return 地理位置
     */
    List<Map<String, Object>> findLocationListByQuest(String question, String categoryId);

    /**
     * 获取某个自然村用户查询的点评POI的城市(如果没有则判断IP)
     *
     * @param naturalVillage 查询所属自然村
     * @return 地区+市 如：宁夏吴忠
     */
    String queryCity(String naturalVillage);

    /**
     * 获取某个自然村用户查询的点评POI的城市(如果没有则判断IP)
     *
     * @param question 问题文本
     * @return 地区+市 如：宁夏吴忠
     */
    String queryCityByQuestion(String question);

    /**
     * 走根据某个weiboId关注的微博来判断该用户可能会喜欢的医学问题
     *
     * @param weiboUid
     * @return 增加weibo用户的标签(如:医疗)
     */
    List<String> recommendKindsByWeiboUid(String weiboUid, WeiboType weiboType);


    /**
     * 规则引擎提问策略
     *
     * @param question
     * @param category
     * @return
     */
    int checkQuestion(String question, SubprojectType category);

    /**
     * 规则引擎问题打分
     *
     * @param title 问题标题
     * @param content 问题内容
     * @param filterText 过滤文本
     * @param category 项目分类
     * @return 问题类型
     */
    int checkQuestion(String title, String content, String filterText, SubprojectType category);

    /**
     * 问题分析接口 问题分析：1.单问题识别（M，。。。。。） 2.问题意图识别(类别。。。) 3.问题极性(ERROR)
     *
     * @param question 问题文本
     * @return 见Question.QuestionType
     */
    Question.QuestionType judgeQuestion(String question);

    /**
     * java接入暗箱打分策略目前服务
     *
     * @param question
     * @return 审核结果:ACCEPT，REJECT，HUMAN_CHECK
     */
    JudgeResult judge(String question, String featureNum, String ip, String platForm);

    /**
     * 获取问题所属类别列表
     *
     * @param question 问题文本
     * @return 所属类别列表
     */
    List<Category> queryCategoryList(String question);


    /**
     * 垃圾问题
     *
     * @param question 待校验的问题
     * @param categoryId 分类ID
     * @return 审核结果：HUMAN_CHECK 人工审核，REJECT 拒绝
     */
    JudgeResult judgeSpamQuestion(String question, String categoryId);

    /**
     * 垃圾问题
     *
     * @param question 待校验的问题
     * @param ip ip
     * @return 审核结果:ACCEPT,REJECT,HUMAN_CHECK
     */
    JudgeResult helpJudgeSpamQuestion(String question, String ip);

    /**
     * 相似问题查找
     *
     * @param question 问题文本
     * @param detail 详情
     * @return 相似问题列表 /专家/最佳答案
     */
    List<Map<String, String>> searchSimilarityQuestion(String question, boolean detail);

    /**
     * 相似问题明细查找
     *
     * @param questionId 问题ID
     * @return 相似问题明细
     */
    Map<String, Object> getSimilarityQuestionDetail(String questionId);

    /**
     * 规则引擎分析提问问题
     *
     * @param question 问题文本
     * @return 审核结果
     */
    int checkQuestionAnswer(String question, String answer);

    /**
     * 医疗问题列表，支持分页
     *
     * @param question 问题文本
     * @param category 问题类别
     *
     * @return 问题列表
     */
    List<String> searchQuestionList(String question, SubprojectType category, QuestionSourceType sourceType);

    /**
     * 根据问题id查询相似问题列表
     *
     * @param questionId 问题ID
     *
     * @return 相似问题列表
     */
    List<Map<String, String>> searchSimilarityByQuestionId(String questionId);

    /**
     * 根据问题id查询相关问题列表（帮投）*
     *
     * @param questionId
     *
     * @return
     */
    List<HelpRecomQuestion> searchHelpSimQuestionById(String questionId);

    /**
     * 根据问题内容查询相关问题列表（帮投）*
     *
     * @param question
     *
     * @return
     */
    List<HelpRecomQuestion> searchHelpSimQuestion(String question);


    /**
     * This overload takes a user id and a category pair instead of question text. It returns the
     * same HelpRecomQuestion type, which sorts by answersCount.
     */
    List<HelpRecomQuestion> searchHelpSimQuestion(String uid, String categoryId, String categorySub);


    /**
     * 索引新浪医学类问题
     *
     * @param tweetJson
     */
    void indexSinaHelpQuestion(String tweetJson);

    /**
     * 打开过滤器
     *
     * @param featureText 内容
     * @param title 标题
     * @param ip ip
     * @param platForm 分类
     * @param featureCategory 方法名
     * @return
     */
    JudgeResult openFilter(String featureText, String title, String ip, String platForm, String featureCategory);

    /**
     * 新问题类别
     *
     * @param question 问题标题
     * @param qcontent 问题描述
     * @param qcategory 类别
     * @return 返回给web的信息：true类别，detailed
     */
    List<Qcategory> genQcategory(String question, String qcontent, String qcategory);

    /**
     * 站内医学搜索结果
     *
     * @param questionId
     *
     * @return
     */
    List<String> searchInstationSimQuestion(String questionId);


    /**
     * 关键词匹配广告问题
     *
     * @param commerceConfigList 广告配置列表
     * @param recomStartTime 推荐开始时间
     * @param recomEndTime 推荐结束时间
     * @param page 页码
     * @param pageSize 页面大小
     */
    CommerceQuestion searchRecomQuestionByKeyword(List<CommerceConfig> commerceConfigList, Date recomStartTime, Date recomEndTime, int page, int pageSize);

    /**
     * 新问题上架匹配算法提问
     *
     * @param topic
     * @param qcontent
     */
    QuestionCategory genNewQcategory(String topic, String qcontent, String category);

    /**
     * 医疗定义严谨医学问题 示例： 问：“肺结核怎么治?” 类别：医学
     *
     * @param question 问题文本
     * @return 空 非医学 非空 医学
     */
    List<MedicalCategory> genMedicalCategory(String question);


    /**
     * The elements are SimilarQuestionAnswer, whose compareTo orders by distance in ascending
     * order, so Collections.sort on the result puts the smallest distance first.
     */
    List<SimilarQuestionAnswer> querySimilarQuestionAnswer(String question);

    /**
     * Here detail is a String, while searchSimilarityQuestion takes a boolean detail. Callers must
     * pass text, not a flag.
     */
    List<SimilarQuestionWithAnswer> queryAllSimilarQuestionAnswer(String question, String detail);

    /**
     * Looks up by question id, not text. total is a plain int, so nothing in the signature rules
     * out zero or negative values. The result carries both a similar-question list and relevant
     * search terms, and either may be null.
     */
    InnerSimilarQuestion queryInnerSimilarQuestion(String questionId, int total);

    /**
     * Has the same parameter shape as queryAllSimilarQuestionAnswer (question text plus a String
     * detail) and the same result type, so overload-free callers must pick the method by name.
     */
    List<SimilarQuestionWithAnswer> queryCorrelationQuestion(String question, String detail);
}
