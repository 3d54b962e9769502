package com.brivonex.match.platform.common.service.impl;

import static com.brivonex.match.platform.common.service.impl.MatchUtilServiceImpl.BAD;
import static com.brivonex.match.platform.common.service.impl.MatchUtilServiceImpl.GOOD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivonex.match.platform.common.entity.CommerceQuestion;
import com.brivonex.match.platform.common.entity.HelpRecomQuestion;
import com.brivonex.match.platform.common.entity.SimilarQuestionAnswer;
import com.brivonex.match.platform.common.service.MatchUtilService;
import com.brivonex.match.platform.common.types.JudgeResult;
import com.brivonex.platform.entity.Question;
import com.brivonex.platform.entity.commerce.CommerceConfig;
import com.brivonex.platform.types.WeiboType;
import com.brivonex.platform.types.project.SubprojectType;
import com.brivonex.platform.types.question.QuestionSourceType;

import java.io.IOException;
import java.net.Socket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class MatchUtilServiceImplTest {

    private static final MatchUtilService service = new MatchUtilServiceImpl();

    private static Process openApi;

    @BeforeClass
    public static void startOpenApiStub() throws Exception {
        openApi = new ProcessBuilder("java", "stubs/OpenApiStub.java").inheritIO().start();
        for (int i = 0; i < 150; i++) {
            try (Socket socket = new Socket("localhost", 8900)) {
                return;
            } catch (IOException notYet) {
                Thread.sleep(200);
            }
        }
    }

    @AfterClass
    public static void stopOpenApiStub() {
        openApi.destroy();
    }

    /** 平台写入的问题：id, 标题, 最佳答案, 项目, 来源, 提问时间 */
    @BeforeClass
    public static void storeQuestions() throws Exception {
        Properties settings = new Properties();
        settings.load(MatchUtilServiceImplTest.class.getResourceAsStream("/match.properties"));
        try (Connection connection = DriverManager.getConnection(settings.getProperty("jdbc.url"));
                PreparedStatement statement = connection.prepareStatement("INSERT INTO question"
                        + " (id, title, answer, subproject, source_type, create_time) VALUES (?, ?, ?, ?, ?, ?)")) {
            for (String[] question : new String[][] {{"q1", "胃炎怎么治疗", "按时吃药", "MEDICAL", "2026-12-01"},
                    {"q2", "胃炎如何治疗", null, "MEDICAL", "2026-12-02"}, {"q3", "肺结核怎么治疗", "去医院", "MEDICAL", "2026-12-03"},
                    {"q4", "吴忠胃炎吃什么药", null, "ASK", "2026-12-04"}}) {
                for (int i = 0; i < 4; i++) {
                    statement.setString(i + 1, question[i]);
                }
                statement.setString(5, "SITE");
                statement.setTimestamp(6, Timestamp.valueOf(question[4] + " 10:00:00"));
                statement.executeUpdate();
            }
        }
    }

    @Test
    public void segmentation() {
        assertEquals(Arrays.asList("胃炎", "怎么", "治疗", "？"), service.participle("胃炎怎么治疗？"));
        assertEquals(Arrays.asList("胃炎", "治疗"), service.segment("胃炎怎么治疗？"));
    }

    @Test
    public void categories() {
        assertEquals("[[categoryId:101;categoryName:消化内科;score:2], [categoryId:1;categoryName:医疗健康;score:1]]",
                service.genQcategory("急性胃炎吃什么药？").toString());
        assertEquals("1", service.queryCategoryList("急性胃炎吃什么药？").get(0).getParentId());
        assertTrue(service.genMedicalCategory("我家的狗不吃饭怎么办").isEmpty());
        assertEquals("101", service.genQcategory("北京哪家医院看胃病好", "", "101").get(0).getCategoryId());
        assertEquals(1, service.genQcategory("北京哪家医院看胃病好", "", "101").size());
        assertTrue(service.genNewQcategory("急性胃炎", "吃什么药", "101").isConfident());
    }

    @Test
    public void questionChecks() {
        assertEquals(BAD, service.checkQuestion(""));
        assertEquals(BAD, service.checkQuestion("代开发票"));
        assertEquals(GOOD, service.checkQuestionAnswer("胃炎怎么治疗", "多喝热水，按时吃药"));
        assertEquals(BAD, service.checkQuestionAnswer("胃炎怎么治疗", "胃炎怎么治疗？"));
        assertEquals(Question.QuestionType.M, service.judgeQuestion("胃疼怎么办？吃什么药？"));
        assertEquals(Question.QuestionType.S, service.judgeQuestion("胃疼怎么办？"));
        assertEquals(Question.QuestionType.ERROR, service.judgeQuestion("？"));
    }

    @Test
    public void medicalQuestionsMustBeMedical() {
        assertEquals(GOOD, service.checkQuestion("我家的狗不吃饭怎么办", SubprojectType.ASK));
        assertEquals(BAD, service.checkQuestion("我家的狗不吃饭怎么办", SubprojectType.MEDICAL));
        assertEquals(GOOD, service.checkQuestion("我家的狗", "总是腹泻", "", SubprojectType.MEDICAL));
        assertEquals(BAD, service.checkQuestion("我家的狗", "总是腹泻", "腹泻", SubprojectType.MEDICAL));
    }

    @Test
    public void audit() {
        assertEquals(JudgeResult.ACCEPT, service.judge("胃炎怎么治疗", "1", "127.0.0.1", "web"));
        assertEquals(JudgeResult.HUMAN_CHECK, service.helpJudgeSpamQuestion("加微信问胃炎", null));
        assertEquals(JudgeResult.HUMAN_CHECK, service.judgeSpamQuestion("胃炎怎么治疗", "1"));
    }

    @Test
    public void worstSpamRuleWins() {
        assertEquals(JudgeResult.REJECT, service.openFilter("加微信", "代开发票", null, "web", "ask"));
        assertEquals(JudgeResult.REJECT, service.helpJudgeSpamQuestion("胃炎怎么治疗", "203.0.113.7"));
    }

    @Test
    public void similarQuestions() {
        List<SimilarQuestionAnswer> answers = service.querySimilarQuestionAnswer("胃炎怎样治疗");
        assertEquals(1, answers.size());
        assertEquals("胃炎怎么治疗", answers.get(0).getMatchedQuestionText());
        assertEquals("按时吃药", answers.get(0).getAnswerText());
        assertEquals(2, service.queryAllSimilarQuestionAnswer("胃炎怎样治疗", "true").size());
        assertEquals(4, service.queryCorrelationQuestion("胃炎怎样治疗", "false").size());
        assertEquals("[{questionId=q2, title=胃炎如何治疗, expert=null, answer=null}]", service.searchSimilarityByQuestionId("q1").toString());
        assertEquals("q1", service.queryInnerSimilarQuestion("q2", 1).getSimilarQuestionList().get(0).getQuestionId());
    }

    @Test
    public void questionLists() {
        assertEquals(Arrays.asList("q1", "q2", "q3"), service.searchQuestionList("胃炎怎样治疗", SubprojectType.MEDICAL, QuestionSourceType.SITE));
        assertEquals(Arrays.asList("q2", "q3"), service.searchInstationSimQuestion("q1"));
    }

    @Test
    public void unknownQuestionIdGivesNothing() {
        assertTrue(service.getSimilarityQuestionDetail("q0").isEmpty());
        assertTrue(service.searchInstationSimQuestion("q0").isEmpty());
        assertTrue(service.searchHelpSimQuestionById("q0").isEmpty());
        assertTrue(service.findLocationByQid("q0").isEmpty());
    }

    @Test
    public void sinaHelpQuestions() {
        String tweet = "{'idstr':'%s','text':'%s','created_at':'Wed Dec 09 10:00:00 +0800 2026','comments_count':3,"
                + "'user':{'idstr':'u1','screen_name':'小王','profile_image_url':'http://localhost/u1.png'}}";
        service.indexSinaHelpQuestion(String.format(tweet, "s1", "咳嗽老不好怎么办"));
        service.indexSinaHelpQuestion(String.format(tweet, "s2", " "));
        HelpRecomQuestion question = service.searchHelpSimQuestion("咳嗽怎么办").get(0);
        assertEquals("小王", question.getWeiboNickName());
        assertEquals(1796781600000L, question.getTime().getTime());
        assertEquals("http://localhost:8080/question/s1.html", question.getBrivonexQuestionURL());
        assertEquals(1, service.searchHelpSimQuestion("u2", "1", "102").size());
        assertTrue(service.searchHelpSimQuestion("u1", "1", "102").isEmpty());
        assertTrue(service.getSimilarityQuestionDetail("s2").isEmpty());
    }

    @Test
    public void commerceQuestionsByKeywordAndPage() {
        CommerceConfig lung = new CommerceConfig("c1", Arrays.asList("肺结核"));
        List<CommerceConfig> configs = Arrays.asList(lung, new CommerceConfig("c2", Arrays.asList("胃炎", "治疗")));
        Timestamp start = Timestamp.valueOf("2026-12-01 00:00:00"), end = Timestamp.valueOf("2026-12-05 00:00:00");
        CommerceQuestion first = service.searchRecomQuestionByKeyword(configs, start, end, 1, 3);
        assertEquals(4, first.getQuestionTotal());
        assertEquals(lung, first.getQuestionList().get(1).getCommerceConfig());
        List<CommerceQuestion.Question2Commerce> second = service.searchRecomQuestionByKeyword(configs, start, end, 2, 3).getQuestionList();
        assertEquals(1, second.size());
        assertEquals("q1", second.get(0).getQuestionId());
    }

    @Test
    public void locations() {
        Map<String, Object> location = service.findLocationByQuest("金积镇哪里有医院", null);
        assertEquals("金积镇", location.get("name"));
        assertEquals("利通区", location.get("district"));
        assertEquals(2, service.findLocationListByQuest("北京朝阳区哪家医院看胃病好", null).size());
        assertEquals("吴忠", service.findLocationByQid("q4").get("name"));
    }

    @Test
    public void cities() {
        assertEquals("宁夏吴忠", service.queryCity("金积镇"));
        assertEquals("北京", service.queryCityByQuestion("北京朝阳区哪家医院看胃病好"));
        assertEquals("", service.queryCity("火星"));
    }

    @Test
    public void poisOfTheQuestionsCity() {
        assertEquals(Arrays.asList("老码头火锅", "海底捞火锅"), service.queryPoi("吴忠哪里有好吃的火锅", "2", "", 5));
        assertEquals(Arrays.asList("爱宠宠物医院"), service.queryPoi("北京朝阳区哪里有宠物医院", "3", "宠物医院", 5));
    }

    @Test
    public void weiboKinds() {
        assertEquals(Arrays.asList("医疗健康", "美食", "宠物"), service.recommendKindsByWeiboUid("1001", WeiboType.SINA));
    }
}
