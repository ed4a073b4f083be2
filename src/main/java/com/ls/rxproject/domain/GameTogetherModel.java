/*
 * Holds an earnings summary with a success flag, three money totals and a list of per-category
 * entries, each with a type label, a count and a total. Lombok @Data generates accessors, equals
 * and hashCode, and the hand-written toString below takes the place of the one @Data would
 * produce.
 */
package com.ls.rxproject.domain;

import java.util.List;

import lombok.Data;

@Data
public class GameTogetherModel {

    /**
     * status : true
     * totalmoney : 298548
     * withdrawalmoney : 300411
     * notreflectmoney : 147
     * data : [{"type":"招募收益","num":18,"total":242572},{"type":"流水收益","num":18,"total":168906},{"type":"贡献分成","num":3,"total":1}]
     */

    private Boolean status;
    private Double totalmoney;
    private Double withdrawalmoney;
    private Double notreflectmoney;
    private List<DataBean> data;

    @Override
    public String toString() {
        return "GameTogetherModel{" +
                "status=" + status +
                ", totalmoney=" + totalmoney +
                ", withdrawalmoney=" + withdrawalmoney +
                ", notreflectmoney=" + notreflectmoney +
                ", data=" + data +
                "}";
    }

    @Data
    public static class DataBean {
        /**
         * type : 招募收益
         * num : 18
         * total : 242572
         */

        private String type;
        /**
         * The entry count and total are Integer, while the summary totals above are Double.
         */
        private Integer num;
        private Integer total;

    }
}
