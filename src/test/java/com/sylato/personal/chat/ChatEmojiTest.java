/*
 * Checks emoji handling in chat. EmojiUtil accepts only a whole string "[ee_N]" with N from 1 to
 * 100. buildEmojiSpannable puts an ImageSpan only over such tokens and leaves invalid ones as
 * text. In a live chat screen, the first panel page has twenty emoji keys and a delete key at
 * position 20. An emoji key inserts its token at the cursor. Delete removes a whole valid token
 * ending at the cursor, otherwise one character, and nothing at position 0.
 */
package com.sylato.personal.chat;

import static com.sylato.personal.ServerTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.GridView;

import com.sylato.personal.R;
import com.sylato.personal.ServerTestSupport;
import com.sylato.personal.chat.emoji.EmojiUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The emoji tokens "[ee_N]" (N 1..100), and the emoji panel's keys in the chat's input box. */
@RunWith(RobolectricTestRunner.class)
public class ChatEmojiTest {

    @Rule
    public final TestRule cleanSlate = ServerTestSupport.cleanSlate();

    @Test
    public void onlyTokensOneToAHundredAreEmojiAndShowAsImages() {
        assertTrue(EmojiUtil.isEmojiText("[ee_1]"));
        assertTrue(EmojiUtil.isEmojiText("[ee_100]"));
        // 0 and 101 fall just outside the range. The unclosed token and the one after a letter
        // show the check is on the whole string, not a search inside it.
        assertFalse(EmojiUtil.isEmojiText("[ee_0]"));
        assertFalse(EmojiUtil.isEmojiText("[ee_101]"));
        assertFalse(EmojiUtil.isEmojiText("[ee_1"));
        assertFalse(EmojiUtil.isEmojiText("a[ee_1]"));
        // Of the three tokens, "[ee_101]" gets no span, so two spans remain, in text order:
        // "[ee_5]" then "[ee_100]".
        Spannable text = EmojiUtil.buildEmojiSpannable(RuntimeEnvironment.getApplication(), "a[ee_5]b[ee_101][ee_100]");
        ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(2, images.length);
        assertEquals("[ee_5]", text.subSequence(text.getSpanStart(images[0]), text.getSpanEnd(images[0])).toString());
        assertEquals("[ee_100]", text.subSequence(text.getSpanStart(images[1]), text.getSpanEnd(images[1])).toString());
    }

    @Test
    public void panelInsertsAtTheCursorAndDeleteTakesAWholeTokenOrOneCharacter() {
        ServerTestSupport.signInNewUser();
        ActivityController<ChatV2Activity> screen = Robolectric.buildActivity(ChatV2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatV2Activity.class).putExtra("room_id", "601")).setup();
        ChatV2Activity chat = screen.get();
        chat.findViewById(R.id.iv_emoji).performClick();
        // The pager's grid pages exist only after the emoji panel opens.
        idleUntil(() -> chat.mViewPager.getChildCount() > 0);
        GridView firstPage = (GridView) chat.mViewPager.getChildAt(0);
        assertEquals(21, firstPage.getAdapter().getCount()); // ee_1..ee_20 and the delete key
        EditText box = chat.mEtContent;

        box.setText("ab");
        // The cursor sits between "a" and "b", so key 0 (ee_1) lands there and not at the end.
        box.setSelection(1);
        firstPage.performItemClick(null, 0, 0);
        assertEquals("a[ee_1]b", box.getText().toString());

        box.setText("x[ee_1]");
        // With the cursor at 7, right after "[ee_1]", delete removes all six characters of the
        // token.
        box.setSelection(7);
        firstPage.performItemClick(null, 20, 0);
        assertEquals("x", box.getText().toString());
        box.setText("a[b");
        box.setSelection(3);
        // "a[b" ends in a plain letter, so delete takes only "b".
        firstPage.performItemClick(null, 20, 0);
        assertEquals("a[", box.getText().toString());
        box.setText("[ee_101]");
        box.setSelection(8);
        // "[ee_101]" is not a valid token, so delete takes just the closing bracket.
        firstPage.performItemClick(null, 20, 0);
        assertEquals("[ee_101", box.getText().toString());
        // At position 0 there is nothing before the cursor, and the text stays as it was.
        box.setSelection(0);
        firstPage.performItemClick(null, 20, 0);
        assertEquals("[ee_101", box.getText().toString());
        // The chat screen is taken through pause, stop and destroy, so its lifecycle ends inside
        // the test.
        screen.pause().stop().destroy();
    }
}
