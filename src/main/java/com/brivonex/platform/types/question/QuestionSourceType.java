/*
 * The name is stored in source_type; indexed tweets are SINA.
 */
package com.brivonex.platform.types.question;

public enum QuestionSourceType {
    SITE, SINA
}
