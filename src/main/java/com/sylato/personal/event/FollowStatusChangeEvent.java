/*
 * Event pairing an Author with a follow flag; both are fixed at construction and only read back.
 */
package com.sylato.personal.event;

import com.sylato.personal.http.api.Author;

/**
 * 关注状态改变事件
 */
public class FollowStatusChangeEvent {

    private Author mUser;

    private boolean mIsFollow;

    public FollowStatusChangeEvent(Author user, boolean follow) {
        mUser = user;
        mIsFollow = follow;
    }

    public Author getUser() {
        return mUser;
    }

    public boolean isFollow() {
        return mIsFollow;
    }
}
