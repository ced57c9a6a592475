/*
 * Describes a user profile as Gson decodes it from JSON, kept as a Serializable object: identity,
 * display names, avatar and background, counters, message totals, skin scores, exp, coin and a
 * Level. Gson runs the no-argument constructor first, so field initializers act as defaults for
 * keys the response leaves out. Most fields are read-only after decoding, and setters exist for a
 * subset such as follow state, counters, sign-in, nick, head and role. getNick merges the nick and
 * nickname keys into one display name.
 */
package com.sylato.personal.http.api;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Author implements Serializable {

    @Expose
    private String id;
    @Expose
    private String uid;
    @Expose
    private String username;
    @Expose
    private Date time;
    @Expose
    private String age;
    @Expose
    private String nick;
    @Expose
    private String nickname;
    @Expose
    private String head;
    @Expose
    private String phone;
    @Expose
    private String skin;
    @Expose
    private String address;
    @Expose
    private String gender;
    @Expose
    private String lastContent;
    @Expose
    private boolean attention;
    @Expose
    private String summary;
    @Expose
    private String bgColor;
    @Expose
    private String bgImg;
    @Expose
    private boolean isExpert;
    @Expose
    private String expertIdentity;
    /**
     * The four counters start at -1, and Gson keeps that value when fans_num, idol_num,
     * comment_num or topic_num is absent, so -1 marks a count the response did not send, distinct
     * from a real 0.
     */
    @Expose@SerializedName(value = "fans_num")
    private int fansNum = - 1;
    @Expose@SerializedName(value = "idol_num")
    private int idolNum = - 1;
    @Expose@SerializedName(value = "comment_num")
    private int commentNum = - 1;
    @Expose@SerializedName(value = "topic_num")
    private int topicNum = - 1;
    /**
     * unReadNum, messageTotal and messageInbox have no initializer, so an absent key reads as 0.
     */
    @Expose
    private int unReadNum;
    @Expose@SerializedName(value = "message_total")
    private int messageTotal;
    @Expose
    private List<Float> skinScore;
    @Expose@SerializedName(value = "message_comment")//点赞评论
    private String messageComment;
    @Expose@SerializedName(value = "message_inbox")//系统通知
    private int messageInbox;
    @Expose
    private String exp;
    @Expose
    private String coin;
    @Expose
    private Level level;
    
    private String role;
    @Expose
    private boolean eachFollowed;
    @Expose
    private int followedStatus;
    @Expose
    private boolean signed;
    @Expose
    private boolean firstLogin;
    
    private String inviteId;
    
    /**
     * A Boolean rather than boolean, so it stays null until set; unboxing getIsBanned() into a
     * boolean while it is null throws NullPointerException.
     */
    private Boolean isBanned;
    
    /**
     * Declared as Object, so Gson decodes whatever the key holds into its generic form: a map,
     * list, string, number or boolean.
     */
    @Expose
    private Object honor;

    public boolean isFirstLogin()
    {
        return firstLogin;
    }

    /**
     * skinScore starts as an empty list, so getSkinScore returns an empty list rather than null
     * when the key is absent.
     */
    public Author() {
        skinScore = new ArrayList<Float>();
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getBgImg() {
        return bgImg;
    }

    public String getExpertIdentity() {
        return expertIdentity;
    }

    public String getSummary() {
        return summary;
    }

    public boolean isExpert() {
        return isExpert;
    }

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLastContent() {
        return lastContent;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHead() {
        return head;
    }

    public String getAge() {
        return age;
    }

    public String getSkin() {
        return skin;
    }

    public void setSkin(String skin) {
        this.skin = skin;
    }

    public String getGender() {
        return gender;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getIdolNum() {
        return idolNum;
    }

    public void setIdolNum(int idolNum) {
        this.idolNum = idolNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getTopicNum() {
        return topicNum;
    }

    public List<Float> getSkinScore() {
        return skinScore;
    }

    /**
     * Prefers nick and falls back to nickname when nick is null or empty, since TextUtils.isEmpty
     * checks both; for nick "" and nickname "abc" it returns "abc", and if both are missing it
     * returns null.
     */
    public String getNick() {
        return ! TextUtils.isEmpty(nick) ? nick : nickname;
    }

    public int getMessageTotal() {
        return messageTotal;
    }

    public void setMessageTotal(int messageTotal) {
        this.messageTotal = messageTotal;
    }

    public String getExp() {
        return exp;
    }

    public String getCoin() {
        return coin;
    }

    public Level getLevel() {
        return level;
    }

    public boolean isEachFollowed() {
        return eachFollowed;
    }

    public void setEachFollowed(boolean eachFollowed) {
        this.eachFollowed = eachFollowed;
    }

    public int getFollowedStatus() {
        return followedStatus;
    }

    public void setFollowedStatus(int followedStatus) {
        this.followedStatus = followedStatus;
    }

    public boolean isSigned()
    {
        return signed;
    }

    public void setSigned(boolean signed)
    {
        this.signed = signed;
    }
    
    public void setExp(String exp)
    {
        this.exp = exp;
    }
    
    public void setCoin(String coin)
    {
        this.coin = coin;
    }

    public void setLevel(Level level)
    {
        this.level = level;
    }

    /**
     * Sets only nick; passing null or an empty string makes getNick fall back to nickname again.
     */
    public void setNick(String nick)
    {
        this.nick = nick;
    }

    public void setHead(String head)
    {
        this.head = head;
    }

    public String getInviteId()
    {
        return inviteId;
    }

    public void setInviteId(String inviteId)
    {
        this.inviteId = inviteId;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public Boolean getIsBanned()
    {
        return isBanned;
    }

    public void setIsBanned(Boolean isBanned)
    {
        this.isBanned = isBanned;
    }
    
}
