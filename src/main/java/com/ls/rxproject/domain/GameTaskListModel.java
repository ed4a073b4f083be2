/*
 * Wraps a list of ListBean entries, each holding a creation time, an income, an order id, a user
 * id, content, a status and a type that defaults to TimeLineType.gametask. Lombok @Data generates
 * accessors for every field, and the hand-written camelCase getters and setters add second names
 * for the underscored fields. For example, member_income can be read through getMember_income or
 * through getMemberIncome, and both return the same field.
 */
package com.ls.rxproject.domain;

import com.ls.rxproject.common.TimeLineType;

import java.util.List;

import lombok.Data;

@Data
public class GameTaskListModel {

    private List<ListBean> list;

    @Data
    public static class ListBean {
        private String created;
        private Double member_income;
        private String order_id;
        private Integer user_id;
        private String content;
        private String status;
        /**
         * Only the no-arg constructor keeps this default, because the full constructor overwrites
         * it even when given null.
         */
        private String type = TimeLineType.gametask;

        public ListBean() {}

        /**
         * Assigns every field from its argument in order, so passing null as type removes the
         * gametask default.
         */
        public ListBean(String created, Double member_income, String order_id, Integer user_id, String content, String status, String type) {
            this.created = created;
            this.member_income = member_income;
            this.order_id = order_id;
            this.user_id = user_id;
            this.content = content;
            this.status = status;
            this.type = type;
        }

        /**
         * These names match what Lombok would produce, so Lombok skips generating its own created,
         * content and status accessors.
         */
        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        /**
         * These are camelCase aliases, and Lombok's getMember_income and setMember_income still
         * exist and act on the same field.
         */
        public Double getMemberIncome() {
            return member_income;
        }

        public void setMemberIncome(Double member_income) {
            this.member_income = member_income;
        }

        public String getOrderId() {
            return order_id;
        }

        public void setOrderId(String order_id) {
            this.order_id = order_id;
        }

        public Integer getUserId() {
            return user_id;
        }

        public void setUserId(Integer user_id) {
            this.user_id = user_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
