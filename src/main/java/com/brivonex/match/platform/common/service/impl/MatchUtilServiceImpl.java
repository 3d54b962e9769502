package com.brivonex.match.platform.common.service.impl;

import com.brivonex.match.platform.common.entity.Category;
import com.brivonex.match.platform.common.entity.CommerceQuestion;
import com.brivonex.match.platform.common.entity.HelpRecomQuestion;
import com.brivonex.match.platform.common.entity.InnerSimilarQuestion;
import com.brivonex.match.platform.common.entity.Qcategory;
import com.brivonex.match.platform.common.entity.QuestionCategory;
import com.brivonex.match.platform.common.entity.SimilarQuestionAnswer;
import com.brivonex.match.platform.common.entity.SimilarQuestionWithAnswer;
import com.brivonex.match.platform.common.service.MatchUtilService;
import com.brivonex.match.platform.common.types.JudgeResult;
import com.brivonex.match.platform.doctor.common.entity.MedicalCategory;
import com.brivonex.platform.entity.Question;
import com.brivonex.platform.entity.commerce.CommerceConfig;
import com.brivonex.platform.types.WeiboType;
import com.brivonex.platform.types.project.SubprojectType;
import com.brivonex.platform.types.question.QuestionSourceType;
import com.hankcs.hanlp.HanLP;
import com.hankcs.hanlp.dictionary.stopword.CoreStopWordDictionary;
import com.hankcs.hanlp.seg.common.Term;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;

/**
 * 问题相关工具类的实现
 */
public class MatchUtilServiceImpl implements MatchUtilService {

    public static final int GOOD = 1, BAD = 0;

    public static final String MEDICAL_CATEGORY_ID = "1";

    private final Properties settings = new Properties();

    /** 类别ID -> {id, name, parentId, keywords} */
    private final Map<String, String[]> categories = new LinkedHashMap<String, String[]>();

    /** {JudgeResult, word} */
    private final List<String[]> spamRules = new ArrayList<String[]>();

    public MatchUtilServiceImpl() {
        try {
            settings.load(new InputStreamReader(getClass().getResourceAsStream("/match.properties"), StandardCharsets.UTF_8));
            for (String line : lines(getClass().getResourceAsStream("/category.txt"))) {
                String[] category = line.split("\t");
                categories.put(category[0], category);
            }
            for (String line : lines(getClass().getResourceAsStream("/spam.txt"))) {
                spamRules.add(line.split("\t"));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static List<String> lines(InputStream in) throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            return reader.lines().collect(Collectors.toList());
        }
    }

    @Override
    public List<String> participle(String question) {
        return words(HanLP.segment(question));
    }

    @Override
    public List<String> segment(String question) {
        return words(CoreStopWordDictionary.apply(HanLP.segment(question)));
    }

    private static List<String> words(List<Term> terms) {
        return terms.stream().map(term -> term.word).collect(Collectors.toList());
    }

    /**
     * 按关键词给类别打分，得分高的在前
     *
     * @param parentId 非空时只取该类别及其子类别
     */
    private List<Qcategory> categorise(String text, String parentId) {
        List<Qcategory> result = new ArrayList<Qcategory>();
        for (String[] category : categories.values()) {
            if (parentId != null && !parentId.equals(category[0]) && !parentId.equals(category[2])) {
                continue;
            }
            int score = 0;
            for (String keyword : category[3].split(",")) {
                if (text.contains(keyword)) {
                    score++;
                }
            }
            if (score > 0) {
                result.add(new Qcategory(category[0], category[1], score));
            }
        }
        result.sort(Comparator.comparingInt(Qcategory::getScore).reversed());
        return result;
    }

    @Override
    public List<Qcategory> genQcategory(String question) {
        return categorise(question, null);
    }

    @Override
    public List<Qcategory> genHZQcategory(String question) {
        return categorise(question, MEDICAL_CATEGORY_ID);
    }

    @Override
    public List<MedicalCategory> genMedicalCategory(String question) {
        return categorise(question, MEDICAL_CATEGORY_ID).stream()
                .map(c -> new MedicalCategory(c.getCategoryId(), c.getCategoryName())).collect(Collectors.toList());
    }

    @Override
    public List<Category> queryCategoryList(String question) {
        return categorise(question, null).stream()
                .map(c -> new Category(c.getCategoryId(), c.getCategoryName(), categories.get(c.getCategoryId())[2]))
                .collect(Collectors.toList());
    }

    @Override
    public List<Qcategory> genQcategory(String question, String qcontent, String qcategory) {
        return categorise(question + qcontent, qcategory == null || qcategory.isEmpty() ? null : qcategory);
    }

    @Override
    public QuestionCategory genNewQcategory(String topic, String qcontent, String category) {
        List<Qcategory> qcategorys = categorise(topic + qcontent, null);
        return new QuestionCategory(qcategorys, !qcategorys.isEmpty() && qcategorys.get(0).getCategoryId().equals(category));
    }

    /** 命中的规则中最严的结果：REJECT 严于 HUMAN_CHECK 严于 ACCEPT */
    private JudgeResult spam(String text, String ip) {
        JudgeResult result = JudgeResult.ACCEPT;
        for (String[] rule : spamRules) {
            JudgeResult ruleResult = JudgeResult.valueOf(rule[0]);
            if ((text.contains(rule[1]) || rule[1].equals(ip)) && ruleResult.compareTo(result) < 0) {
                result = ruleResult;
            }
        }
        return result;
    }

    @Override
    public int checkQuestion(String question) {
        return question != null && !question.trim().isEmpty() && !segment(question).isEmpty()
                && spam(question, null) != JudgeResult.REJECT ? GOOD : BAD;
    }

    @Override
    public int checkQuestion(String question, SubprojectType category) {
        return checkQuestion(question) == GOOD
                && (category != SubprojectType.MEDICAL || !genHZQcategory(question).isEmpty()) ? GOOD : BAD;
    }

    @Override
    public int checkQuestion(String title, String content, String filterText, SubprojectType category) {
        return checkQuestion((title + content).replace(filterText, ""), category);
    }

    @Override
    public int checkQuestionAnswer(String question, String answer) {
        return checkQuestion(answer) == GOOD && !segment(answer).equals(segment(question)) ? GOOD : BAD;
    }

    @Override
    public Question.QuestionType judgeQuestion(String question) {
        if (checkQuestion(question) == BAD) {
            return Question.QuestionType.ERROR;
        }
        return question.replaceAll("[^?？]", "").length() > 1 ? Question.QuestionType.M : Question.QuestionType.S;
    }

    @Override
    public JudgeResult judge(String question, String featureNum, String ip, String platForm) {
        return spam(question, ip);
    }

    @Override
    public JudgeResult helpJudgeSpamQuestion(String question, String ip) {
        return spam(question, ip);
    }

    @Override
    public JudgeResult openFilter(String featureText, String title, String ip, String platForm, String featureCategory) {
        return spam(title + featureText, ip);
    }

    @Override
    public JudgeResult judgeSpamQuestion(String question, String categoryId) {
        return spam(question, null) == JudgeResult.REJECT ? JudgeResult.REJECT : JudgeResult.HUMAN_CHECK;
    }

    @Override
    public Map<String, Object> findLocationByQid(String questionId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, Object> findLocationByQuest(String question, String categoryId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<Map<String, Object>> findLocationListByQid(String questionId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<Map<String, Object>> findLocationListByQuest(String question, String categoryId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String queryCity(String naturalVillage) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String queryCityByQuestion(String question) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<String> queryPoi(String question, String categoryId, String type, int poiCount) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<String> recommendKindsByWeiboUid(String weiboUid, WeiboType weiboType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<Map<String, String>> searchSimilarityQuestion(String question, boolean detail) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<Map<String, String>> searchSimilarityByQuestionId(String questionId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, Object> getSimilarityQuestionDetail(String questionId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<SimilarQuestionAnswer> querySimilarQuestionAnswer(String question) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<SimilarQuestionWithAnswer> queryAllSimilarQuestionAnswer(String question, String detail) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<SimilarQuestionWithAnswer> queryCorrelationQuestion(String question, String detail) {
        throw new UnsupportedOperationException();
    }

    @Override
    public InnerSimilarQuestion queryInnerSimilarQuestion(String questionId, int total) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<String> searchQuestionList(String question, SubprojectType category, QuestionSourceType sourceType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<String> searchInstationSimQuestion(String questionId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void indexSinaHelpQuestion(String tweetJson) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<HelpRecomQuestion> searchHelpSimQuestion(String question) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<HelpRecomQuestion> searchHelpSimQuestionById(String questionId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<HelpRecomQuestion> searchHelpSimQuestion(String uid, String categoryId, String categorySub) {
        throw new UnsupportedOperationException();
    }

    @Override
    public CommerceQuestion searchRecomQuestionByKeyword(List<CommerceConfig> commerceConfigList, Date recomStartTime,
            Date recomEndTime, int page, int pageSize) {
        throw new UnsupportedOperationException();
    }
}
