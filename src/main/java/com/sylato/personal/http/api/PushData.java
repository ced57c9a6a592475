/*
 * Describes a pushed notification: its msgType, an int post, a uid and a topic. The two constants
 * hold the msgType values "comment" and "inbox", and comparing them with equals handles a null
 * msgType. post is 0 when the key is absent.
 */
package com.sylato.personal.http.api;

import com.google.gson.annotations.Expose;

public class PushData {
	
    public static final String type_comment = "comment";
    
    public static final String type_inbox = "inbox";
    
    @Expose
    private String msgType;   
    
    @Expose
    private int post;
    
    @Expose
    private String uid;
    
    @Expose
    private String topic;

    public String getUid() {
        return uid;
    }
    
    public String getTopic(){
    	return topic;
    }

    public String getMsgType(){
        return msgType;
    }
    
    public int getPost(){
    	return post;
    }

}
