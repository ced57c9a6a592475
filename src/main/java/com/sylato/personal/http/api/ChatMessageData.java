/*
 * Bundles a chat exchange as decoded from JSON: the Author at each end, under the user and toUser
 * keys, and the ChatMessages between them; each is null when its key is missing.
 */
package com.sylato.personal.http.api;

import com.google.gson.annotations.Expose;

public class ChatMessageData {
    
    @Expose
    private Author user;
    @Expose
    private Author toUser;
    @Expose
    private ChatMessages messages;
    
    public Author getUser() {
        return user;
    }
    public void setUser(Author user) {
        this.user = user;
    }
    public Author getToUser() {
        return toUser;
    }
    public void setToUser(Author toUser) {
        this.toUser = toUser;
    }
    public ChatMessages getMessages() {
        return messages;
    }
    public void setMessages(ChatMessages messages) {
        this.messages = messages;
    }

}
