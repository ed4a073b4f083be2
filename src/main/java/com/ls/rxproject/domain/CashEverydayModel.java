/*
 * Carries a nested ResultBean of integer counters alongside money, description, user id, type and
 * state fields, and Lombok @Data generates the accessors, equals, hashCode and toString.
 */
package com.ls.rxproject.domain;

import lombok.Data;

@Data
public class CashEverydayModel {

    private ResultBean result;
    private double money;
    private String desc;
    private String ali_userid;
    private String type;
    private String state;

    public CashEverydayModel() {}

    /**
     * Sets only type and state, so money stays 0.0 and the other references stay null.
     */
    public CashEverydayModel(String type, String state) {
        this.type = type;
        this.state = state;
    }

    /**
     * Sets only money, desc and ali_userid, so result, type and state stay null.
     */
    public CashEverydayModel(double money, String desc, String ali_userid) {
        this.money = money;
        this.desc = desc;
        this.ali_userid = ali_userid;
    }
    @Data
    public static class ResultBean {

        private Integer withdrawa;//可提现金额
        private Integer luckCoupon;
        private Integer dailyVideoTimes;//剩余看广告次数
        private Integer noLuckCoupon;//不可提现 金额
        private Integer timeDates;//今天共阅读新闻个数
        private Boolean isDayPushMoney;//是否消息之后推送

        /**
         * Lombok names the accessors for this boxed field getIsDayPushMoney and setIsDayPushMoney,
         * so these two add second names without the is prefix and read the same field, null until
         * set.
         */
        public Boolean getDayPushMoney() {
            return isDayPushMoney;
        }

        public void setDayPushMoney(Boolean isDayPushMoney) {
            this.isDayPushMoney = isDayPushMoney;
        }

    }
}
