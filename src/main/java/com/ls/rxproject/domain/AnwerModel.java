package com.ls.rxproject.domain;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 每日答题,一页题目
 */
@Data
public class AnwerModel implements Serializable {

    /**
     * count : 题库总数
     * rows : 本页题目
     */
    private Integer count;
    /**
     * Holds only this page, so count may exceed rows.size(). count is an Integer and is null when
     * absent, so unboxing it would throw.
     */
    private List<RowsBean> rows;

    @Data
    public static class RowsBean implements Serializable {
        /**
         * question : 题目
         * answerList : ["选项"]
         * correct_answer : 正确答案
         * answer_audio : 题目音频地址
         */
        private String question;
        private List<String> answerList;
        /**
         * Snake-case names are the JSON names as they stand.
         */
        private String correct_answer;
        private String answer_audio;
    }
}
