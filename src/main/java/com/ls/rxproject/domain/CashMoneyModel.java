/*
 * Holds a serializable list of ResultBean entries, each pairing a money amount with use and total
 * counts, a tips string and a selection flag, with Lombok @Data supplying accessors, equals,
 * hashCode and toString.
 */
package com.ls.rxproject.domain;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class CashMoneyModel implements Serializable{

    private List<ResultBean> result;


    @Data
    public static class ResultBean implements Serializable {

        /**
         * Lombok still adds getIsSelected and setIsSelected for this boxed field, and getSelected
         * and setSelected below are second names for it.
         */
        private Boolean isSelected;
        private Double money;
        private Integer useTime;
        private Integer totalTime;
        private String tips;

        public Boolean getSelected() {
            return isSelected;
        }

        public void setSelected(Boolean selected) {
            isSelected = selected;
        }

        /**
         * Lombok generates no getter or setter whose name already exists, so these hand-written
         * methods are the ones in use.
         */
        public Double getMoney() {
            return money;
        }

        public void setMoney(Double money) {
            this.money = money;
        }

        public Integer getUseTime() {
            return useTime;
        }

        public void setUseTime(Integer useTime) {
            this.useTime = useTime;
        }

        public Integer getTotalTime() {
            return totalTime;
        }

        public void setTotalTime(Integer totalTime) {
            this.totalTime = totalTime;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }
    }
}
