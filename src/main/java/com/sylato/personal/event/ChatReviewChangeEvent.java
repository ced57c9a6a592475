/*
 * Event holding one boxed review-user flag, set at construction and changeable afterwards.
 */
package com.sylato.personal.event;

public class ChatReviewChangeEvent {

    private Boolean mHasReviewUser;

    public ChatReviewChangeEvent(boolean isChange){
        mHasReviewUser = isChange;
    }

    public Boolean getmHasReviewUser() {
        return mHasReviewUser;
    }

    /**
     * Unlike the constructor, this accepts null, and the getter then returns null.
     */
    public void setmHasReviewUser(Boolean mHasReviewUser) {
        this.mHasReviewUser = mHasReviewUser;
    }

}
