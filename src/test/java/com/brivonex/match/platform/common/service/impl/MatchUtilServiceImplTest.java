package com.brivonex.match.platform.common.service.impl;

import static com.brivonex.match.platform.common.service.impl.MatchUtilServiceImpl.BAD;
import static com.brivonex.match.platform.common.service.impl.MatchUtilServiceImpl.GOOD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivonex.match.platform.common.service.MatchUtilService;
import com.brivonex.match.platform.common.types.JudgeResult;
import com.brivonex.platform.entity.Question;
import com.brivonex.platform.types.project.SubprojectType;

import java.util.Arrays;

import org.junit.Test;

public class MatchUtilServiceImplTest {

    private static final MatchUtilService service = new MatchUtilServiceImpl();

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
}
