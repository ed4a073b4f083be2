/*
 * Lombok data model for a task list: a list of task entries plus platform and member money
 * strings. It extends BaseModel, and its equality check also compares the parent's fields.
 */
package com.ls.rxproject.domain;

import com.ls.rxbase.doman.BaseModel;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class TaskListModel extends BaseModel {

    private List<TaskListDataBean> taskListData;
    private String platformMoney;
    private String memberMoney;

    @Data
    public static class TaskListDataBean {

        private Integer id;
        private String type;
        private Integer level;
        private Integer num;
        private Integer length;
        private Boolean isComplate;


        /**
         * Second accessor pair under the name complate. It returns the Boolean wrapper, so it
         * yields null when the flag was never set.
         */
        public Boolean getComplate() {
            return isComplate;
        }

        public void setComplate(Boolean complate) {
            isComplate = complate;
        }
    }
}
