/*
 * Event carrying whether a new version exists, set at construction and changeable through
 * setmHasNew.
 */
package com.sylato.personal.event;

/**
 * 新版本事件
 */
public class NewVersionEvent {

    /**
     * 是否有新版本
     */
    private boolean mHasNew;

    public NewVersionEvent(boolean hasNew) {
        mHasNew = hasNew;
    }

    public boolean ismHasNew() {
        return mHasNew;
    }

    public void setmHasNew(boolean mHasNew) {
        this.mHasNew = mHasNew;
    }
}
