/*
 * A LiteOrm table row named RedpackageModelLocal that stores red-packet records on the device.
 * Each field is mapped to a column of the same name, and id is an auto-increment primary key.
 * localToNet builds a RedPackageLeftModel from a row and mirrors RedPackageLeftModel.toLocal, so a
 * field added to one class must be added to the other class and to both copy methods.
 */
package com.ls.rxproject.domain;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/**
 * Column names come from the annotation strings, not from the Java field names, so changing a
 * string changes the stored schema.
 */
@Table("RedpackageModelLocal")
public class RedpackageModelLocal {
    //UUID 用户id
//id id
//type 红包类型
//groupNo 团队人数
//personNo 新增人数
//yesPlatformIncom 平台收益
//memberIncom 团队收益
//loginDates 登录天数
//todayReds 今日红包排名
//created_at 创建时间
//myLelel 打开的红包
//time 系统时间
//nicaName 用户昵称
//pushMoney 领取的金额
//isGet 是否领取
    @Column("id")
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;
    /**
     * The timestamps are kept as plain strings and copied unchanged to and from the network model,
     * with no date parsing.
     */
    @Column("created_at")
    private String created_at;
    @Column("updated_at")
    private String updated_at;
    @Column("uUid")
    String uUid; //红包用户
    @Column("type")
    String type;//日红包 月红包 周红包
    @Column("groupNo")
    int groupNo;//团队
    @Column("personNo")
    int personNo;//新增注册人数
    @Column("yesPlatformIncom")
    double yesPlatformIncom;//	平台收入 平台流水
    @Column("memberIncom")
    double memberIncom;// 	团队收益(元)	  星期一到 昨天收入 周红包
    @Column("loginDates")
    int loginDates;// 	团队登陆时间(天)   登陆天数 周红包
    @Column("todayReds")
    int todayReds;//今日红包总数  合伙人
    @Column("myLelel")
    int myLelel;//红包等级
    /**
     * time is a long, so it fits a millisecond value without truncation.
     */
    @Column("time")
    long time;//系统时间
    @Column("nicaName")
    String nicaName;//用户昵称
    @Column("pushMoney")
    double pushMoney;//推荐收益(元) 每推荐一个人注册  奖励金额
    /**
     * The claimed flag is stored as a boolean column, and both conversion methods copy it.
     */
    @Column("isGet")
    boolean isGet;//是否已领取

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getuUid() {
        return uUid;
    }

    public void setuUid(String uUid) {
        this.uUid = uUid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(int groupNo) {
        this.groupNo = groupNo;
    }

    public int getPersonNo() {
        return personNo;
    }

    public void setPersonNo(int personNo) {
        this.personNo = personNo;
    }

    public double getYesPlatformIncom() {
        return yesPlatformIncom;
    }

    public void setYesPlatformIncom(double yesPlatformIncom) {
        this.yesPlatformIncom = yesPlatformIncom;
    }

    public double getMemberIncom() {
        return memberIncom;
    }

    public void setMemberIncom(double memberIncom) {
        this.memberIncom = memberIncom;
    }

    public int getLoginDates() {
        return loginDates;
    }

    public void setLoginDates(int loginDates) {
        this.loginDates = loginDates;
    }

    public int getTodayReds() {
        return todayReds;
    }

    public void setTodayReds(int todayReds) {
        this.todayReds = todayReds;
    }

    public int getMyLelel() {
        return myLelel;
    }

    public void setMyLelel(int myLelel) {
        this.myLelel = myLelel;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getNicaName() {
        return nicaName;
    }

    public void setNicaName(String nicaName) {
        this.nicaName = nicaName;
    }

    public double getPushMoney() {
        return pushMoney;
    }

    public void setPushMoney(double pushMoney) {
        this.pushMoney = pushMoney;
    }

    /**
     * The accessor pair is isGet and setGet, so the property is named get, matching
     * RedPackageLeftModel.
     */
    public boolean isGet() {
        return isGet;
    }

    public void setGet(boolean get) {
        isGet = get;
    }

    /**
     * Static inverse of toLocal: it builds a new network model from a stored row.
     */
    public  static RedPackageLeftModel localToNet(RedpackageModelLocal local){
        // Starts from the no-arg constructor, so the returned model reports item type 1 and holds
        // only the values copied below.
        RedPackageLeftModel net = new RedPackageLeftModel();
        // Reads the field directly, which works because localToNet is declared in this class.
        net.setGet(local.isGet);
        // For example, a row with id 5 and isGet true becomes a model with id 5 and isGet true.
        net.setId(local.getId());
        net.setCreated_at(local.getCreated_at());
        net.setUpdated_at(local.getUpdated_at());
        net.setuUid(local.getuUid());
        net.setType(local.getType());
        net.setGroupNo(local.getGroupNo());
        net.setPersonNo(local.getPersonNo());
        net.setYesPlatformIncom(local.getYesPlatformIncom());
        net.setMemberIncom(local.getMemberIncom());
        net.setLoginDates(local.getLoginDates());
        net.setTodayReds(local.getTodayReds());
        net.setMyLelel(local.getMyLelel());
        net.setTime(local.getTime());
        net.setNicaName(local.getNicaName());
        // pushMoney is the last value copied; the row's fields are only read, and the row is not
        // changed.
        net.setPushMoney(local.getPushMoney());
        return net;

    }
}
