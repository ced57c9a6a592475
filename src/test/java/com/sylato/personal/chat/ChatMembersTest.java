/*
 * Checks how a room's owner manages it through the chat screens. The seeded account lily signs in
 * last, so she is the current user and owns the rooms ChatTests.newRoom makes. Members are reached
 * from ChatSettingActivity into ChatUserActivity, where tapping a row opens a menu whose items
 * follow the member's role and ban state. Applications are sent straight to the server through
 * ServerTestSupport.reply, then accepted or refused in ChatUserApplyActivity. Membership is
 * checked on the server. The invite flow searches a nick, confirms and checks the invitee's
 * invited rooms.
 */
package com.sylato.personal.chat;

import static com.sylato.personal.ServerTestSupport.idleUntil;
import static com.sylato.personal.ServerTestSupport.reply;
import static com.sylato.personal.chat.ChatTests.SCHOOL;
import static com.sylato.personal.chat.ChatTests.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.sylato.personal.App;
import com.sylato.personal.R;
import com.sylato.personal.ServerTestSupport;
import com.sylato.personal.http.api.Author;
import com.sylato.personal.http.api.ChatListResult;
import com.sylato.personal.http.api.SchoolUsersResult;

import java.util.Arrays;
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

/** G7: the owner manages members, answers applications and invites a user. */
@RunWith(RobolectricTestRunner.class)
public class ChatMembersTest {

    @Rule
    public final TestRule cleanSlate = ServerTestSupport.cleanSlate();

    /**
     * Finds a member by uid; it returns null when none matches, which the tests use to show a user
     * is gone.
     */
    private static Author member(List<Author> members, String uid) {
        return members.stream().filter(a -> a.getUid().equals(uid)).findFirst().orElse(null);
    }

    /** Taps the member's row; gives the items of the menu it opens. */
    private static List<CharSequence> tap(ChatUserActivity screen, String uid) {
        // The list keeps a header at position 0, so a member's row is 1 plus its index in
        // screen.members. The latest dialog is the menu that tap opened.
        screen.mListView.getRefreshableView().performItemClick(null, 1 + screen.members.indexOf(member(screen.members, uid)), 0);
        return Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
    }

    private static void choose(int item) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    @Test
    public void ownerSetsAdminMutesUnmutesAndRemovesAMember() {
        String member = ServerTestSupport.signInNewUser();
        // Signing in as lily after the new member makes the owner the current user, so the room
        // and its settings belong to her.
        String owner = ServerTestSupport.signIn("lily", "lily123").getUid();
        String room = ChatTests.newRoom("成员群" + System.nanoTime());
        ChatTests.addMember(room, member);
        ChatSettingActivity settings = Robolectric.buildActivity(ChatSettingActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ChatSettingActivity.class).putExtra("room_id", room).putExtra("room_type", "room_type_normal")).setup().get();
        // The room name filling in shows the settings loaded before the members entry is tapped.
        idleUntil(() -> settings.mTvName.getText().length() > 0);
        settings.mLayoutUsers.performClick();
        ChatUserActivity users = Robolectric.buildActivity(ChatUserActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        idleUntil(() -> users.members.size() == 2);
        assertEquals("owner", member(users.members, owner).getRole());

        // A plain member offers make-admin, mute and remove.
        assertEquals(Arrays.asList("设置为管理员", "禁言", "踢出"), tap(users, member));
        choose(0);
        idleUntil(() -> "admin".equals(member(users.members, member).getRole()));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        // Once the member is admin, item 0 turns into removing the admin role, while the other two
        // stay.
        assertEquals(Arrays.asList("取消管理员身份", "禁言", "踢出"), tap(users, member));
        choose(1);
        // Muting first asks for a length; item 0, the shortest of the three, is chosen.
        assertEquals(Arrays.asList("一小时", "一天", "一周"), Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));
        choose(0);
        idleUntil(() -> member(users.members, member).getIsBanned());

        // While the member is banned, item 1 becomes unmute, and choosing it lifts the ban without
        // asking for a length.
        assertEquals("取消禁言", tap(users, member).get(1));
        choose(1);
        idleUntil(() -> !member(users.members, member).getIsBanned());

        // Item 2 removes the member, leaving only the owner.
        tap(users, member);
        choose(2);
        idleUntil(() -> users.members.size() == 1);
        assertEquals(owner, users.members.get(0).getUid());
    }

    @Test
    public void applicationsAreAcceptedOrRefusedAndAUserIsInvited() {
        // Three users sign in one after another. The invitee signs in last of them, so App's
        // author at that moment is the invitee, whose nick is read next.
        String accepted = ServerTestSupport.signInNewUser();
        String refused = ServerTestSupport.signInNewUser();
        String invitee = ServerTestSupport.signInNewUser();
        String invitedNick = App.getInstance().getAuthor().getNick();
        // Lily signs in again so that the room and the applications to answer are hers.
        ServerTestSupport.signIn("lily", "lily123");
        String room = ChatTests.newRoom("审核群" + System.nanoTime());
        // Both applications go straight to the server, and ok checks each answer before the screen
        // opens.
        ok(reply(1085, d -> d.applyJoinChat(room, accepted)));
        ok(reply(1085, d -> d.applyJoinChat(room, refused)));

        ChatUserApplyActivity applies = Robolectric.buildActivity(ChatUserApplyActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ChatUserApplyActivity.class).putExtra("room_id", room)).setup().get();
        idleUntil(() -> applies.authors.size() == 2);
        applies.mListView.getRefreshableView().performItemClick(null, 1 + applies.authors.indexOf(member(applies.authors, accepted)), 0);
        // The positive button accepts the tapped applicant, and its row then leaves the list.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> applies.authors.size() == 1);
        // With one applicant left, that one is at position 1 after the header, and the negative
        // button refuses it.
        applies.mListView.getRefreshableView().performItemClick(null, 1, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idleUntil(() -> applies.authors.isEmpty());
        // Membership is read back from the server, not from any screen, so it shows what accepting
        // and refusing really did.
        List<Author> members = ((SchoolUsersResult) reply(1083, d -> d.getChatRoomMembers(room, "1"))).getData().getUsers();
        assertTrue(member(members, accepted) != null);
        assertEquals(null, member(members, refused));

        ChatInviteActivity invite = Robolectric.buildActivity(ChatInviteActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ChatInviteActivity.class).putExtra("room_id", room)).setup().get();
        EditText key = (EditText) invite.findViewById(R.id.ed_bbs_search);
        key.setText(invitedNick);
        // The search runs on the keyboard's search action, not on a button.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> invite.mListView.getRefreshableView().getAdapter().getCount() > 2);
        invite.mListView.getRefreshableView().performItemClick(null, 1, 0);
        // Confirming sends the invite, and the screen finishes once the server accepts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(invite::isFinishing);
        assertEquals("发送邀请成功", ShadowToast.getTextOfLatestToast());
        // The invitee's invited rooms are read straight from the server; the newest invitation,
        // this room, comes first.
        ChatListResult invitations = (ChatListResult) reply(1082, d -> d.loadInvitedRooms(invitee, SCHOOL, "1"));
        assertEquals(room, invitations.getData().getChats().get(0).getId());
    }
}
