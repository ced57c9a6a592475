package com.sylato.personal.event;

/**
 * 事件定义
 */
public class Events {

    /**
     * 刷新校友圈详情
     */
    public static final String REFRESH_SCHOOL_DETAIL = "refresh_school_detail";
}
