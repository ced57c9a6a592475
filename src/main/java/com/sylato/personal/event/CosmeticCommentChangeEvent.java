/*
 * Event describing a cosmetic's comment change. The id, comment count and score are fixed at
 * construction, and the comment content is attached later through setContent.
 */
package com.sylato.personal.event;

public class CosmeticCommentChangeEvent {

    private int mCosmeticId;
    private int mCommentCount;
    private int mScore;
    private String mContent;

    public CosmeticCommentChangeEvent(int cosmeticId, int commentCount, int score) {
        mCosmeticId = cosmeticId;
        mCommentCount = commentCount;
        mScore = score;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    /**
     * Returns null until setContent has been called.
     */
    public String getContent() {
        return mContent;
    }

    public int getScore() {
        return mScore;
    }

    public int getCommentCount() {
        return mCommentCount;
    }

    public int getCosmeticId() {
        return mCosmeticId;
    }
}
