/*
 * Drives the group settings screen in three roles. An admin edits the name, description,
 * announcement, avatar and message setting but may not leave. A member leaves, which also closes
 * the chat screen that opened settings. An outsider applies to join. Rooms come from ChatTests
 * with lily as owner, and each screen is built from the intent the previous screen started or from
 * the router's extras. Changes are checked in the widgets and by reading the room detail back from
 * the server as the signed-in user.
 */
package com.sylato.personal.chat;

import static com.sylato.personal.ServerTestSupport.idleUntil;
import static com.sylato.personal.ServerTestSupport.reply;
import static com.sylato.personal.chat.ChatTests.LILY;
import static com.sylato.personal.chat.ChatTests.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.sylato.personal.R;
import com.sylato.personal.ServerTestSupport;
import com.sylato.personal.http.ServerHosts;
import com.sylato.personal.http.api.Chat;
import com.sylato.personal.http.api.ChatDetailResult;
import com.sylato.personal.http.api.SchoolUsersResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** G6: a group's settings for an admin, a member and someone applying to join. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatSettingsTest {

    @Rule
    public final TestRule cleanSlate = ServerTestSupport.cleanSlate();

    private static ChatSettingActivity open(String room, String type) {
        // as Router.openChatSettings sends it (the chat screen's icon: room_type_normal)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatSettingActivity.class)
                .putExtra("room_id", room).putExtra("room_type", type);
        ChatSettingActivity settings = Robolectric.buildActivity(ChatSettingActivity.class, intent).setup().get();
        // The name fills in once the room detail has loaded; callers rely on this before looking
        // at other widgets.
        idleUntil(() -> settings.mTvName.getText().length() > 0);
        return settings;
    }

    private static Chat detail(String uid, String room) {
        return ((ChatDetailResult) reply(1079, d -> d.getChatDetail(uid, room))).getData();
    }

    /** Taps the row, writes the text in the editor it opens and saves it. */
    private static void edit(ChatSettingActivity settings, View row, String text) {
        row.performClick();
        // The editor is built from the intent the row started, so it gets the extras the settings
        // screen chose for that field.
        ChatSettingModityActivity editor = Robolectric.buildActivity(ChatSettingModityActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ((EditText) editor.findViewById(R.id.edittext)).setText(text);
        editor.findViewById(R.id.title_bar_right_text).performClick();
        // Saving finishes the editor; the toast is read only after that.
        idleUntil(editor::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAdminEditsTheGroupButMayNotLeave() throws Exception {
        String me = ServerTestSupport.signInNewUser();
        String room = ChatTests.newRoom("设置群" + System.nanoTime());
        ChatTests.addMember(room, me);
        ok(reply(1089, d -> d.setChatMemberRole(room, LILY, me, "admin")));
        ChatSettingActivity settings = open(room, "room_type_normal");
        // An admin's header row is enabled and the apply list is shown; a room with no
        // announcement shows the placeholder text.
        assertTrue(settings.mLayoutHeader.isEnabled());
        assertEquals(View.VISIBLE, settings.mLayoutUsersApply.getVisibility());
        assertEquals("暂无公告", settings.mTvAnnouncement.getText().toString());

        String name = "新名字" + System.nanoTime();
        edit(settings, settings.mLayoutHeader, name);
        edit(settings, settings.mLayoutDescription, "新的简介");
        edit(settings, settings.mLayoutAnnouncement, "今晚八点聊面膜");
        // Waiting for the last edit to show covers the two before it, which are checked right
        // after.
        idleUntil(() -> settings.mTvAnnouncement.getText().toString().equals("今晚八点聊面膜"));
        assertEquals(name, settings.mTvName.getText().toString());
        assertEquals("新的简介", settings.mTvDescription.getText().toString());

        settings.mIvAvatar.performClick();
        ServerTestSupport.pickFromGallery(settings, ServerTestSupport.writePicture("avatar.jpg", 400, 300));
        // The avatar is checked on the server: the room's img must become an upload url made of
        // the image host, the uploader's uid and a dash.
        idleUntil(() -> detail(me, room).getImg().startsWith(ServerHosts.imageBaseUrl + me + "-"));

        // The message setting starts checked; one click turns it off, and the server then reports
        // msg_config as the string false.
        assertTrue(settings.mCbConfig.isChecked());
        settings.mCbConfig.performClick();
        idleUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("false", detail(me, room).getMsg_config());

        settings.mBtnLogout.performClick();
        // An admin's leave is refused at once by a toast, with no confirm dialog.
        assertEquals("管理员不允许退群", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMemberLeavesAndTheChatScreenCloses() {
        String me = ServerTestSupport.signInNewUser();
        String room = ChatTests.newRoom("退群" + System.nanoTime());
        ChatTests.addMember(room, me);
        // Settings is reached through the chat screen's title bar icon, so it is built from the
        // intent that icon starts.
        ActivityController<ChatV2Activity> chat = Robolectric.buildActivity(ChatV2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatV2Activity.class).putExtra("room_id", room)).setup();
        chat.get().findViewById(R.id.title_bar_right_icon).performClick();
        ChatSettingActivity settings = Robolectric.buildActivity(ChatSettingActivity.class, shadowOf(chat.get()).getNextStartedActivity()).setup().get();
        idleUntil(() -> settings.mBtnLogout.getVisibility() == View.VISIBLE);
        // A plain member's header row is disabled.
        assertFalse(settings.mLayoutHeader.isEnabled());

        settings.mBtnLogout.performClick();
        // Leaving asks for confirmation; the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(settings::isFinishing);
        assertEquals("退群成功", ShadowToast.getTextOfLatestToast());
        // Leaving also finishes the chat screen that opened settings.
        assertTrue(chat.get().isFinishing());
        // The server now reports joined as the string false.
        assertEquals("false", detail(me, room).getJoined());
        chat.pause().stop().destroy();
    }

    @Test
    public void someoneOutsideAppliesToJoin() {
        String me = ServerTestSupport.signInNewUser();
        String room = ChatTests.newRoom("申请群" + System.nanoTime());
        // The user is not in this room and the screen is opened as room_type_apply, so it shows
        // apply and hides leave.
        ChatSettingActivity settings = open(room, "room_type_apply");
        assertEquals(View.VISIBLE, settings.mBtnApply.getVisibility());
        assertEquals(View.GONE, settings.mBtnLogout.getVisibility());
        settings.mBtnApply.performClick();
        idleUntil(settings::isFinishing);
        assertEquals("申请成功，请等待群主审核", ShadowToast.getTextOfLatestToast());
        // lily's first page of applicants for the room lists the applicant first.
        SchoolUsersResult applies = (SchoolUsersResult) reply(1097, d -> d.fetchApplyList(room, LILY, "1"));
        assertEquals(me, applies.getData().getUsers().get(0).getUid());
    }
}
