/*
 * A red-packet list entry that always reports item type 1 to its multi-item base. It carries team,
 * income and claim fields alongside the id and timestamps it inherits. toLocal copies it into a
 * RedpackageModelLocal database row, and RedpackageModelLocal.localToNet copies a row back, so
 * both copy the same sixteen values in opposite directions.
 */
package com.ls.rxproject.domain;

import com.ls.rxbase.doman.BaseMultiItemEntity;

public class RedPackageLeftModel extends BaseMultiItemEntity {
    String uUid; //红包用户
    String type;//日红包 月红包 周红包
    int groupNo;//团队
    int personNo;//新增注册人数
    double yesPlatformIncom;//	平台收入 平台流水
    double memberIncom;// 	团队收益(元)	  星期一到 昨天收入 周红包
    int loginDates;// 	团队登陆时间(天)   登陆天数 周红包
    int todayReds;//今日红包总数  合伙人
    int myLelel;//红包等级
    long time;//系统时间
    String nicaName;//用户昵称
    double pushMoney;//推荐收益(元) 每推荐一个人注册  奖励金额
    boolean isGet;//是否已领取
    /**
     * Numbers start at zero, strings at null and isGet at false; localToNet relies on this
     * constructor and then fills every field through setters.
     */
    public RedPackageLeftModel() {
    }

    /**
     * Sets all thirteen fields declared here but none of the inherited id or timestamps, which
     * this constructor leaves untouched.
     */
    public RedPackageLeftModel(String uUid, String type, int groupNo, int personNo, double yesPlatformIncom, double memberIncom, int loginDates, int todayReds, int myLelel, long time, String nicaName, double pushMoney, boolean isGet) {
        this.uUid = uUid;
        this.type = type;
        this.groupNo = groupNo;
        this.personNo = personNo;
        this.yesPlatformIncom = yesPlatformIncom;
        this.memberIncom = memberIncom;
        this.loginDates = loginDates;
        this.todayReds = todayReds;
        this.myLelel = myLelel;
        this.time = time;
        this.nicaName = nicaName;
        this.pushMoney = pushMoney;
        this.isGet = isGet;
    }

    /**
     * The getter and setter names use a lowercase u after get and set; RedpackageModelLocal uses
     * the same names, and both conversion methods call them.
     */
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
     * The boolean is exposed as a property named get through isGet and setGet, not through
     * isIsGet.
     */
    public boolean isGet() {
        return isGet;
    }

    public void setGet(boolean get) {
        isGet = get;
    }

    /**
     * Reads only the argument and never this, so an instance is converted by calling x.toLocal(x).
     * The argument must not be null. The result is a new row object that has not yet been saved.
     */
    public RedpackageModelLocal toLocal(RedPackageLeftModel redPackageLeftModel){
        RedpackageModelLocal local = new RedpackageModelLocal();
        // Reads the field directly rather than through isGet(); this is possible because both
        // calls are in the same class.
        local.setGet(redPackageLeftModel.isGet);
        // The id, created_at and updated_at values come from the inherited accessors of
        // BaseMultiItemEntity.
        local.setId(redPackageLeftModel.getId());
        local.setCreated_at(redPackageLeftModel.getCreated_at());
        local.setUpdated_at(redPackageLeftModel.getUpdated_at());
        local.setuUid(redPackageLeftModel.getuUid());
        local.setType(redPackageLeftModel.getType());
        local.setGroupNo(redPackageLeftModel.getGroupNo());
        local.setPersonNo(redPackageLeftModel.getPersonNo());
        local.setYesPlatformIncom(redPackageLeftModel.getYesPlatformIncom());
        local.setMemberIncom(redPackageLeftModel.getMemberIncom());
        local.setLoginDates(redPackageLeftModel.getLoginDates());
        local.setTodayReds(redPackageLeftModel.getTodayReds());
        local.setMyLelel(redPackageLeftModel.getMyLelel());
        local.setTime(redPackageLeftModel.getTime());
        local.setNicaName(redPackageLeftModel.getNicaName());
        local.setPushMoney(redPackageLeftModel.getPushMoney());
        return local;

    }

    /**
     * A constant, so every red-packet entry shares view type 1 in a multi-item list, whatever its
     * type field holds.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
