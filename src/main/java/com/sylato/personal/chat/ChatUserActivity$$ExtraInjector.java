/*
 * Copies the required room_id and is_admin extras from the source into ChatUserActivity and throws
 * IllegalStateException if either one is absent.
 */
package com.sylato.personal.chat;

import com.f2prateek.dart.Dart;

public class ChatUserActivity$$ExtraInjector {
    public static void inject(Dart.Finder finder, ChatUserActivity target, Object source) {
        Object value = null;
        value = finder.getExtra(source, ChatUserActivity.EXTRA_ROOM_ID);
        if ((value == null)) {
            throw new IllegalStateException("Required extra with key 'room_id' for field 'mExtraRoomId' was not found. If this extra is optional add '@Optional' annotation.");
        }
        target.mExtraRoomId = (java.lang.String) value;
        value = finder.getExtra(source, ChatUserActivity.EXTRA_IS_ADMIN);
        if ((value == null)) {
            throw new IllegalStateException("Required extra with key 'is_admin' for field 'isAdmin' was not found. If this extra is optional add '@Optional' annotation.");
        }
        // The extra is cast to Boolean and unboxed into the primitive isAdmin field, so it must be
        // stored as a boolean value.
        target.isAdmin = (java.lang.Boolean) value;
    }
}
