/*
 * Gson-mapped topic record with its author and chat, read through getters only. Unlike TopicV2,
 * img is a single string and imgs carries the list of images.
 */
package com.sylato.personal.http.api;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Topic {

    @Expose
    private String id;
    @Expose
    private String title;
    @Expose
    private String content;
    @Expose
    private String img;
    /**
     * Starts empty so getImgs is not null when the key is absent.
     */
    @Expose
    private List<String> imgs = new ArrayList<String>();
    @Expose
    private String effect;
    @Expose
    private String tags;
    /**
     * Held as a Date, so the deserializer must turn the response's value into one; a value it
     * cannot parse makes the whole parse fail.
     */
    @Expose
    private Date time;
    /**
     * visits and posts are 0 when their keys are absent.
     */
    @Expose
    private int visits;
    @Expose
    private int posts;
    /**
     * official, hot and expertIdentity are strings rather than booleans, so callers compare their
     * text.
     */
    @Expose
    private String official;
    @Expose
    private String hot;
    @Expose
    private String expertIdentity;
    @Expose
    private Author author;
    @Expose
    private Chat chat;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public String getEffect() {
        return effect;
    }

    public String getTags() {
        return tags;
    }

    public Date getTime() {
        return time;
    }

    public int getVisits() {
        return visits;
    }

    public int getPosts() {
        return posts;
    }

    public String getOfficial() {
        return official;
    }

    public String getHot() {
        return hot;
    }

    public String getExpertIdentity() {
        return expertIdentity;
    }

    public Author getAuthor() {
        return author;
    }

    public Chat getChat() {
        return chat;
    }
}
