/*
 * Entity for the logged-in user, which xUtils maps to table UserInfoDb with one column per field.
 * The id is the primary key with autoGen = false: the database never assigns it, and the id set
 * here is the key the row is stored under. Besides profile data it carries the session token,
 * rongToken, the organization fields, credits, points and VIP state.
 */
package com.telsatix.weixuezhubao.login.modle;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * The logged-in user as the server returns it on login; db.UserInfoDb keeps one row of it.
 */
@Table(name = "UserInfoDb")
public class UserInfo implements Serializable {

    /**
     * Saving again with the same id targets the same row, because the key is the id set by the
     * caller.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private int id;
    @Column(name = "account")
    private String account;
    @Column(name = "token")
    private String token;
    /**
     * A second token, stored in its own column apart from the session token.
     */
    @Column(name = "rongToken")
    private String rongToken;
    @Column(name = "nickname")
    private String nickname;
    @Column(name = "realname")
    private String realname;
    @Column(name = "face")
    private String face;
    @Column(name = "email")
    private String email;
    @Column(name = "phoneNumber")
    private String phoneNumber;
    /**
     * sex uses the Gender codes 1, 2 and 3; Gender.valueOf(getSex()) turns it into the enum, and
     * any other value gives UNKNOWN.
     */
    @Column(name = "sex")
    private int sex;
    /**
     * birthday is a long, while expriedDate is kept as a String.
     */
    @Column(name = "birthday")
    private long birthday;
    @Column(name = "idnumber")
    private String idnumber;
    @Column(name = "province")
    private String province;
    @Column(name = "city")
    private String city;
    /**
     * orgId is a String, unlike the user's int id.
     */
    @Column(name = "orgId")
    private String orgId;
    @Column(name = "orgname")
    private String orgname;
    /**
     * orgFlag, statuSignin, isVip, insideTopic and otherLoginType are plain int codes, and nothing
     * here limits their range.
     */
    @Column(name = "orgFlag")
    private int orgFlag;
    @Column(name = "studentCode")
    private String studentCode;
    /**
     * credits is a double and totalIntegral an int; they are separate columns, and neither is
     * derived from the other here.
     */
    @Column(name = "credits")
    private double credits;
    @Column(name = "totalIntegral")
    private int totalIntegral;
    @Column(name = "statuSignin")
    private int statuSignin;
    @Column(name = "isVip")
    private int isVip;
    /**
     * Because it is kept as a String, no date parsing happens on load or save.
     */
    @Column(name = "expriedDate")
    private String expriedDate;
    @Column(name = "insideTopic")
    private int insideTopic;
    @Column(name = "otherLoginType")
    private int otherLoginType;

    /**
     * The accessors are plain get/set pairs with no checks; the column annotations, not these
     * methods, decide what is stored.
     */
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getAccount() { return account; }
    public void setAccount(String account) { this.account = account; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getRongToken() { return rongToken; }
    public void setRongToken(String rongToken) { this.rongToken = rongToken; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getRealname() { return realname; }
    public void setRealname(String realname) { this.realname = realname; }
    public String getFace() { return face; }
    public void setFace(String face) { this.face = face; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getPhoneNumber() { return phoneNumber; }
    public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }
    public int getSex() { return sex; }
    public void setSex(int sex) { this.sex = sex; }
    public long getBirthday() { return birthday; }
    public void setBirthday(long birthday) { this.birthday = birthday; }
    public String getIdnumber() { return idnumber; }
    public void setIdnumber(String idnumber) { this.idnumber = idnumber; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getOrgId() { return orgId; }
    public void setOrgId(String orgId) { this.orgId = orgId; }
    public String getOrgname() { return orgname; }
    public void setOrgname(String orgname) { this.orgname = orgname; }
    public int getOrgFlag() { return orgFlag; }
    public void setOrgFlag(int orgFlag) { this.orgFlag = orgFlag; }
    public String getStudentCode() { return studentCode; }
    public void setStudentCode(String studentCode) { this.studentCode = studentCode; }
    public double getCredits() { return credits; }
    public void setCredits(double credits) { this.credits = credits; }
    public int getTotalIntegral() { return totalIntegral; }
    public void setTotalIntegral(int totalIntegral) { this.totalIntegral = totalIntegral; }
    public int getStatuSignin() { return statuSignin; }
    public void setStatuSignin(int statuSignin) { this.statuSignin = statuSignin; }
    public int getIsVip() { return isVip; }
    public void setIsVip(int isVip) { this.isVip = isVip; }
    public String getExpriedDate() { return expriedDate; }
    public void setExpriedDate(String expriedDate) { this.expriedDate = expriedDate; }
    public int getInsideTopic() { return insideTopic; }
    public void setInsideTopic(int insideTopic) { this.insideTopic = insideTopic; }
    public int getOtherLoginType() { return otherLoginType; }
    public void setOtherLoginType(int otherLoginType) { this.otherLoginType = otherLoginType; }
}
