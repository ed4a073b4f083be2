/*
 * Holds a ranking list in which each entry has an avatar, a nickname, an integer level and a money
 * amount stored as a String.
 */
package com.ls.rxproject.domain;

import java.util.List;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class RankModel {

    private List<RankListBean> rankList;

    @Data
    public static class RankListBean {
        /**
         * level : 3
         * monry : 8888.0
         */

        private String avatar;
        private String nickname;
        private Integer level;
        private String monry;

    }
}
