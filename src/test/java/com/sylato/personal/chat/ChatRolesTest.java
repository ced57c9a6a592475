/*
 * Checks from the member list what an admin may do to each other member. The owner and the viewer
 * themself open a profile, a plain member opens an action menu, and actions on another admin are
 * refused. Setup uses server requests to build a room owned by lily with three new users, two of
 * them made admin, and the viewer is the last user signed in. Menus are driven through
 * Robolectric's latest alert dialog. Results are read from toasts and from the member list fetched
 * back from the server.
 */
package com.sylato.personal.chat;

import static com.sylato.personal.ServerTestSupport.idleUntil;
import static com.sylato.personal.ServerTestSupport.reply;
import static com.sylato.personal.chat.ChatTests.LILY;
import static com.sylato.personal.chat.ChatTests.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.sylato.personal.ServerTestSupport;
import com.sylato.personal.http.api.Author;
import com.sylato.personal.http.api.SchoolUsersResult;
import com.sylato.personal.usercenter.UserDetailActivity;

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

/** What a group role may do to another member: owner, admin, member. */
@RunWith(RobolectricTestRunner.class)
public class ChatRolesTest {

    @Rule
    public final TestRule cleanSlate = ServerTestSupport.cleanSlate();

    private static ChatUserActivity members(String room, boolean isAdmin) {
        // as the settings' member row sends it (Router.openChatUsers)
        ChatUserActivity screen = Robolectric.buildActivity(ChatUserActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ChatUserActivity.class).putExtra("room_id", room).putExtra("is_admin", isAdmin)).setup().get();
        // Four members means lily plus the three added users; waiting on the count makes sure the
        // list has loaded before any tap.
        idleUntil(() -> screen.members.size() == 4);
        return screen;
    }

    private static void tap(ChatUserActivity screen, String uid) {
        for (int i = 0; i < screen.members.size(); i++) {
            // The pull-to-refresh list counts its header as position 0, so data index i is clicked
            // at i + 1; a uid not in members clicks nothing.
            if (screen.members.get(i).getUid().equals(uid)) screen.mListView.getRefreshableView().performItemClick(null, i + 1, 0);
        }
    }

    /** Taps the member and expects the profile, not the menu. */
    private static void opensProfile(ChatUserActivity screen, String uid) {
        // The dialog from before the tap is compared by identity afterwards, which proves the tap
        // opened no new menu.
        Dialog before = ShadowAlertDialog.getLatestAlertDialog();
        tap(screen, uid);
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(UserDetailActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    private static void choose(int... items) {
        // Each index clicks whichever dialog is latest at that moment, so a later index lands in
        // any dialog the earlier choice opened.
        for (int item : items) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    @Test
    public void anAdminMutesMembersButNeitherAppointsAdminsNorTouchesOtherAdmins() {
        String member = ServerTestSupport.signInNewUser();
        String otherAdmin = ServerTestSupport.signInNewUser();
        String me = ServerTestSupport.signInNewUser();
        String room = ChatTests.newRoom("角色群" + System.nanoTime());
        for (String uid : new String[]{member, otherAdmin, me}) ChatTests.addMember(room, uid);
        ok(reply(1089, d -> d.setChatMemberRole(room, LILY, otherAdmin, "admin")));
        ok(reply(1089, d -> d.setChatMemberRole(room, LILY, me, "admin")));

        ChatUserActivity screen = members(room, true);
        opensProfile(screen, LILY);
        opensProfile(screen, me);
        tap(screen, member);
        // An admin choosing item 0 on a plain member is told that only the owner may appoint
        // admins.
        choose(0);
        idleUntil(() -> "只有群主可以设置管理员".equals(ShadowToast.getTextOfLatestToast()));
        tap(screen, otherAdmin);
        // Item 2 on another admin is refused with the no-permission toast.
        choose(2);
        idleUntil(() -> "没有权限".equals(ShadowToast.getTextOfLatestToast()));
        tap(screen, member);
        // Item 1 and then item 2 on the plain member end in success.
        choose(1, 2);
        idleUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));

        List<Author> after = ((SchoolUsersResult) reply(1083, d -> d.getChatRoomMembers(room, "1"))).getData().getUsers();
        assertEquals(4, after.size());
        // The member ends up banned but still with role user, so the refused appointment changed
        // nothing.
        assertTrue(after.stream().anyMatch(a -> a.getUid().equals(member) && a.getIsBanned() && a.getRole().equals("user")));

        // Opened with is_admin false, the same plain member opens a profile instead of a menu.
        opensProfile(members(room, false), member);
    }
}
