/*
 * Enumerates review outcomes of a question check; ordinal values follow declaration order.
 */
package com.brivonex.match.platform.common.types;

/**
 * 问题审核结果枚举
 */
public enum JudgeResult {

    /**
     * 拒绝提问
     */
    REJECT, /**
     * 人工审核
     */
    HUMAN_CHECK, /**
     * 接受提问
     */
    ACCEPT,
    T,
    M,
    B
}
