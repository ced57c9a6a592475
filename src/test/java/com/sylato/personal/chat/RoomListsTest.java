/*
 * Runs the group screens of one school against the test server: the invitations and own-groups
 * screen, the school's group list, group search and group creation. The first test invites a new
 * user to two fresh rooms, accepts one and blocks the other, then checks that the school's list
 * opens a chat only for the room the user joined. The second test searches for a name that cannot
 * exist yet and creates that group from the empty result with an uploaded avatar. It then checks
 * the new group on the server and finds it with a second search.
 */
package com.sylato.personal.chat;

import static com.sylato.personal.ServerTestSupport.idleUntil;
import static com.sylato.personal.ServerTestSupport.reply;
import static com.sylato.personal.chat.ChatTests.SCHOOL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.sylato.personal.App;
import com.sylato.personal.R;
import com.sylato.personal.ServerTestSupport;
import com.sylato.personal.http.ServerHosts;
import com.sylato.personal.http.api.Chat;
import com.sylato.personal.http.api.ChatDetailResult;
import com.sylato.personal.utils.SharedUtil;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** G4: a school's groups, my groups and invitations, searching groups and creating one. */
@RunWith(RobolectricTestRunner.class)
public class RoomListsTest {

    @Rule
    public final TestRule cleanSlate = ServerTestSupport.cleanSlate();

    /**
     * Every screen here is opened with the shared SCHOOL id under "school_id", so this one intent
     * builder serves all three screens.
     */
    private static Intent ofSchool(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("school_id", SCHOOL);
    }

    /**
     * Scans the list in order and returns the first position whose id matches, or -1 if there is
     * none. Callers add one for the list's header row, so a missing room would click that header
     * at position 0.
     */
    private static int indexOf(List<Chat> chats, String id) {
        for (int i = 0; i < chats.size(); i++) {
            if (chats.get(i).getId().equals(id)) return i;
        }
        return -1;
    }

    @Test
    public void invitationsAreAcceptedOrBlockedAndTheSchoolsGroupsOpenByMembership() {
        String uid = ServerTestSupport.signInNewUser();
        // The nanoTime suffix makes both room names new on every run, so rooms left from earlier
        // runs cannot match.
        String accepted = ChatTests.newRoom("接受群" + System.nanoTime());
        String blocked = ChatTests.newRoom("屏蔽群" + System.nanoTime());
        ChatTests.invite(accepted, uid);
        ChatTests.invite(blocked, uid);

        RoomMyActivity mine = Robolectric.buildActivity(RoomMyActivity.class, ofSchool(RoomMyActivity.class)).setup().get();
        // Both invitations must have loaded before the tab is switched; otherwise the item
        // positions below would point at missing rows.
        idleUntil(() -> mine.inviteChats.size() == 2);
        mine.findViewById(R.id.rb_invite).performClick();
        assertEquals(View.VISIBLE, mine.mLvInvite.getVisibility());
        ListView invites = mine.mLvInvite.getRefreshableView();
        // The offset of one skips the header row at position 0, so the room at index 2 of
        // inviteChats is clicked at position 3.
        invites.performItemClick(null, 1 + indexOf(mine.inviteChats, accepted), 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Both counts are awaited together so the check only passes once the accepted room has
        // left the invitations and joined my groups.
        idleUntil(() -> mine.inviteChats.size() == 1 && mine.myChats.size() == 1);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals(accepted, mine.myChats.get(0).getId());
        // Only the blocked room is still invited, so it is the single item at position 1.
        invites.performItemClick(null, 1, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idleUntil(() -> mine.inviteChats.isEmpty());
        assertEquals(1, mine.myChats.size());

        RoomListActivity rooms = Robolectric.buildActivity(RoomListActivity.class, ofSchool(RoomListActivity.class)).setup().get();
        // The school's list loads asynchronously, so the test waits until the accepted room
        // appears before using its index.
        idleUntil(() -> indexOf(rooms.chats, accepted) >= 0);
        ListView list = rooms.mListView.getRefreshableView();
        list.performItemClick(null, 1 + indexOf(rooms.chats, accepted), 0);
        Intent chat = shadowOf(rooms).getNextStartedActivity();
        assertEquals(ChatV2Activity.class.getName(), chat.getComponent().getClassName());
        assertEquals(accepted, chat.getStringExtra("room_id"));
        // The user never joined the blocked room, so clicking it opens the settings screen in
        // apply mode instead of the chat.
        list.performItemClick(null, 1 + indexOf(rooms.chats, blocked), 0);
        Intent apply = shadowOf(rooms).getNextStartedActivity();
        assertEquals(ChatSettingActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals("room_type_apply", apply.getStringExtra("room_type"));
    }

    @Test
    public void searchWithoutResultLeadsToANewGroupWithAnUploadedAvatar() throws Exception {
        ServerTestSupport.signIn("lily", "lily123");
        // The create flag is stored before the search screen is built; the new-group button used
        // below is part of this path.
        SharedUtil.getInstance(App.getInstance()).setCanChatCreate(true);
        RoomSearchActivity search = Robolectric.buildActivity(RoomSearchActivity.class, ofSchool(RoomSearchActivity.class)).setup().get();
        // The first, unfiltered load has to finish before the key is typed, so that a late load
        // cannot overwrite the search result.
        idleUntil(() -> !search.chats.isEmpty());
        // A nanoTime suffix gives a name that no group has yet, so the search must come back
        // empty.
        String name = "新群" + System.nanoTime();
        search.mEtKey.setText(name);
        search.mEtKey.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> search.mLayoutResultNull.getVisibility() == View.VISIBLE);
        search.mBtnNewRoom.performClick();

        // The new-group button's intent carries the searched text, which the create screen puts
        // into its name field.
        RoomNewActivity create = Robolectric.buildActivity(RoomNewActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        assertEquals(name, ((EditText) create.findViewById(R.id.et_name)).getText().toString());
        create.findViewById(R.id.iv_avatar).performClick();
        ServerTestSupport.pickFromGallery(create, ServerTestSupport.writePicture("avatar.jpg", 400, 300));
        idleUntil(() -> create.avatarUrl != null);
        // The uploaded avatar is expected on the CDN host with the "1001-" prefix; "1001" is also
        // the first argument of the detail request below.
        assertTrue(create.avatarUrl.startsWith(ServerHosts.cdnBaseUrl + "1001-"));
        create.findViewById(R.id.title_bar_right_text).performClick();
        // The first save has no description and is refused with this toast. The screen stays open,
        // so the second click can succeed.
        assertEquals("群描述不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.et_description)).setText("一起聊");
        create.findViewById(R.id.title_bar_right_text).performClick();
        idleUntil(create::isFinishing);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        Intent room = shadowOf(create).getNextStartedActivity();
        assertEquals(name, room.getStringExtra("room_name"));
        // The server's own record confirms that the room keeps the uploaded avatar and that its
        // creator is an admin.
        ChatDetailResult detail = (ChatDetailResult) reply(1079, d -> d.getChatDetail("1001", room.getStringExtra("room_id")));
        assertEquals(create.avatarUrl, detail.getData().getImg());
        assertEquals("true", detail.getData().getIsAdmin());

        // The earlier search screen is reused. Searching the same name now returns exactly the new
        // group, and its only row sits after the header at position 1.
        search.mEtKey.setText(name);
        search.mEtKey.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> search.chats.size() == 1 && search.chats.get(0).getTitle().equals(name));
        search.mListView.getRefreshableView().performItemClick(null, 1, 0);
        assertEquals(room.getStringExtra("room_id"), shadowOf(search).getNextStartedActivity().getStringExtra("room_id"));
    }
}
