/*
 * Carries one user's account data as a response, extending BaseResponse, with a get/set pair for
 * every field. Each of the three constructors fills a different subset: one takes device and
 * registration details, one takes profile and counters, and the longest takes both. Fields a
 * constructor skips keep Java defaults, 0 for ints and null for strings. The id field is set only
 * through setId, and toString prints a subset of the fields.
 */
package com.ls.rxproject.domain;

import com.ls.rxhttp.response.BaseResponse;

public class User extends BaseResponse {
    /**
     * Fields are package-private, so code in com.ls.rxproject.domain can read and write them
     * directly, bypassing the setters.
     */
    int id;
    String nickname;
    String avatar;
    String invitecode;
    int parentid;
    String disabledesc;
    int times;
    int level;
    int logintimes;
    /**
     * The token is stored and returned exactly as given; nothing here checks or changes it.
     */
    String token;
    int groupNo;
    /**
     * Both money and signInMoney hold amounts as strings, so no arithmetic or rounding happens in
     * this class; callers parse them if they need numbers.
     */
    String money;
    int signInNum;
    String signInMoney;
    int potintThressTimes;
    int potintOneTimes;
    String regtype;
    String channelid;
    String platform;
    String androidid;
    String appname;
    String ali_userid;
    String oaid;

    /**
     * Sets every field except id and oaid, which stay 0 and null until setId or setOaid runs. It
     * covers the 15-argument form's fields plus regtype, channelid, platform, androidid, appname
     * and ali_userid.
     */
    public User(String nickname, String avatar, String invitecode, int parentid, String disabledesc, int times, int level, int logintimes, String token, int groupNo, String money, int signInNum, String signInMoney, int potintThressTimes, int potintOneTimes, String regtype, String channelid, String platform, String androidid, String appname, String ali_userid) {
        this.nickname = nickname;
        this.avatar = avatar;
        this.invitecode = invitecode;
        this.parentid = parentid;
        this.disabledesc = disabledesc;
        this.times = times;
        this.level = level;
        this.logintimes = logintimes;
        this.token = token;
        this.groupNo = groupNo;
        this.money = money;
        this.signInNum = signInNum;
        this.signInMoney = signInMoney;
        this.potintThressTimes = potintThressTimes;
        this.potintOneTimes = potintOneTimes;
        this.regtype = regtype;
        this.channelid = channelid;
        this.platform = platform;
        this.androidid = androidid;
        this.appname = appname;
        this.ali_userid = ali_userid;
    }

    /**
     * Registration-style form that sets only nickname and the device and channel fields, including
     * oaid. Every counter, such as level, times and signInNum, stays 0, and avatar, token and
     * money stay null.
     */
    public User(String nickname, String regtype, String channelid, String platform, String androidid, String appname, String oaid) {
        this.nickname = nickname;
        this.regtype = regtype;
        this.channelid = channelid;
        this.platform = platform;
        this.androidid = androidid;
        this.appname = appname;
        this.oaid = oaid;
    }

    /**
     * Sets the profile, token and counter fields only. regtype, channelid, platform, androidid,
     * appname, ali_userid and oaid remain null, and id remains 0.
     */
    public User(String nickname, String avatar, String invitecode, int parentid, String disabledesc, int times, int level, int logintimes, String token, int groupNo, String money, int signInNum, String signInMoney, int potintThressTimes, int potintOneTimes) {
        this.nickname = nickname;
        this.avatar = avatar;
        this.invitecode = invitecode;
        this.parentid = parentid;
        this.disabledesc = disabledesc;
        this.times = times;
        this.level = level;
        this.logintimes = logintimes;
        this.token = token;
        this.groupNo = groupNo;
        this.money = money;
        this.signInNum = signInNum;
        this.signInMoney = signInMoney;
        this.potintThressTimes = potintThressTimes;
        this.potintOneTimes = potintOneTimes;
    }

    /**
     * Returns 0 unless setId has run, since no constructor assigns id.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getInvitecode() {
        return invitecode;
    }

    public void setInvitecode(String invitecode) {
        this.invitecode = invitecode;
    }

    public int getParentid() {
        return parentid;
    }

    public void setParentid(int parentid) {
        this.parentid = parentid;
    }

    public String getDisabledesc() {
        return disabledesc;
    }

    public void setDisabledesc(String disabledesc) {
        this.disabledesc = disabledesc;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLogintimes() {
        return logintimes;
    }

    public void setLogintimes(int logintimes) {
        this.logintimes = logintimes;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(int groupNo) {
        this.groupNo = groupNo;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getSignInNum() {
        return signInNum;
    }

    public void setSignInNum(int signInNum) {
        this.signInNum = signInNum;
    }

    public String getSignInMoney() {
        return signInMoney;
    }

    public void setSignInMoney(String signInMoney) {
        this.signInMoney = signInMoney;
    }

    public int getPotintThressTimes() {
        return potintThressTimes;
    }

    public void setPotintThressTimes(int potintThressTimes) {
        this.potintThressTimes = potintThressTimes;
    }

    public int getPotintOneTimes() {
        return potintOneTimes;
    }

    public void setPotintOneTimes(int potintOneTimes) {
        this.potintOneTimes = potintOneTimes;
    }

    public String getRegtype() {
        return regtype;
    }

    public void setRegtype(String regtype) {
        this.regtype = regtype;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getAndroidid() {
        return androidid;
    }

    public void setAndroidid(String androidid) {
        this.androidid = androidid;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    /**
     * Only the 21-argument constructor fills ali_userid; the other two leave it null.
     */
    public String getAli_userid() {
        return ali_userid;
    }

    public void setAli_userid(String ali_userid) {
        this.ali_userid = ali_userid;
    }

    /**
     * Only the seven-argument constructor fills oaid; the other two leave it null.
     */
    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    @Override
    public String toString() {
        // Labels the output UserModel and prints only the fields from nickname through
        // potintOneTimes, leaving out id and the registration and device fields. For example, a
        // user built with the seven-argument constructor prints its nickname, then avatar='null',
        // times=0, level=0, money='null' and so on, while its platform and oaid never appear.
        return "UserModel{" +
                "nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", invitecode='" + invitecode + '\'' +
                ", parentid=" + parentid +
                ", disabledesc='" + disabledesc + '\'' +
                ", times=" + times +
                ", level=" + level +
                ", logintimes=" + logintimes +
                ", token='" + token + '\'' +
                ", groupNo=" + groupNo +
                ", money='" + money + '\'' +
                ", signInNum=" + signInNum +
                ", signInMoney='" + signInMoney + '\'' +
                ", potintThressTimes=" + potintThressTimes +
                ", potintOneTimes=" + potintOneTimes +
                '}';
    }
}
