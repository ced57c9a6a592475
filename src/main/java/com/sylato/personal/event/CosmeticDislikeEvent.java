/*
 * Immutable event carrying only the id of the disliked cosmetic.
 */
package com.sylato.personal.event;

/**
 * 化妆品不喜欢事件
 */
public class CosmeticDislikeEvent {

    private final int mCosmeticId;

    public CosmeticDislikeEvent(int cosmeticId) {
        mCosmeticId = cosmeticId;
    }

    public int getCosmeticId() {
        return mCosmeticId;
    }
}
