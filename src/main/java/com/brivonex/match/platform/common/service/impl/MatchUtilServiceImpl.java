/*
 * Implements MatchUtilService with keyword categorising, rule-based spam judging, word-overlap
 * search over a JDBC question table, and lookups against HTTP JSON services. The constructor loads
 * match.properties, category.txt and spam.txt once. categorise, spam, rank and get are the shared
 * engines, and most public methods only choose a parent category, threshold or SQL filter for them
 * and reshape the results. Words come from HanLP, with stop words removed for similarity and
 * location lookups. Each database call opens its own connection, and the location, POI and Weibo
 * methods need the URLs in match.properties to answer.
 */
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
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hankcs.hanlp.HanLP;
import com.hankcs.hanlp.dictionary.stopword.CoreStopWordDictionary;
import com.hankcs.hanlp.seg.common.Term;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Collectors;

public class MatchUtilServiceImpl implements MatchUtilService {

	/**
	 * Verdicts returned by the checkQuestion family.
	 */
	public static final int GOOD = 1, BAD = 0;

	/**
	 * categorise with this parent keeps this row and rows naming it as their parent, but not
	 * deeper descendants.
	 */
	public static final String MEDICAL_CATEGORY_ID = "1";

	/** 相似：相似度 ≥ SIMILAR；相关：相似度 > 0 */
	private static final double SIMILAR = 0.5, RELATED = Double.MIN_VALUE;

	/**
	 * One trailing suffix is cut, optionally after one listed ethnic word: 宁夏回族自治区 gives 宁夏, and
	 * 吴忠市 gives 吴忠.
	 */
	private static final String REGION_SUFFIX = "(回族|壮族|维吾尔)?(省|市|自治区)$";

	/**
	 * Supplies map.url, weibo.url, jdbc.url and question.url; the last is a String.format pattern
	 * that takes a question id.
	 */
	private final Properties settings = new Properties();

	/** 类别ID -> {id, name, parentId, keywords} */
	private final Map<String, String[]> categories = new LinkedHashMap<String, String[]>();

	/** {JudgeResult, word} */
	private final List<String[]> spamRules = new ArrayList<String[]>();

	/**
	 * Each category.txt line is split on tabs and needs four fields, read as id, name, parentId
	 * and comma-separated keywords; each spam.txt line needs a result name and a word. A repeated
	 * category id keeps the later fields at the first position. Any IOException becomes
	 * UncheckedIOException, so a failed load stops construction.
	 */
	public MatchUtilServiceImpl() {
		try {
			settings.load(getClass().getResourceAsStream("/match.properties"));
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

	/**
	 * This is the stop-word-filtered form, which similarity, location lookup and the emptiness
	 * check in checkQuestion use; participle keeps every token.
	 */
	@Override
	public List<String> segment(String question) {
		return words(CoreStopWordDictionary.apply(HanLP.segment(question)));
	}

	private static List<String> words(List<Term> terms) {
		return terms.stream().map(term -> term.word).collect(Collectors.toList());
	}

	/** 按命中的关键词数给类别打分，高分在前；parentId 非空时只取它及其子类别 */
	private List<Qcategory> categorise(String text, String parentId) {
		List<Qcategory> result = new ArrayList<Qcategory>();
		for (String[] category : categories.values()) {
			// Only the parent row and its direct children survive, because a grandchild's parentId
			// is not the parent.
			if (parentId != null && !parentId.equals(category[0]) && !parentId.equals(category[2])) {
				continue;
			}
			int score = 0;
			// Keywords are substring tests, each counted once: a text containing two of a
			// category's keywords scores 2 for it.
			for (String keyword : category[3].split(",")) {
				if (text.contains(keyword)) {
					score++;
				}
			}
			if (score > 0) {
				result.add(new Qcategory(category[0], category[1], score));
			}
		}
		// The stable sort keeps category.txt order among equal scores, which matters to callers
		// that take get(0).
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
		// Title and content are joined without a separator; a null or empty qcategory means no
		// parent filter.
		return categorise(question + qcontent, qcategory == null || qcategory.isEmpty() ? null : qcategory);
	}

	@Override
	public QuestionCategory genNewQcategory(String topic, String qcontent, String category) {
		List<Qcategory> qcategorys = categorise(topic + qcontent, null);
		// The flag is true only when the top-ranked category id equals category; no hits give
		// false.
		return new QuestionCategory(qcategorys, !qcategorys.isEmpty() && qcategorys.get(0).getCategoryId().equals(category));
	}

	/** 命中规则中最严的结果（枚举顺序） */
	private JudgeResult spam(String text, String ip) {
		JudgeResult result = JudgeResult.ACCEPT;
		for (String[] rule : spamRules) {
			JudgeResult ruleResult = JudgeResult.valueOf(rule[0]);
			// A rule fires when its word occurs in the text or equals the IP. compareTo < 0 keeps
			// the earliest-declared constant among firing rules, so a rule whose constant is
			// declared after ACCEPT never changes the result. A null ip matches no rule by IP.
			if ((text.contains(rule[1]) || rule[1].equals(ip)) && ruleResult.compareTo(result) < 0) {
				result = ruleResult;
			}
		}
		return result;
	}

	@Override
	public int checkQuestion(String question) {
		// BAD for null, blank or all-stop-word text, or for text a rule rejects; any other judge
		// result passes.
		return question != null && !question.trim().isEmpty() && !segment(question).isEmpty()
				&& spam(question, null) != JudgeResult.REJECT ? GOOD : BAD;
	}

	@Override
	public int checkQuestion(String question, SubprojectType category) {
		// MEDICAL also needs at least one hit in the medical subtree; other subprojects skip that
		// test.
		return checkQuestion(question) == GOOD
				&& (category != SubprojectType.MEDICAL || !genHZQcategory(question).isEmpty()) ? GOOD : BAD;
	}

	@Override
	public int checkQuestion(String title, String content, String filterText, SubprojectType category) {
		// Every occurrence of filterText is deleted from title+content first, so words it covers
		// cannot supply the medical category.
		return checkQuestion((title + content).replace(filterText, ""), category);
	}

	@Override
	public int checkQuestionAnswer(String question, String answer) {
		// Besides passing checkQuestion, the answer's filtered word list must differ from the
		// question's, so echoing the question with other punctuation is BAD.
		return checkQuestion(answer) == GOOD && !segment(answer).equals(segment(question)) ? GOOD : BAD;
	}

	@Override
	public Question.QuestionType judgeQuestion(String question) {
		if (checkQuestion(question) == BAD) {
			return Question.QuestionType.ERROR;
		}
		// Deleting everything except half- and full-width question marks counts them: two or more
		// gives M, and one or none gives S.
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
		// Only two outcomes: REJECT when a rule rejects, otherwise HUMAN_CHECK, even when no rule
		// fires.
		return spam(question, null) == JudgeResult.REJECT ? JudgeResult.REJECT : JudgeResult.HUMAN_CHECK;
	}

	/**
	 * Arguments alternate name and value and must be even in number; values are UTF-8 URL-encoded,
	 * while names are appended as is. fastjson parses the body into a JSONObject or a JSONArray,
	 * which callers cast to the type their service returns.
	 */
	private Object get(String url, String... namesAndValues) {
		StringBuilder query = new StringBuilder(url);
		try {
			for (int i = 0; i < namesAndValues.length; i += 2) {
				query.append(i == 0 ? '?' : '&').append(namesAndValues[i]).append('=')
						.append(URLEncoder.encode(namesAndValues[i + 1], "UTF-8"));
			}
			return JSON.parse(String.join("\n", lines(new URL(query.toString()).openStream())));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * An empty object means no match; city reads the province and city keys.
	 */
	private JSONObject geocode(String address) {
		return (JSONObject) get(settings.getProperty("map.url") + "/geocoder", "address", address);
	}

	@Override
	public List<Map<String, Object>> findLocationListByQuest(String question, String categoryId) {
		List<Map<String, Object>> locations = new ArrayList<Map<String, Object>>();
		// Each distinct word, in first-seen order, costs one geocoder request, and each hit gets
		// the word added under name.
		for (String word : new LinkedHashSet<String>(segment(question))) {
			JSONObject location = geocode(word);
			if (!location.isEmpty()) {
				location.put("name", word);
				locations.add(location);
			}
		}
		return locations;
	}

	@Override
	public Map<String, Object> findLocationByQuest(String question, String categoryId) {
		List<Map<String, Object>> locations = findLocationListByQuest(question, categoryId);
		// Returns the hit for the earliest geocodable word, or a new empty map.
		return locations.isEmpty() ? new HashMap<String, Object>() : locations.get(0);
	}

	@Override
	public List<Map<String, Object>> findLocationListByQid(String questionId) {
		return findLocationListByQuest(stored(questionId, "CONCAT(title, content)"), null);
	}

	@Override
	public Map<String, Object> findLocationByQid(String questionId) {
		return findLocationByQuest(stored(questionId, "CONCAT(title, content)"), null);
	}

	/** 宁夏回族自治区+吴忠市 → 宁夏吴忠 */
	private static String city(Map<String, Object> location) {
		// Absent keys become empty strings. When province and city strip to the same name they
		// appear once (北京市 and 北京市 give 北京), so a geocode with neither gives the empty string.
		String province = Objects.toString(location.get("province"), "").replaceAll(REGION_SUFFIX, "");
		String city = Objects.toString(location.get("city"), "").replaceAll(REGION_SUFFIX, "");
		return province.equals(city) ? province : province + city;
	}

	@Override
	public String queryCity(String naturalVillage) {
		return city(geocode(naturalVillage));
	}

	@Override
	public String queryCityByQuestion(String question) {
		return city(findLocationByQuest(question, null));
	}

	@Override
	public List<String> queryPoi(String question, String categoryId, String type, int poiCount) {
		List<Map<String, Object>> locations = findLocationListByQuest(question, categoryId);
		List<String> words = segment(question);
		for (Map<String, Object> location : locations) {
			// Removes every occurrence of each place word, leaving the words that say what to
			// search for.
			words.removeAll(Collections.singleton(location.get("name")));
		}
		// A non-empty type replaces the keywords. The region is the first location's city, or
		// empty when there is none. The response must be a JSON array whose items carry title.
		JSONArray pois = (JSONArray) get(settings.getProperty("map.url") + "/search",
				"keyword", type == null || type.isEmpty() ? String.join(",", words) : type,
				"region", locations.isEmpty() ? "" : (String) locations.get(0).get("city"), "count", String.valueOf(poiCount));
		return pois.stream().map(poi -> ((JSONObject) poi).getString("title")).collect(Collectors.toList());
	}

	@Override
	public List<String> recommendKindsByWeiboUid(String weiboUid, WeiboType weiboType) {
		Set<String> kinds = new LinkedHashSet<String>();
		// Each friend contributes the name of its top category for screen name plus description;
		// the LinkedHashSet keeps first-seen order and drops repeats.
		for (Object friend : (JSONArray) get(settings.getProperty("weibo.url") + "/friends", "uid", weiboUid, "type", weiboType.name())) {
			JSONObject account = (JSONObject) friend;
			List<Qcategory> qcategorys = categorise(account.getString("screen_name") + account.getString("description"), null);
			if (!qcategorys.isEmpty()) {
				kinds.add(qcategorys.get(0).getCategoryName());
			}
		}
		return new ArrayList<String>(kinds);
	}

	/** 执行一条语句，结果行以小写列名为键 */
	private List<Map<String, Object>> query(String sql, Object... params) {
		// A fresh connection is opened per call; a statement with no result set, such as MERGE,
		// gives an empty list.
		try (Connection connection = DriverManager.getConnection(settings.getProperty("jdbc.url"));
				PreparedStatement statement = connection.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				statement.setObject(i + 1, params[i]);
			}
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			if (statement.execute()) {
				ResultSet resultSet = statement.getResultSet();
				ResultSetMetaData metaData = resultSet.getMetaData();
				while (resultSet.next()) {
					Map<String, Object> row = new HashMap<String, Object>();
					for (int i = 1; i <= metaData.getColumnCount(); i++) {
						// Lowercased labels let callers read keys like id and answer_id whatever
						// case the database reports.
						row.put(metaData.getColumnLabel(i).toLowerCase(), resultSet.getObject(i));
					}
					rows.add(row);
				}
			}
			return rows;
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	/** 存储的问题的一列，问题不存在时为空串 */
	private String stored(String questionId, String column) {
		// column is spliced into the SQL and only questionId is bound; an existing row with a NULL
		// value yields null.
		List<Map<String, Object>> rows = query("SELECT " + column + " AS v FROM question WHERE id = ?", questionId);
		return rows.isEmpty() ? "" : (String) rows.get(0).get("v");
	}

	/**
	 * Jaccard index of the word sets: {胃炎,治疗} against {肺结核,治疗} shares 1 of 3 distinct words,
	 * giving 1/3; two empty inputs give 0.
	 */
	private static double similarity(Collection<String> a, Collection<String> b) {
		Set<String> union = new HashSet<String>(a), common = new HashSet<String>(a);
		union.addAll(b);
		common.retainAll(b);
		return union.isEmpty() ? 0 : (double) common.size() / union.size();
	}

	/** 满足 where、标题与 text 的相似度不低于 min 的问题，高的在前 */
	private List<Map<String, Object>> rank(String text, double min, String where, Object... params) {
		List<String> words = segment(text);
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		// where is spliced after WHERE, with params bound to its placeholders; every matching row
		// is fetched and its title segmented in Java.
		for (Map<String, Object> row : query("SELECT * FROM question WHERE " + where, params)) {
			double similarity = similarity(words, segment((String) row.get("title")));
			if (similarity >= min) {
				row.put("similarity", similarity);
				rows.add(row);
			}
		}
		// Sorting on negated similarity gives descending order; equal scores keep query order.
		rows.sort(Comparator.comparingDouble(row -> -(double) row.get("similarity")));
		return rows;
	}

	/**
	 * Insertion order fixes the key order the tests see in toString; detail adds expert and
	 * answer.
	 */
	private static Map<String, String> question(Map<String, Object> row, boolean detail) {
		Map<String, String> question = new LinkedHashMap<String, String>();
		question.put("questionId", (String) row.get("id"));
		question.put("title", (String) row.get("title"));
		if (detail) {
			question.put("expert", (String) row.get("expert"));
			question.put("answer", (String) row.get("answer"));
		}
		return question;
	}

	private List<Map<String, String>> similarQuestions(boolean detail, String text, String where, Object... params) {
		return rank(text, SIMILAR, where, params).stream().map(row -> question(row, detail)).collect(Collectors.toList());
	}

	@Override
	public List<Map<String, String>> searchSimilarityQuestion(String question, boolean detail) {
		return similarQuestions(detail, question, "TRUE");
	}

	@Override
	public List<Map<String, String>> searchSimilarityByQuestionId(String questionId) {
		// The id is used twice: once to load the title and once to exclude the question itself.
		return similarQuestions(true, stored(questionId, "title"), "id <> ?", questionId);
	}

	@Override
	public Map<String, Object> getSimilarityQuestionDetail(String questionId) {
		List<Map<String, Object>> rows = query("SELECT * FROM question WHERE id = ?", questionId);
		Map<String, Object> detail = new LinkedHashMap<String, Object>();
		if (!rows.isEmpty()) {
			detail.putAll(question(rows.get(0), true));
			detail.put("content", rows.get(0).get("content"));
			detail.put("similarList", searchSimilarityByQuestionId(questionId));
		}
		return detail;
	}

	@Override
	public List<SimilarQuestionAnswer> querySimilarQuestionAnswer(String question) {
		List<SimilarQuestionAnswer> answers = new ArrayList<SimilarQuestionAnswer>();
		// answer <> '' drops empty answers and, under SQL NULL comparison, NULL ones too.
		for (Map<String, Object> row : rank(question, SIMILAR, "answer <> ''")) {
			SimilarQuestionAnswer answer = new SimilarQuestionAnswer();
			// Distance is 1 minus similarity, so identical word sets give 0.
			answer.setDistance(1 - (double) row.get("similarity"));
			answer.setMatchedQuestionId((String) row.get("id"));
			answer.setMatchedQuestionText((String) row.get("title"));
			answer.setOriginalQuestion(question);
			answer.setAnswerId((String) row.get("answer_id"));
			answer.setAnswerText((String) row.get("answer"));
			answers.add(answer);
		}
		Collections.sort(answers);
		return answers;
	}

	private static List<SimilarQuestionWithAnswer> withAnswers(List<Map<String, Object>> rows, boolean detail) {
		return rows.stream().map(row -> new SimilarQuestionWithAnswer((String) row.get("id"), (String) row.get("title"),
				detail ? (String) row.get("answer") : null)).collect(Collectors.toList());
	}

	@Override
	public List<SimilarQuestionWithAnswer> queryAllSimilarQuestionAnswer(String question, String detail) {
		return withAnswers(rank(question, SIMILAR, "TRUE"), "true".equals(detail));
	}

	@Override
	public List<SimilarQuestionWithAnswer> queryCorrelationQuestion(String question, String detail) {
		// RELATED is the smallest positive double, so any shared word qualifies and only zero
		// overlap is dropped.
		return withAnswers(rank(question, RELATED, "TRUE"), "true".equals(detail));
	}

	@Override
	public InnerSimilarQuestion queryInnerSimilarQuestion(String questionId, int total) {
		String title = stored(questionId, "title");
		List<Map<String, Object>> similar = rank(title, SIMILAR, "id <> ?", questionId);
		InnerSimilarQuestion innerSimilarQuestion = new InnerSimilarQuestion();
		// Takes at most total of the best matches; a larger total returns them all.
		innerSimilarQuestion.setSimilarQuestionList(withAnswers(similar.subList(0, Math.min(total, similar.size())), true));
		innerSimilarQuestion.setRelevantSearch(segment(title));
		return innerSimilarQuestion;
	}

	@Override
	public List<String> searchQuestionList(String question, SubprojectType category, QuestionSourceType sourceType) {
		return rank(question, RELATED, "subproject = ? AND source_type = ?", category.name(), sourceType.name())
				.stream().map(row -> (String) row.get("id")).collect(Collectors.toList());
	}

	@Override
	public List<String> searchInstationSimQuestion(String questionId) {
		List<String> questionIds = searchQuestionList(stored(questionId, "title"), SubprojectType.MEDICAL, QuestionSourceType.SITE);
		// The RELATED search does not exclude the source, so its id is removed here;
		// remove(Object) drops its first occurrence, if there is one.
		questionIds.remove(questionId);
		return questionIds;
	}

	@Override
	public void indexSinaHelpQuestion(String tweetJson) {
		JSONObject tweet = JSON.parseObject(tweetJson);
		String text = tweet.getString("text");
		if (text == null || text.trim().isEmpty()) {
			return;
		}
		JSONObject user = tweet.getJSONObject("user");
		List<Qcategory> qcategorys = categorise(text, null);
		try {
			// MERGE ... KEY (id) inserts or overwrites by id, so indexing a tweet again replaces
			// its row. The tweet id fills id and sina_qid, text fills title and content, and
			// category_id is the top category or NULL. getIntValue stores 0 when comments_count is
			// missing.
			query("MERGE INTO question (id, sina_qid, title, content, category_id, subproject, source_type, user_id, nick_name,"
					+ " photo_url, answer_count, create_time) KEY (id) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
					tweet.getString("idstr"), tweet.getString("idstr"), text, text,
					qcategorys.isEmpty() ? null : qcategorys.get(0).getCategoryId(), SubprojectType.MEDICAL.name(),
					QuestionSourceType.SINA.name(), user.getString("idstr"), user.getString("screen_name"),
					user.getString("profile_image_url"), tweet.getIntValue("comments_count"),
					new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).parse(tweet.getString("created_at")));
		} catch (ParseException e) {
			// Thrown when created_at is not in the English weekday, month, day, time, zone offset
			// and year form parsed above.
			throw new IllegalArgumentException(e);
		}
	}

	private List<HelpRecomQuestion> helpQuestions(List<Map<String, Object>> rows) {
		List<HelpRecomQuestion> questions = new ArrayList<HelpRecomQuestion>();
		for (Map<String, Object> row : rows) {
			// answer_count is unboxed by the int cast, so it must not be NULL.
			questions.add(new HelpRecomQuestion((String) row.get("id"), (String) row.get("sina_qid"),
					(String) row.get("content"), (Date) row.get("create_time"), (String) row.get("user_id"),
					(String) row.get("nick_name"), (String) row.get("photo_url"), (int) row.get("answer_count"),
					String.format(settings.getProperty("question.url"), row.get("id"))));
		}
		Collections.sort(questions);
		return questions;
	}

	@Override
	public List<HelpRecomQuestion> searchHelpSimQuestion(String question) {
		// Only SINA rows, the ones indexSinaHelpQuestion writes, are searched.
		return helpQuestions(rank(question, RELATED, "source_type = 'SINA'"));
	}

	@Override
	public List<HelpRecomQuestion> searchHelpSimQuestionById(String questionId) {
		return helpQuestions(rank(stored(questionId, "title"), RELATED, "source_type = 'SINA' AND id <> ?", questionId));
	}

	@Override
	public List<HelpRecomQuestion> searchHelpSimQuestion(String uid, String categoryId, String categorySub) {
		// categorySub wins when non-empty. IS DISTINCT FROM drops the asker's own rows yet keeps
		// rows with a NULL user_id, which a plain <> would drop.
		return helpQuestions(query("SELECT * FROM question WHERE source_type = 'SINA' AND category_id = ? AND user_id IS DISTINCT FROM ?",
				categorySub == null || categorySub.isEmpty() ? categoryId : categorySub, uid));
	}

	@Override
	public CommerceQuestion searchRecomQuestionByKeyword(List<CommerceConfig> commerceConfigList, Date recomStartTime,
			Date recomEndTime, int page, int pageSize) {
		List<CommerceQuestion.Question2Commerce> pairs = new ArrayList<CommerceQuestion.Question2Commerce>();
		// BETWEEN includes both ends. Each row, newest first, pairs with the first config in list
		// order that has a keyword in its title, so a row counts once.
		for (Map<String, Object> row : query("SELECT id, title FROM question WHERE create_time BETWEEN ? AND ?"
				+ " ORDER BY create_time DESC", recomStartTime, recomEndTime)) {
			String title = (String) row.get("title");
			commerceConfigList.stream().filter(config -> config.getKeywords().stream().anyMatch(title::contains)).findFirst()
					.ifPresent(config -> pairs.add(new CommerceQuestion.Question2Commerce((String) row.get("id"), config)));
		}
		CommerceQuestion commerceQuestion = new CommerceQuestion();
		commerceQuestion.setQuestionTotal(pairs.size());
		// page is 1-based: page 2 of size 3 skips 3 pairs and takes up to 3, while questionTotal
		// counts all pairs.
		commerceQuestion.setQuestionList(pairs.stream().skip((page - 1) * pageSize).limit(pageSize).collect(Collectors.toList()));
		return commerceQuestion;
	}
}
