/*
 * Event wrapping the liked Cosmetic; getCosmetic returns the same reference the constructor
 * received.
 */
package com.sylato.personal.event;

import com.sylato.personal.http.api.Cosmetic;

/**
 * 化妆品喜欢事件
 */
public class CosmeticLikeEvent {

    private Cosmetic mCosmetic;

    public CosmeticLikeEvent(Cosmetic cosmetic) {
        mCosmetic = cosmetic;
    }

    public Cosmetic getCosmetic() {
        return mCosmetic;
    }
}
