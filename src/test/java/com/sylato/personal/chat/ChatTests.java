package com.sylato.personal.chat;

import static com.sylato.personal.ServerTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Message;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sylato.personal.App;
import com.sylato.personal.http.DataAdapter;
import com.sylato.personal.http.api.BaseResult;
import com.sylato.personal.http.api.ChatCreateResult;
import com.sylato.personal.http.api.ChatListResult;
import com.sylato.personal.imagechooser.ImageChooser;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.function.Consumer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the school and group-chat tests share: requests made as a given user (the stand-in
 * server's seeded owner lily, uid 1001, level 3, owns school 501), rooms set up for a test, a
 * user's pull on a pull-to-refresh list and an answer from the gallery.
 */
final class ChatTests {
    static final String LILY = "1001";
    static final String SCHOOL = "501";

    private ChatTests() {
    }

    /** The reply with this code to a request made by the given call. */
    static Object reply(int what, Consumer<DataAdapter> call) {
        final Message[] reply = new Message[1];
        call.accept(new DataAdapter(new Object(), App.getInstance(), msg -> reply[0] = Message.obtain(msg)));
        idleUntil(() -> reply[0] != null);
        assertEquals(what, reply[0].what);
        return reply[0].obj;
    }

    /** A new group of school 501 owned by lily; gives its id. */
    static String newRoom(String title) {
        ChatCreateResult created = (ChatCreateResult) reply(1096, d -> d.createChat(LILY, "", SCHOOL, title, "", "简介"));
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
        String inviteId = invited.getData().getChats().stream().filter(c -> c.getId().equals(roomId)).findFirst().get().getInviteId();
        ok(reply(1088, d -> d.handleRoomInvite(uid, inviteId, "approved")));
    }

    static void ok(Object reply) {
        assertEquals(((BaseResult) reply).getMsg(), 0, ((BaseResult) reply).getRet());
    }

    /** The user pulls the list down (or up at its end) and lets go. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void pull(PullToRefreshBase<ListView> list, boolean up) {
        PullToRefreshBase.OnRefreshListener2 both = ReflectionHelpers.getField(list, "mOnRefreshListener2");
        if (both == null) {
            ((PullToRefreshBase.OnRefreshListener) ReflectionHelpers.getField(list, "mOnRefreshListener")).onRefresh(list);
        } else if (up) {
            both.onPullUpToRefresh(list);
        } else {
            both.onPullDownToRefresh(list);
        }
    }

    /** Answers the gallery the activity opened with a new 400x300 JPEG; gives its file. */
    static File pickPicture(Activity activity) throws Exception {
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImageChooser.class.getName(), chooser.intent.getComponent().getClassName());
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(230, 120, 150));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked-" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> files = new ArrayList<>();
        files.add(file.getPath());
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selected_files", files));
        return file;
    }
}
