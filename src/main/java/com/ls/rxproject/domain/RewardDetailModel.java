/*
 * Maps one red-packet claim onto the RewardDetailModel table through LiteOrm annotations, while
 * Lombok generates the accessors.
 */
package com.ls.rxproject.domain;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import lombok.Data;

/**
 * 红包领取详情的一行(本地数据库 rXProjectModel.db)
 */
@Data
@Table("RewardDetailModel")
public class RewardDetailModel {

    /**
     * The ORM assigns id on insert, so the full constructor leaves it at 0.
     */
    @Column("id")
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;
    /** 所属红包 */
    @Column("billId")
    private String billId;
    @Column("avatar")
    private String avatar;
    @Column("nickname")
    private String nickname;
    /** 领取时间(毫秒) */
    @Column("time")
    private long time;
    @Column("money")
    private double money;
    @Column("uid")
    private String uid;

    /**
     * An empty constructor the ORM can use when it builds rows read from the table.
     */
    public RewardDetailModel() {
    }

    public RewardDetailModel(String billId, String avatar, String nickname, long time, double money, String uid) {
        this.billId = billId;
        this.avatar = avatar;
        this.nickname = nickname;
        this.time = time;
        this.money = money;
        this.uid = uid;
    }
}
