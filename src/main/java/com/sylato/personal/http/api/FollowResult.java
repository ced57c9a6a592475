/*
 * Adds to BaseResult a follow flag and the Author it concerns, both filled through setters rather
 * than annotated for Gson.
 */
package com.sylato.personal.http.api;

public class FollowResult extends BaseResult {

    private boolean mIsFollow;
    private Author mFollowUser;

    public void setFollow(boolean isFollow) {
        this.mIsFollow = isFollow;
    }

    public boolean isFollow() {
        return mIsFollow;
    }

    public void setFollowUser(Author followUser) {
        this.mFollowUser = followUser;
    }

    public Author getFollowUser() {
        return mFollowUser;
    }
}
