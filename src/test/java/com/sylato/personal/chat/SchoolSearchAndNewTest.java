/*
 * Checks school search and creating a school from an empty search against the test server. A
 * keyword search must return only matching schools. A search for a new, unique name shows the
 * empty-result layout, whose button opens the create screen with that name already filled in.
 * Creation then uploads an avatar from the gallery and rejects a blank name. The created school is
 * read back from the server by the id handed to the next screen.
 */
package com.sylato.personal.chat;

import static com.sylato.personal.ServerTestSupport.idleUntil;
import static com.sylato.personal.ServerTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.sylato.personal.App;
import com.sylato.personal.R;
import com.sylato.personal.ServerTestSupport;
import com.sylato.personal.http.ServerHosts;
import com.sylato.personal.http.api.SchoolDetailResult;
import com.sylato.personal.utils.SharedUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** G2: searching schools, and creating one from an empty search (avatar upload, name required). */
@RunWith(RobolectricTestRunner.class)
public class SchoolSearchAndNewTest {

    @Rule
    public final TestRule cleanSlate = ServerTestSupport.cleanSlate();

    @Test
    public void searchFindsSchoolsAndAnEmptyResultLeadsToANewSchool() throws Exception {
        ServerTestSupport.signIn("lily", "lily123");
        // The create flag is stored before the search screen is built, ahead of the new-school
        // button used later.
        SharedUtil.getInstance(App.getInstance()).setCanSchoolCreate(true);
        SchoolSearchActivity search = Robolectric.buildActivity(SchoolSearchActivity.class).setup().get();
        // The initial list has to load before a keyword is searched, so the filtered result
        // replaces it rather than racing it.
        idleUntil(() -> !search.schools.isEmpty());
        search.mEtKey.setText("复旦");
        search.mEtKey.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waiting for a non-empty list in which every school mentions the key in its title or
        // description proves the filter applied. An empty list would pass allMatch alone.
        idleUntil(() -> !search.schools.isEmpty() && search.schools.stream().allMatch(s -> (s.getTitle() + s.getDes()).contains("复旦")));
        assertTrue(search.schools.stream().anyMatch(s -> s.getTitle().equals("复旦护肤帮")));

        // The nanoTime suffix makes a name that no school has yet, so the search must come back
        // empty.
        String name = "新帮" + System.nanoTime();
        search.mEtKey.setText(name);
        search.mEtKey.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> search.mLayoutResultNull.getVisibility() == View.VISIBLE);
        assertEquals("无结果，你可以现在去", search.mTvNoData.getText().toString());
        search.mBtnNewSchool.performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();

        SchoolNewActivity create = Robolectric.buildActivity(SchoolNewActivity.class, intent).setup().get();
        EditText nameBox = (EditText) create.findViewById(R.id.et_name);
        assertEquals(name, nameBox.getText().toString());
        create.findViewById(R.id.iv_avatar).performClick();
        ServerTestSupport.pickFromGallery(create, ServerTestSupport.writePicture("avatar.jpg", 400, 300));
        idleUntil(() -> create.avatarUrl != null);
        // The upload finishes asynchronously, and its URL is expected on the image host with the
        // "1001-" prefix.
        assertTrue(create.avatarUrl.startsWith(ServerHosts.imageBaseUrl + "1001-"));

        // Two spaces count as no name, so the name check looks past whitespace even though the
        // description is filled in.
        nameBox.setText("  ");
        ((EditText) create.findViewById(R.id.et_description)).setText("我们的帮");
        create.findViewById(R.id.title_bar_right_text).performClick();
        assertEquals("帮名称不能为空", ShadowToast.getTextOfLatestToast());
        nameBox.setText(name);
        create.findViewById(R.id.title_bar_right_text).performClick();
        // A successful save finishes the create screen, and the screen it starts carries the new
        // school's id under "school_id".
        idleUntil(create::isFinishing);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        String schoolId = shadowOf(create).getNextStartedActivity().getStringExtra("school_id");
        SchoolDetailResult detail = (SchoolDetailResult) reply(1075, d -> d.loadSchoolDetail("", schoolId));
        assertEquals(name, detail.getData().getDetail().getTitle());
        // The server's copy must keep both the typed name and the exact uploaded avatar URL.
        assertEquals(create.avatarUrl, detail.getData().getDetail().getImg());
    }
}
