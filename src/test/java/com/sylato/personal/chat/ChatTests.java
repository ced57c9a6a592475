/*
 * Helpers shared by the chat tests. They set up rooms through server requests made as lily (uid
 * 1001, owner of school 501) and put lily in a room on her own socket.io connection. newRoom
 * creates a room and returns its id. addMember invites a user and then has that user accept, which
 * first needs the invite id from the user's invited rooms. lilyJoins and lilySays each wait up to
 * ten seconds for the server's acknowledgement and fail otherwise.
 */
package com.sylato.personal.chat;

import static com.sylato.personal.ServerTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.github.nkzawa.socketio.client.Ack;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.sylato.personal.http.ServerHosts;
import com.sylato.personal.http.api.BaseResult;
import com.sylato.personal.http.api.ChatCreateResult;
import com.sylato.personal.http.api.ChatListResult;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * What the school and group-chat tests share: requests made as a given user (the stand-in
 * server's seeded owner lily, uid 1001, level 3, owns school 501), rooms set up for a test and
 * lily in a room on her own socket.
 */
final class ChatTests {
    static final String LILY = "1001";
    static final String SCHOOL = "501";

    private ChatTests() {
    }

    /** A new group of school 501 owned by lily; gives its id. */
    static String newRoom(String title) {
        ChatCreateResult created = (ChatCreateResult) reply(1078, d -> d.createChat(LILY, "", SCHOOL, title, "", "简介"));
        // ret 0 means success; on any other value the server's msg becomes the failure message.
        assertEquals(created.getMsg(), 0, created.getRet());
        return created.getData().getId();
    }

    static void invite(String roomId, String uid) {
        ok(reply(1087, d -> d.inviteChatMember(roomId, LILY, uid)));
    }

    /** lily invites the user to the room and the user accepts. */
    static void addMember(String roomId, String uid) {
        invite(roomId, uid);
        ChatListResult invited = (ChatListResult) reply(1082, d -> d.loadInvitedRooms(uid, SCHOOL, "1"));
        // Only the first page of invites is read; get() fails the test if the room is not on it.
        String inviteId = invited.getData().getChats().stream().filter(c -> c.getId().equals(roomId)).findFirst().get().getInviteId();
        ok(reply(1088, d -> d.handleRoomInvite(uid, inviteId, "approved")));
    }

    static void ok(Object reply) {
        // Every reply is cast to BaseResult, so callers may pass any result type that extends it.
        assertEquals(((BaseResult) reply).getMsg(), 0, ((BaseResult) reply).getRet());
    }

    /** lily on a plain socket.io client, joined to the room. */
    static Socket lilyJoins(String room) throws Exception {
        IO.Options options = new IO.Options();
        // forceNew gives each call its own connection rather than a shared manager, so
        // disconnecting one socket leaves the others alone.
        options.forceNew = true;
        // The socket connects as lily through the uid query.
        options.query = "uid=" + LILY;
        Socket lily = IO.socket(ServerHosts.socketUrl + "/client", options);
        CountDownLatch joined = new CountDownLatch(1);
        lily.connect();
        // The acknowledgement runs once the server has handled room_join, so the join is done
        // before the socket is returned.
        lily.emit("room_join", room, (Ack) args -> joined.countDown());
        assertTrue(joined.await(10, TimeUnit.SECONDS));
        return lily;
    }

    /** lily sends a text to the room as the app's chat screen sends one. */
    static void lilySays(Socket lily, String room, String text) throws Exception {
        CountDownLatch sent = new CountDownLatch(1);
        JSONObject data = new JSONObject().put("type", "text").put("content", text)
                .put("user", new JSONObject().put("id", LILY).put("nick", "lily").put("avatar", ""));
        // The envelope names the event, scopes it to the room and carries the data, whose user
        // object gives lily's id, nick and an empty avatar.
        lily.emit("event:emit", new JSONObject().put("event", "message")
                .put("scope", new JSONObject().put("type", "room").put("id", room)).put("data", data), (Ack) args -> sent.countDown());
        assertTrue(sent.await(10, TimeUnit.SECONDS));
    }
}
