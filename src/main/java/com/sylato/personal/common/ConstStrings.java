/*
 * Shared Intent extra keys: Router puts the topic detail and author extras under these names, so
 * any screen reading them must use the same constants.
 */
package com.sylato.personal.common;

public class ConstStrings {

    // Topic detail
    public static final String BOUND_KEY_TOPIC_ID = "BOUND_KEY_TOPIC_ID";
    public static final String BOUND_KEY_TITLE = "BOUND_KEY_TITLE";
    public static final String BOUND_KEY_TAG_EFFECT = "BOUND_KEY_TAG_EFFECT";
    public static final String BOUND_KEY_TAG_TYPE = "BOUND_KEY_TAG_TYPE";

    // Author
    public static final String AUTHOR_DATA = "AUTHOR_DATA";

}
