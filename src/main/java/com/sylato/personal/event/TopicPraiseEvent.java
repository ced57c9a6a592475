/*
 * Immutable event pairing a topic id string with a praise flag, both fixed at construction.
 */
package com.sylato.personal.event;

/**
 * 话题点赞事件
 */
public class TopicPraiseEvent {

    private final String mId;
    private final boolean mIsPraise;

    public TopicPraiseEvent(String id, boolean isPraise) {
        mId = id;
        mIsPraise = isPraise;
    }

    public String getId() {
        return mId;
    }

    public boolean isPraise() {
        return mIsPraise;
    }
}
