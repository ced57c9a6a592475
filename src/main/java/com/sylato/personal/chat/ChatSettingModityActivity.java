/*
 * Edits one text setting of a chat room, chosen by the type extra, and saves it to the server.
 * onCreate picks the screen title and prefills the box from the content extra. The right-side text
 * action checks the trimmed input and sends it through the data adapter. onMessage handles the
 * reply, and on success it posts a ChatInfoChangeEvent on the EventBus and closes.
 */
package com.sylato.personal.chat;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.f2prateek.dart.Dart;
import com.f2prateek.dart.InjectExtra;
import com.sylato.personal.App;
import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.event.ChatInfoChangeEvent;
import com.sylato.personal.http.api.BaseResult;
import com.sylato.personal.utils.Hint;

import de.greenrobot.event.EventBus;

public class ChatSettingModityActivity extends BaseActivity {
    public static final String EXTRA_ROOM_ID = "room_id";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_CONTENT = "content";
    /**
     * Values expected in the type extra. Each one selects a title in onCreate and a request in
     * onRightTextClick.
     */
    public static final String TYPE_TITLE = "type_title";
    public static final String TYPE_DES = "type_des";
    public static final String TYPE_ANNOUNCEMENT = "type_announcement";


    @InjectView(R.id.edittext)
    EditText mEditText;

    @InjectExtra(EXTRA_ROOM_ID)
    String mExtraRoomId;
    @InjectExtra(EXTRA_TYPE)
    String mExtraType;
    @InjectExtra(EXTRA_CONTENT)
    String mExtraContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_setting_modity);
        ButterKnife.inject(this);
        // Dart.inject must run before the equals checks below, because mExtraType stays null until
        // it does.
        Dart.inject(this);
        if (mExtraType.equals(TYPE_TITLE)) {
            setTitle("群名称");
        } else if (mExtraType.equals(TYPE_DES)) {
            setTitle("群简介");
        } else if (mExtraType.equals(TYPE_ANNOUNCEMENT)) {
            setTitle("群公告");
        }
        updateRightText("修改");
        setRightTextVisible(true);
        mEditText.setText(mExtraContent);
    }

    @Override
    protected void onRightTextClick() {
        super.onRightTextClick();
        // Input is trimmed first, so text made only of whitespace counts as empty and is rejected
        // without a request.
        String str = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(str)) {
            Hint.showShort(activityContext, "不能为空");
            return;
        }
        showLoading(true);
        if (mExtraType.equals(TYPE_TITLE)) {
            // modifyChatInfo takes the new value in one of two slots: a title goes in the fourth
            // argument and a description in the fifth, with the unused slots null.
            getDataAdapter().modifyChatInfo(App.getInstance().getAuthor().getUid(), mExtraRoomId, null, str, null);
        } else if (mExtraType.equals(TYPE_DES)) {
            getDataAdapter().modifyChatInfo(App.getInstance().getAuthor().getUid(), mExtraRoomId, null, null, str);
        } else if (mExtraType.equals(TYPE_ANNOUNCEMENT)) {
            // Announcements use a separate call that takes the text directly.
            getDataAdapter().modifyChatAnnouncement(App.getInstance().getAuthor().getUid(), mExtraRoomId, str);
        }
    }

    @Override
    public void onMessage(Message msg) {
        // BaseActivity sees the message first, and then the replies to the modify requests are
        // handled here.
        super.onMessage(msg);
        switch (msg.what) {
            // results of the modify requests
            case 1080:
            case 1084:
                showLoading(false);
                BaseResult br = (BaseResult) msg.obj;
                if (null != br) {
                    if (br.getRet() == 0) {
                        Hint.showShort(activityContext, "修改成功");
                        // Posted so that any EventBus subscriber for ChatInfoChangeEvent learns
                        // the room changed. It is sent before finish closes this screen.
                        EventBus.getDefault().post(new ChatInfoChangeEvent());
                        finish();
                    } else {
                        Hint.showShort(activityContext, br.getMsg());
                    }
                }
                break;

        }
    }

}
