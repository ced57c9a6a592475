/*
 * Tests the invite screen and the shop screen. The invite test signs in an inviter and then the
 * current user, opens UserInviteActivity from the summary, checks the user's own code, shares it,
 * and tries several codes in the accept dialog, reading each outcome from the latest toast.
 * Experience points are read back from the server through expOnServer to show what sharing and
 * accepting earn.
 */
package com.sylato.personal.usercenter;

import static com.sylato.personal.ServerTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylato.personal.R;
import com.sylato.personal.ServerTestSupport;
import com.sylato.personal.http.api.Author;
import com.sylato.personal.http.api.UserDataResult;
import com.sylato.personal.usercenter.more.UserInviteActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** U13: the invite code, sharing it and accepting one; U14: the shop screen. */
@RunWith(RobolectricTestRunner.class)
public class InviteAndShopTest {

    @Rule
    public final TestRule cleanSlate = ServerTestSupport.cleanSlate();

    /** Types the code into the accept dialog and confirms it. */
    private static void accept(UserInviteActivity invite, String code) {
        // The accept button opens a dialog whose custom view is the code field. The code is typed
        // there and the positive button confirms it.
        invite.findViewById(R.id.btn_accept).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static int expOnServer() {
        // Reads the current user's exp from the server's user data; it arrives as a string and is
        // parsed.
        return Integer.parseInt(((Author) ((UserDataResult) ServerTestSupport.reply(1063, d -> d.refreshUserData())).getData()).getExp());
    }

    @Test
    public void myCodeIsSharedAndOnlyAnotherUsersCodeIsAcceptedOnce() {
        Author inviter = UserCenterTests.signIn();
        Author me = UserCenterTests.signIn();
        UserInviteActivity invite = Robolectric.buildActivity(UserInviteActivity.class,
                UserCenterTests.openFromSummary(R.id.iv_user_center_invite)).setup().get();
        TextView myCode = (TextView) invite.findViewById(R.id.tv_my_code);
        // The own code is "I" followed by the user's uid. It is loaded asynchronously, hence the
        // polling.
        idleUntil(() -> ("我的邀请码是：I" + me.getUid()).equals(myCode.getText().toString()));
        assertEquals("接受邀请", ((TextView) invite.findViewById(R.id.btn_accept)).getText().toString());

        invite.findViewById(R.id.btn_invite).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idleUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // Sharing alone raises exp to 3.
        idleUntil(() -> expOnServer() == 3);

        accept(invite, "");
        idleUntil(() -> "邀请码不能为空".equals(ShadowToast.getTextOfLatestToast()));
        // The user's own code is refused before the inviter's is tried.
        accept(invite, "I" + me.getUid());
        idleUntil(() -> "不能接受自己的邀请".equals(ShadowToast.getTextOfLatestToast()));
        accept(invite, "I" + inviter.getUid());
        idleUntil(() -> "接受邀请成功".equals(ShadowToast.getTextOfLatestToast()));
        // Accepting the inviter's code takes exp from 3 to 23, so acceptance adds 20.
        assertEquals(23, expOnServer());
        // A second acceptance of the same code is refused.
        accept(invite, "I" + inviter.getUid());
        idleUntil(() -> "你已经接受过邀请".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shopShowsItsPicture() {
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        assertEquals("商城", shop.getTitle().toString());
        ImageView detail = (ImageView) shop.findViewById(R.id.iv_detail);
        assertEquals(View.VISIBLE, detail.getVisibility());
        // A height above zero shows the picture was actually laid out, not just marked visible.
        assertTrue(detail.getHeight() > 0);
    }
}
