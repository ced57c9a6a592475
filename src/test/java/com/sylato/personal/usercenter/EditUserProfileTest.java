/*
 * Runs the profile editor end to end. It signs in, opens the editor from the summary's avatar,
 * picks a 640x480 gallery picture, changes nickname, gender, age, skin type and phone, and saves.
 * It then reads the signed-in Author back from App to check that each field was applied. Native
 * graphics mode makes Robolectric use real bitmap operations for the picked picture.
 */
package com.sylato.personal.usercenter;

import static com.sylato.personal.ServerTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.sylato.personal.App;
import com.sylato.personal.R;
import com.sylato.personal.ServerTestSupport;
import com.sylato.personal.http.api.Author;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** U5: editing the profile, with an avatar picked from the gallery. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditUserProfileTest {

    @Rule
    public final TestRule cleanSlate = ServerTestSupport.cleanSlate();

    @Test
    public void profileWithAPickedAvatarIsSavedAndSignedInUserRefreshed() {
        // The author before the edit supplies the old nickname and avatar for the comparisons at
        // the end.
        Author before = UserCenterTests.signIn();
        Intent intent = UserCenterTests.openFromSummary(R.id.iv_avatar);
        EditUserProfileActivity edit = Robolectric.buildActivity(EditUserProfileActivity.class, intent).setup().get();

        edit.findViewById(R.id.iv_avatar).performClick();
        ServerTestSupport.pickFromGallery(edit, ServerTestSupport.writePicture("picked.jpg", 640, 480));

        // The prefix guarantees the new nickname differs from the old one.
        String nick = "新" + before.getNick();
        ((EditText) edit.findViewById(R.id.ed_name)).setText(nick);
        // These three clicks should come back as "m", "23-26岁" and "油性".
        edit.findViewById(R.id.tv_male).performClick();
        edit.findViewById(R.id.tv_age_3).performClick();
        edit.findViewById(R.id.tv_skin_2).performClick();
        ((EditText) edit.findViewById(R.id.ed_phone_number)).setText("13912345678");
        edit.findViewById(R.id.title_bar_right_text).performClick();
        // The editor finishes itself once the save is done, which is the signal that App holds the
        // new author.
        idleUntil(edit::isFinishing);

        Author after = App.getInstance().getAuthor();
        assertEquals(nick, after.getNick());
        assertEquals("m", after.getGender());
        assertEquals("23-26岁", after.getAge());
        assertEquals("油性", after.getSkin());
        assertEquals("13912345678", after.getPhone());
        // A new avatar path under the server's head images shows the picked picture was uploaded,
        // not just kept locally.
        assertNotEquals(before.getHead(), after.getHead());
        assertTrue(after.getHead().contains("/images/head-"));
    }
}
