/*
 * Shows a paged conversation with the user given by the toUid extra. History pages are requested
 * through the data adapter and arrive in onMessage as result 1037. Each page is merged into the
 * shared messages list, with time-divider entries between groups of messages. Sent messages are
 * appended locally, with a divider when needed, before the send request goes out. Pulling down the
 * list loads the next older page until the server reports no more.
 */
package com.sylato.personal.usercenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.f2prateek.dart.Dart;
import com.f2prateek.dart.InjectExtra;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylato.personal.App;
import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.http.api.ChatMessage;
import com.sylato.personal.http.api.ChatMessageResult;
import com.sylato.personal.utils.CommonUtils;
import com.sylato.personal.utils.Hint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ChatActivity extends BaseActivity {

    @InjectView(R.id.list_chat)
    PullToRefreshListView mListView;
    @InjectView(R.id.ed_content)
    EditText mEdContent;
    @InjectView(R.id.btn_send)
    Button mBtnSend;

    @InjectExtra("toUid")
    String mToUid;

    private ChatListAdapter adapter;
    /**
     * Display order runs from top to bottom, with time-divider entries mixed in. The adapter holds
     * this same list, so every change must be followed by notifyDataSetChanged.
     */
    private final ArrayList<ChatMessage> messages = new ArrayList<>();
    /**
     * Last page number reported by the server; a pull asks for pageIndex + 1.
     */
    int pageIndex = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.inject(this);
        // Fills mToUid, which every chat request below needs.
        Dart.inject(this);

        setTitle(R.string.title_activity_chat);
        adapter = new ChatListAdapter(this);
        adapter.setData(messages);
        mListView.setAdapter(adapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The reply comes back through onMessage, which merges the older page at the top.
                getDataAdapter().getChatMessages(mToUid, pageIndex + 1);
            }
        });

        mListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Object obj = parent.getAdapter().getItem(position);
                if (obj != null && obj instanceof ChatMessage) {
                    final ChatMessage message = (ChatMessage) obj;
                    // Time dividers get no copy menu; returning false leaves the long press
                    // unhandled.
                    if (message.isTime()) {
                        return false;
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(ChatActivity.this);
                    String[] items = new String[]{"复制"};
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    CommonUtils.copyToClipboard(ChatActivity.this, message.getContent());
                                    Hint.showLong(ChatActivity.this, "已经复制到剪切板");

                                    break;
                            }
                        }
                    });
                    builder.create().show();

                    return true;
                }
                return false;
            }
        });

        showLoading(true);
        // A page number of 1 makes the result handler clear the list and scroll to the bottom.
        pageIndex = 1;
        getDataAdapter().getChatMessages(mToUid, pageIndex);
    }

    @OnClick(R.id.btn_send)
    void onSendClick() {
        final String content = mEdContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            mEdContent.setError("内容不能为空");
            return;
        }

        String uid = App.getInstance().getAuthor().getUid();
        boolean isAddTime = false;

        // A divider is added when the list is empty or the last entry is from someone else. It is
        // also added when our own last message is over 60 s old: 10:00:00 then 10:00:45 gives no
        // divider, but 10:01:30 is 90000 ms later and gets one. A parse error counts as no
        // divider.
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        if (messages.size() == 0) {
            isAddTime = true;
        } else {
            if (messages.get(messages.size() - 1).getUid().equals(uid)) {
                try {
                    Date lastMessageTime = sdf.parse(messages.get(messages.size() - 1).getTime());
                    if (date.getTime() - lastMessageTime.getTime() > 60 * 1000) {
                        isAddTime = true;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                isAddTime = true;
            }
        }

        String time = sdf.format(date.getTime());
        if (isAddTime) {
            ChatMessage chatTime = ChatMessage.timeMessage(time);
            messages.add(chatTime);
        }

        ChatMessage chatMessage = ChatMessage.message(time, content, uid);
        messages.add(chatMessage);
        // The message appears in the list before sendChatMessage is called.
        adapter.notifyDataSetChanged();

        mEdContent.setText("");
        mListView.getRefreshableView().setSelection(messages.size() - 1);

        getDataAdapter().sendChatMessage(mToUid, content);
    }

    /**
     * The last element of msgs is handled first and each is inserted at index 1, just under the
     * top entry, so msgs[0] ends up nearest the top. If the top divider is at most 60 s after the
     * message, it takes the message's time. Otherwise a new divider goes in at index 0. Example:
     * divider 10:05:00 and message 10:04:30 gives divider 10:04:30. A next message at 10:02:00 is
     * 150 s apart, so it gets a new 10:02:00 divider.
     */
    private void addHistoryMessages(List<ChatMessage> msgs) {
        boolean isAddTime;
        for (int i = msgs.size() - 1; i >= 0; i--) {
            isAddTime = false;
            ChatMessage msg = msgs.get(i);

            if (messages.size() == 0) {
                isAddTime = true;
            } else {
                ChatMessage lastMsg = messages.get(0);
                if (lastMsg.isTime()) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    try {
                        Date lastMessageTime = sdf.parse(lastMsg.getTime());
                        Date newMsgTime = sdf.parse(msg.getTime());
                        if (lastMessageTime.getTime() - newMsgTime.getTime() > 60 * 1000) {
                            isAddTime = true;
                        } else {
                            lastMsg.setTime(msg.getTime());
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    isAddTime = true;
                }
            }

            if (isAddTime) {
                ChatMessage msgTime = new ChatMessage();
                msgTime.setIsTime(true);
                msgTime.setTime(msg.getTime());

                messages.add(0, msgTime);
            }
            // Index 1 is valid here because a divider or an earlier entry always sits at index 0
            // by now.
            messages.add(1, msg);
        }
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        ChatMessageResult result;
        switch (msg.what) {
            // chat message page loaded
            case 1037:
                showLoading(false);
                result = (ChatMessageResult) msg.obj;
                if (result != null) {
                    if (result.getRet() == 0) {
                        pageIndex = result.getData().getMessages().getPageIndex();
                        // Page 1 replaces the whole list; later pages are merged on top of what is
                        // shown.
                        if (pageIndex == 1) {
                            messages.clear();
                        }
                        // Must come before notifyDataSetChanged, because the adapter's
                        // getItemViewType compares against the left author.
                        adapter.setAuthors(result.getData().getUser(), result.getData().getToUser());
                        addHistoryMessages(result.getData().getMessages().getData());
                        adapter.notifyDataSetChanged();

                        mListView.onRefreshComplete();
                        // Pulling stays enabled only while the server reports another page.
                        if (result.getData().getMessages().getNext()) {
                            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                        }
                        if (pageIndex == 1) {
                            // Only the first page jumps to the newest message; older pages keep
                            // the current scroll position.
                            mListView.getRefreshableView().setSelection(messages.size() - 1);
                        }
                    } else {
                        mListView.onRefreshComplete();
                        Hint.showShort(ChatActivity.this, result.getMsg());
                    }
                } else {
                    // A null result only ends the refresh indicator; loading was already hidden
                    // above.
                    mListView.onRefreshComplete();
                }
                break;
        }
    }
}
