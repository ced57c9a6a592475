package com.sylato.personal.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import com.sylato.personal.App;
import com.sylato.personal.ServerTestSupport;
import com.sylato.personal.http.api.Author;
import com.sylato.personal.http.api.BaseResult;
import com.sylato.personal.http.api.FollowResult;
import com.sylato.personal.http.api.UserDataResult;
import com.sylato.personal.http.api.UsersResult;
import com.sylato.personal.http.api.WrapperResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * DataAdapter against the running stand-in server (node stubs/server/server.js; the build points
 * hosts.api at it). Replies arrive on the main looper, which the test idles.
 */
@RunWith(RobolectricTestRunner.class)
public class DataAdapterServerTest {
    @Rule
    public final TestRule cleanSlate = ServerTestSupport.cleanSlate();

    private static final String PASSWORD = "secret42";

    private final List<Message> replies = new ArrayList<Message>();
    private DataAdapter dataAdapter;

    @Before
    public void setUp() {
        dataAdapter = new DataAdapter(this, RuntimeEnvironment.getApplication(), new DataCallback() {
            @Override
            public void onMessage(Message msg) {
                replies.add(Message.obtain(msg));
            }
        });
    }

    /** The reply with this code; fails on a network or parse error (obj null) or after 30 s. */
    private Object reply(int what) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < deadline) {
            for (Message message : replies) {
                if (message.what == what) {
                    replies.remove(message);
                    assertNotNull("request " + what + " failed", message.obj);
                    return message.obj;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        throw new AssertionError("no reply " + what);
    }

    /** Registers a new user and gives its name. */
    private String register() throws InterruptedException {
        String name = "u" + System.nanoTime();
        dataAdapter.bindAccount(name, PASSWORD, name + "@example.com");
        assertEquals(0, ((BaseResult) reply(1017)).getRet());
        return name;
    }

    private WrapperResult login(String name, String password) throws InterruptedException {
        dataAdapter.loginWithCredentials(name, password);
        return (WrapperResult) reply(1013);
    }

    @Test
    public void loginWithGoodAndWrongPassword() throws Exception {
        String name = register();

        WrapperResult wrong = login(name, "wrong-" + PASSWORD);
        assertNotEquals(0, wrong.getResult().getRet());
        assertTrue(wrong.getResult().getMsg().length() > 0);

        WrapperResult good = login(name, PASSWORD);
        UserDataResult result = (UserDataResult) good.getResult();
        assertEquals(0, result.getRet());
        assertNotNull(result.getData().getUid());
        assertEquals(Pair.create(name, PASSWORD), good.getParam());
    }

    @Test
    public void profileWithAvatarGoesUpAsMultipartAndRefreshesTheSignedInUser() throws Exception {
        String name = register();
        App.getInstance().saveAuthorWithCredentials(((UserDataResult) login(name, PASSWORD).getResult()).getData(), name, PASSWORD);
        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0, (byte) 0xff};
        File avatar = File.createTempFile("avatar", ".png");
        FileOutputStream out = new FileOutputStream(avatar);
        out.write(picture);
        out.close();

        dataAdapter.saveUserProfile(avatar, "小美" + name, "干性", "25", "f", "", "上海");
        assertEquals(0, ((BaseResult) reply(1019)).getRet());
        dataAdapter.refreshAuthorInfo(RuntimeEnvironment.getApplication());
        reply(1034);

        Author me = App.getInstance().getAuthor();
        assertEquals("小美" + name, me.getNick());
        InputStream in = new URL(me.getHead()).openStream();
        byte[] served = new byte[64];
        int length = in.read(served);
        in.close();
        assertArrayEquals(picture, Arrays.copyOf(served, length));
    }

    @Test
    public void followShowsInTheNextIdolsPage() throws Exception {
        String idolName = register();
        Author idol = ((UserDataResult) login(idolName, PASSWORD).getResult()).getData();
        String fanName = register();
        App.getInstance().saveAuthorWithCredentials(((UserDataResult) login(fanName, PASSWORD).getResult()).getData(), fanName, PASSWORD);

        dataAdapter.followUser(idol);
        FollowResult follow = (FollowResult) reply(1023);
        assertEquals(0, follow.getRet());
        assertTrue(follow.isFollow());
        assertSame(idol, follow.getFollowUser());

        dataAdapter.getUsersPage("user/idols", 1, null);
        UsersResult idols = (UsersResult) reply(1021);
        assertEquals(0, idols.getRet());
        assertEquals(1, idols.getRequestPage());
        assertEquals(1, idols.getData().size());
        assertEquals(idol.getUid(), idols.getData().get(0).getUid());
    }
}
