/*
 * Holds a list of guide entries, each with a title, a description and an open flag, and Lombok
 * generates the remaining accessors.
 */
package com.ls.rxproject.domain;

import java.util.List;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class PlayGuidModel  {
    private List<GameintroductionBean> gameintroduction;

    /**
     * Because this getter is written by hand, Lombok skips generating its own.
     */
    public List<GameintroductionBean> getGameintroduction() {
        return gameintroduction;
    }
    @Data
    public static class GameintroductionBean {
        /**
         * title : 成为会员游戏流程：
         * desc : 第一步：注册成为平台会员，相关会员信息统一使用微信公众号。
         * isOpen : false
         */

        private String title;
        private String desc;
        private Boolean isOpen;
        /**
         * getIsOpen and getOpen return the same field, so the flag can be read under either name.
         * Lombok still generates setIsOpen next to the hand-written setOpen, and both write the
         * same field.
         */
        public Boolean getIsOpen(){
            return isOpen;
        }

        public Boolean getOpen() {
            return isOpen;
        }

        public void setOpen(Boolean open) {
            isOpen = open;
        }

    }
}
