/*
 * Request body for creating a wallet timeline entry; Lombok @Data supplies the accessors, equals
 * and toString.
 */
package com.ls.rxproject.domain;

import java.io.Serializable;

import lombok.Data;

/**
 * 创建钱包时间线(moneytimeline/creatMoneyTimeLine)的请求体,字段名即 JSON 名
 */
@Data
public class CreateTimeModel implements Serializable {

    private String token;
    private String platform;
    private String channelid;
    /** 类型,见 TimeLineType */
    private String type;
    /** 金额,如 "0.35" */
    private String money;
    /** 描述:应用名、红包 uUid、在线红包编号或日期 */
    private String desc;
    /** 0 普通,1 答题 */
    private int taskType;
    private String ali_userid;

    /**
     * No no-argument constructor is declared, so instances are built only through this one, with
     * every field given.
     */
    public CreateTimeModel(String token, String platform, String channelid, String type, String money, String desc, int taskType, String ali_userid) {
        this.token = token;
        this.platform = platform;
        this.channelid = channelid;
        this.type = type;
        this.money = money;
        this.desc = desc;
        this.taskType = taskType;
        this.ali_userid = ali_userid;
    }
}
