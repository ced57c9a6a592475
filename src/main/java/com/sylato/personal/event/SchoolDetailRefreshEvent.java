/*
 * Event with no fields or logic; an instance conveys nothing beyond its type.
 */
package com.sylato.personal.event;

/**
 * 刷新校友圈详情事件
 */
public class SchoolDetailRefreshEvent {
    public SchoolDetailRefreshEvent() {
    }
}
