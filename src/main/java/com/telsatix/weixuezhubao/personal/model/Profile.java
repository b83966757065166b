/*
 * Mirrors the user's account record field by field, with a getter and a setter for every field and
 * no logic of its own, so any code holding the object can change any value. Flags such as isVip,
 * isTeacher and isBoss are plain ints rather than booleans. Times come in two forms: birthday is a
 * long, while expriedDate is text. Because the class is Serializable with no custom serialization
 * methods, every field is written whenever the object is serialized, including the token and
 * identity details.
 */
package com.telsatix.weixuezhubao.personal.model;

import java.io.Serializable;

/**
 * The user's profile as the server returns it (getprofile); ProfileCache keeps the last one.
 */
public class Profile implements Serializable {

    /**
     * id and token are set like any other field, and nothing here keeps them in step with each
     * other.
     */
    private int id;
    private String token;
    private String nickname;
    private String faceUrl;
    private int orgId;
    private String orgName;
    private int orgFlag;
    /**
     * credits is a double, totalIntegral is an int, and CreditRecordBean holds credits as text, so
     * comparing them needs an explicit conversion.
     */
    private double credits;
    private String studentCode;
    private int totalIntegral;
    private int statuSignin;
    /**
     * The is* fields from isVip to isOrgExpand are int codes, not booleans; nothing here limits
     * them to 0 or 1, so each caller decides how to read them.
     */
    private int isVip;
    /**
     * Expiry is stored as text exactly as given, so comparing dates needs parsing first; the
     * field's spelling also fixes the getter and setter names.
     */
    private String expriedDate;
    private int insideTopic;
    private int isMatExpand;
    private int isTeacher;
    private int isPublicTeacher;
    /**
     * newMsgCount and remarkMsgCount are separate counters that hold only what was last set;
     * nothing here keeps them in step with any message list.
     */
    private int newMsgCount;
    private int remarkMsgCount;
    private int isBoss;
    private int isCustom;
    private int isExpand;
    private int isOrgExpand;
    private String realname;
    private String phoneNumber;
    private String email;
    private int sex;
    /**
     * Neither sex nor birthday is checked, and both default to 0, so an unset value cannot be told
     * apart from a real 0.
     */
    private long birthday;
    private String idnumber;
    private String province;
    private String city;
    private String post;
    private String workShopName;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getFaceUrl() { return faceUrl; }
    public void setFaceUrl(String faceUrl) { this.faceUrl = faceUrl; }
    public int getOrgId() { return orgId; }
    public void setOrgId(int orgId) { this.orgId = orgId; }
    public String getOrgName() { return orgName; }
    public void setOrgName(String orgName) { this.orgName = orgName; }
    public int getOrgFlag() { return orgFlag; }
    public void setOrgFlag(int orgFlag) { this.orgFlag = orgFlag; }
    public double getCredits() { return credits; }
    public void setCredits(double credits) { this.credits = credits; }
    public String getStudentCode() { return studentCode; }
    public void setStudentCode(String studentCode) { this.studentCode = studentCode; }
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
    public int getIsMatExpand() { return isMatExpand; }
    public void setIsMatExpand(int isMatExpand) { this.isMatExpand = isMatExpand; }
    public int getIsTeacher() { return isTeacher; }
    public void setIsTeacher(int isTeacher) { this.isTeacher = isTeacher; }
    public int getIsPublicTeacher() { return isPublicTeacher; }
    public void setIsPublicTeacher(int isPublicTeacher) { this.isPublicTeacher = isPublicTeacher; }
    public int getNewMsgCount() { return newMsgCount; }
    public void setNewMsgCount(int newMsgCount) { this.newMsgCount = newMsgCount; }
    public int getRemarkMsgCount() { return remarkMsgCount; }
    public void setRemarkMsgCount(int remarkMsgCount) { this.remarkMsgCount = remarkMsgCount; }
    public int getIsBoss() { return isBoss; }
    public void setIsBoss(int isBoss) { this.isBoss = isBoss; }
    public int getIsCustom() { return isCustom; }
    public void setIsCustom(int isCustom) { this.isCustom = isCustom; }
    public int getIsExpand() { return isExpand; }
    public void setIsExpand(int isExpand) { this.isExpand = isExpand; }
    public int getIsOrgExpand() { return isOrgExpand; }
    public void setIsOrgExpand(int isOrgExpand) { this.isOrgExpand = isOrgExpand; }
    public String getRealname() { return realname; }
    public void setRealname(String realname) { this.realname = realname; }
    public String getPhoneNumber() { return phoneNumber; }
    public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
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
    public String getPost() { return post; }
    public void setPost(String post) { this.post = post; }
    public String getWorkShopName() { return workShopName; }
    public void setWorkShopName(String workShopName) { this.workShopName = workShopName; }
}
