/*
 * Stand-in for Umeng social 4.x com.umeng.socialize.media.UMediaObject (not served by any
 * registry): something a social service can share.
 */
package com.umeng.socialize.media;

public interface UMediaObject {
}
