/*
 * Seeds two questions straight into the configured database and indexes one tweet. It then prints
 * the output of five service calls covering segmentation, categorising, similar answers, tweet
 * search and city lookup.
 */
package com.brivonex.match.platform.common.service.impl;

import com.brivonex.match.platform.common.service.MatchUtilService;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

/** The README's example: the platform's part first, then a few calls. */
public class MatchUtilServiceExample {

	public static void main(String[] args) throws Exception {
		MatchUtilService service = new MatchUtilServiceImpl();
		Properties settings = new Properties();
		settings.load(MatchUtilServiceExample.class.getResourceAsStream("/match.properties"));
		// Opens the same jdbc.url the service uses, so the service's later queries see these rows.
		try (Connection connection = DriverManager.getConnection(settings.getProperty("jdbc.url"))) {
			connection.createStatement().executeUpdate("INSERT INTO question (id, title, answer)"
					+ " VALUES ('q1', '胃炎怎么治疗', '按时吃药，少吃辛辣'), ('q2', '胃炎如何治疗', NULL)");
		}
		// The tweet carries no profile_image_url, so its photo_url is stored as NULL.
		service.indexSinaHelpQuestion("{'idstr':'s1','text':'咳嗽老不好怎么办','created_at':'Wed Dec 09 10:00:00 +0800 2026',"
				+ "'comments_count':2,'user':{'idstr':'u1','screen_name':'小王'}}");
		System.out.println("segment: " + service.segment("急性胃炎吃什么药？"));
		System.out.println("genNewQcategory: " + service.genNewQcategory("急性胃炎吃什么药？", "", "101"));
		System.out.println("querySimilarQuestionAnswer: " + service.querySimilarQuestionAnswer("胃炎怎样治疗"));
		System.out.println("searchHelpSimQuestion: " + service.searchHelpSimQuestion("咳嗽怎么办"));
		// This call needs the map service at map.url to be running.
		System.out.println("queryCity: " + service.queryCity("金积镇"));
	}
}
