/*
 * JUnit 4 tests that drive the real MatchUtilServiceImpl against the configured database and a
 * local HTTP stub. Class setup starts stubs/OpenApiStub.java as a child java process, inserts four
 * SITE questions and waits for the stub's port. All tests share one service and this data, and
 * sinaHelpQuestions adds tweet rows. Expected values rest on the bundled category.txt and
 * spam.txt, HanLP's dictionaries and the stub's replies.
 */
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
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class MatchUtilServiceImplTest {

	/**
	 * Static, so the category, spam and settings files load once for the whole class.
	 */
	private static final MatchUtilService service = new MatchUtilServiceImpl();

	private static Process openApi;

	@BeforeClass
	public static void startOpenApiStubAndStoreQuestions() throws Exception {
		// inheritIO sends the stub's output to the test console; the path is relative to the
		// working directory.
		openApi = new ProcessBuilder("java", "stubs/OpenApiStub.java").inheritIO().start();
		Properties settings = new Properties();
		settings.load(MatchUtilServiceImplTest.class.getResourceAsStream("/match.properties"));
		try (Connection connection = DriverManager.getConnection(settings.getProperty("jdbc.url"));
				PreparedStatement statement = connection.prepareStatement("INSERT INTO question"
						+ " (id, title, answer, subproject, source_type, create_time) VALUES (?, ?, ?, ?, 'SITE', ?)")) {
			// Each row gives id, title, answer, subproject and a day for create_time; q3 and q4
			// have NULL answers, and q4 is the only ASK row.
			for (String[] question : new String[][] {{"q1", "胃炎怎么治疗", "按时吃药", "MEDICAL", "01"},
					{"q2", "肺结核怎么治疗", "去医院", "MEDICAL", "02"}, {"q3", "胃炎如何治疗", null, "MEDICAL", "03"},
					{"q4", "吴忠胃炎吃什么药", null, "ASK", "04"}}) {
				for (int i = 0; i < 4; i++) {
					statement.setString(i + 1, question[i]);
				}
				statement.setTimestamp(5, Timestamp.valueOf("2026-12-" + question[4] + " 10:00:00"));
				statement.executeUpdate();
			}
		}
		// Polls port 8900 up to 150 times, 200 ms apart, for about 30 seconds; if the port never
		// opens, setup returns anyway.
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

	@Test
	public void segmentation() {
		assertEquals(Arrays.asList("胃炎", "怎么", "治疗", "？"), service.participle("胃炎怎么治疗？"));
		assertEquals(Arrays.asList("胃炎", "治疗"), service.segment("胃炎怎么治疗？"));
	}

	@Test
	public void categories() {
		assertEquals("[[categoryId:101;categoryName:消化内科;score:2], [categoryId:1;categoryName:医疗健康;score:1]]",
				service.genQcategory("急性胃炎吃什么药？").toString());
		assertEquals(1, service.genMedicalCategory("狗总是腹泻").size());
		assertEquals("101", service.genQcategory("哪家医院看胃病好", "", "101").get(0).getCategoryId());
		assertTrue(service.genNewQcategory("急性胃炎", "吃什么药", "101").isConfident());
	}

	@Test
	public void questionChecks() {
		assertEquals(BAD, service.checkQuestion(""));
		assertEquals(BAD, service.checkQuestion("代开发票"));
		// Once stop words and the question mark are removed, the answer's words equal the
		// question's, so the answer is BAD.
		assertEquals(BAD, service.checkQuestionAnswer("胃炎怎么治疗", "胃炎怎么治疗？"));
		assertEquals(Question.QuestionType.M, service.judgeQuestion("胃疼怎么办？吃什么药？"));
		assertEquals(Question.QuestionType.S, service.judgeQuestion("胃疼怎么办？"));
	}

	@Test
	public void medicalQuestionsMustBeMedical() {
		assertEquals(GOOD, service.checkQuestion("我家的狗不吃饭", SubprojectType.ASK));
		assertEquals(BAD, service.checkQuestion("我家的狗不吃饭", SubprojectType.MEDICAL));
		// Removing 腹泻 leaves 我家的狗总是, which hits no medical category, although 狗总是腹泻 does in
		// categories().
		assertEquals(BAD, service.checkQuestion("我家的狗", "总是腹泻", "腹泻", SubprojectType.MEDICAL));
	}

	@Test
	public void audit() {
		assertEquals(JudgeResult.HUMAN_CHECK, service.helpJudgeSpamQuestion("加微信问胃炎", null));
		assertEquals(JudgeResult.HUMAN_CHECK, service.judgeSpamQuestion("胃炎怎么治疗", "1"));
	}

	@Test
	public void worstSpamRuleWins() {
		assertEquals(JudgeResult.REJECT, service.openFilter("加微信", "代开发票", null, "web", "ask"));
		// audit() shows this text alone is not rejected, so this REJECT comes from a rule matching
		// the IP.
		assertEquals(JudgeResult.REJECT, service.judge("胃炎怎么治疗", "1", "203.0.113.7", "web"));
	}

	@Test
	public void similarQuestions() {
		List<SimilarQuestionAnswer> answers = service.querySimilarQuestionAnswer("胃炎怎样治疗");
		assertEquals(1, answers.size());
		assertEquals("按时吃药", answers.get(0).getAnswerText());
		// RELATED admits any title sharing a word, so all four seeded questions count.
		assertEquals(4, service.queryCorrelationQuestion("胃炎怎样治疗", "false").size());
		// q1 itself is excluded; q3 has the same words, and its missing answer and expert print as
		// null.
		assertEquals("[{questionId=q3, title=胃炎如何治疗, expert=null, answer=null}]", service.searchSimilarityByQuestionId("q1").toString());
	}

	@Test
	public void questionLists() {
		// q4 is ASK and drops out, and q1 is removed, leaving q3 (same words) before q2 (one
		// shared word of three).
		assertEquals(Arrays.asList("q3", "q2"), service.searchInstationSimQuestion("q1"));
	}

	@Test
	public void unknownQuestionIdGivesNothing() {
		assertTrue(service.getSimilarityQuestionDetail("q0").isEmpty());
		assertTrue(service.findLocationByQid("q0").isEmpty());
	}

	@Test
	public void sinaHelpQuestions() {
		String tweet = "{'idstr':'%s','text':'%s','created_at':'Wed Dec 09 10:00:00 +0800 2026',"
				+ "'user':{'idstr':'u1','screen_name':'小王'}}";
		service.indexSinaHelpQuestion(String.format(tweet, "s1", "咳嗽老不好怎么办"));
		// Blank text is skipped, so no s2 row exists, as the last assertion checks.
		service.indexSinaHelpQuestion(String.format(tweet, "s2", " "));
		HelpRecomQuestion question = service.searchHelpSimQuestion("咳嗽怎么办").get(0);
		assertEquals("小王", question.getWeiboNickName());
		assertEquals(1796781600000L, question.getTime().getTime());
		assertEquals("http://localhost:8080/question/s1.html", question.getBrivonexQuestionURL());
		// s1 is u1's tweet, so only a different uid sees it.
		assertEquals(1, service.searchHelpSimQuestion("u2", "1", "102").size());
		assertTrue(service.searchHelpSimQuestion("u1", "1", "102").isEmpty());
		assertTrue(service.getSimilarityQuestionDetail("s2").isEmpty());
	}

	@Test
	public void commercePagePastTheFirst() {
		List<CommerceConfig> configs = Arrays.asList(new CommerceConfig("c1", Arrays.asList("肺结核")),
				new CommerceConfig("c2", Arrays.asList("胃炎", "治疗")));
		CommerceQuestion page = service.searchRecomQuestionByKeyword(configs,
				Timestamp.valueOf("2026-12-01 00:00:00"), Timestamp.valueOf("2026-12-05 00:00:00"), 2, 3);
		// All four seeded rows fall in the window; newest first they are q4, q3, q2 and q1, so
		// page 2 of size 3 holds q1 alone.
		assertEquals(4, page.getQuestionTotal());
		assertEquals(1, page.getQuestionList().size());
		assertEquals("q1", page.getQuestionList().get(0).getQuestionId());
	}

	@Test
	public void locations() {
		assertEquals("利通区", service.findLocationByQuest("金积镇哪里有医院", null).get("district"));
		assertEquals("吴忠", service.findLocationByQid("q4").get("name"));
	}

	@Test
	public void cities() {
		// Suffixes are stripped from both parts; a province equal to its city appears once, and no
		// geocode hit gives the empty string.
		assertEquals("宁夏吴忠", service.queryCity("金积镇"));
		assertEquals("北京", service.queryCityByQuestion("北京朝阳区哪家医院好"));
		assertEquals("", service.queryCity("火星"));
	}

	@Test
	public void poisOfTheQuestionsCity() {
		// An empty type makes the non-place words the search keywords, with the city of 吴忠 as the
		// region.
		assertEquals(Arrays.asList("老码头火锅", "海底捞火锅"), service.queryPoi("吴忠哪里有好吃的火锅", "2", "", 5));
	}

	@Test
	public void weiboKinds() {
		// One kind per friend's top category; repeats are dropped in first-seen order.
		assertEquals(Arrays.asList("医疗健康", "美食", "宠物"), service.recommendKindsByWeiboUid("1001", WeiboType.SINA));
	}
}
