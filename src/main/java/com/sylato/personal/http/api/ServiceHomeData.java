/*
 * Holds a service home payload that Gson reads: a rank, card counts, a TestTopicData page, skin
 * scores keyed by string and an active flag. Two create permissions lack @Expose and are set
 * through setters. Unlike Author's skinScore, this one has no initializer, so it is null when the
 * key is absent.
 */
package com.sylato.personal.http.api;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.HashMap;

public class ServiceHomeData {

    @Expose
    private float rank;
    @Expose
    private int cardAvailable;
    @Expose
    private int cardTimeLimit;
    @Expose
    private TestTopicData topics;
    /**
     * Each key maps to its own list of floats; getSkinScore returns this map itself, so changes
     * made through it show here.
     */
    @Expose
    private HashMap<String, ArrayList<Float>> skinScore;
    @Expose
    private boolean active;
    private boolean canChatCreate;
    private boolean canSchoolCreate;
    public boolean isCanChatCreate() {
        return canChatCreate;
    }
    public void setCanChatCreate(boolean canChatCreate) {
        this.canChatCreate = canChatCreate;
    }
    public boolean isCanSchoolCreate() {
        return canSchoolCreate;
    }
    public void setCanSchoolCreate(boolean canSchoolCreate) {
        this.canSchoolCreate = canSchoolCreate;
    }
    public TestTopicData getTopics() {
        return topics;
    }
    public void setTopics(TestTopicData topics) {
        this.topics = topics;
    }
    public HashMap<String, ArrayList<Float>> getSkinScore() {
        return skinScore;
    }
    public void setSkinScore(HashMap<String, ArrayList<Float>> skinScore) {
        this.skinScore = skinScore;
    }
    public float getRank() {
        return rank;
    }
    public void setRank(float rank) {
        this.rank = rank;
    }
    public int getCardAvailable() {
        return cardAvailable;
    }
    public void setCardAvailable(int cardAvailable) {
        this.cardAvailable = cardAvailable;
    }
    public int getCardTimeLimit() {
        return cardTimeLimit;
    }
    public void setCardTimeLimit(int cardTimeLimit) {
        this.cardTimeLimit = cardTimeLimit;
    }
    /**
     * getctive is the only reader of active, which reads false when the key is absent.
     */
    public boolean getctive() {
        return active;
    }
    public void setActive(boolean active) {
        this.active = active;
    }
    
    
}
