/*
 * Shows the user's messages as a pull-to-refresh list that loads one page at a time. onViewCreated
 * binds the views, attaches the adapter and requests page 1. Pull-down requests page 1 again, and
 * pull-up requests the page after pageIndex. Each reply comes back through onMessage. It sets
 * pageIndex from the server's page number, clears the list when that page is 1, appends the rows,
 * and turns pull-up on or off by the reply's next flag. Tapping a row marks it read and lowers the
 * app-wide count when it was unread, then may open the linked topic.
 */
package com.sylato.personal.usercenter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylato.personal.App;
import com.sylato.personal.BaseFragment;
import com.sylato.personal.R;
import com.sylato.personal.common.Router;
import com.sylato.personal.http.DataAdapter;
import com.sylato.personal.http.DataCallback;
import com.sylato.personal.http.api.MessageData;
import com.sylato.personal.http.api.MessageListResult;
import com.sylato.personal.utils.Hint;
import com.sylato.personal.widget.LoadingDialog;

import java.util.ArrayList;

/**
 * Paged list of the user's messages. Each page is requested through dataAdapter, and the reply
 * arrives in onMessage as what 1032.
 */
public class MessageListFragment extends BaseFragment implements DataCallback {
    @InjectView(R.id.list_user)
    PullToRefreshListView mListView;
    @InjectView(R.id.tv_empty)
    TextView mEmptyTextView;

    MessageListAdapter messageAdapter;

    /**
     * Backing list handed to messageAdapter in onViewCreated; onMessage clears and appends to it
     * before notifying the adapter.
     */
    private ArrayList<MessageData> messages = new ArrayList<>();

    DataAdapter dataAdapter;
    private LoadingDialog loadingDialog = null;
    /**
     * Page the list last showed, as reported by the server; pull-up asks for this plus one.
     */
    int pageIndex = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the fields are used below, since mListView and mEmptyTextView are null
        // until injected.
        ButterKnife.inject(this, view);
        messageAdapter = new MessageListAdapter(getActivity());
        messageAdapter.setData(messages);
        mListView.setAdapter(messageAdapter);
        mEmptyTextView.setText("亲，您尚未收到消息。");
        // The empty view appears whenever the adapter has no rows, for example before the first
        // reply arrives.
        mListView.setEmptyView(mEmptyTextView);

        dataAdapter = new DataAdapter(this, getActivity(), this);
        loadingDialog = LoadingDialog.create(getActivity());
        // The dialog is built here but shown elsewhere; its cancel drops the pending requests.
        loadingDialog.setOnCancelListener(new LoadingCancelListener(this));
        // First load uses pageIndex, which is still 1 here, so the first reply starts a fresh
        // list.
        dataAdapter.getMessageList(pageIndex);
        mListView.setOnRefreshListener(new RefreshListener(this));

        mListView.setOnItemClickListener(new MessageClickListener(this));
    }

    @Override
    public void onMessage(Message msg) {
        // Only 1032 is handled; replies with any other code, such as one from the getUserInfo call
        // on click, fall through unhandled.
        switch (msg.what) {
            case 1032:
                MessageListResult messageListResult = (MessageListResult) msg.obj;
                if (messageListResult != null) {
                    if (messageListResult.getRet() == 0) {
                        // The server's page number replaces the local one. A reply for page 3 sets
                        // pageIndex to 3 and appends, while a reply for page 1 sets it to 1 and
                        // clears the list first.
                        pageIndex = messageListResult.getData().getPageIndex();
                        if (pageIndex == 1) {
                            messages.clear();
                        }
                        messages.addAll(messageListResult.getData().getData());
                        messageAdapter.notifyDataSetChanged();
                        // onRefreshComplete is called in every branch, so the pull spinner stops
                        // on success, on error and on a null result.
                        mListView.onRefreshComplete();
                        // Only allow pulling up when another page exists
                        if (messageListResult.getData().getNext()) {
                            mListView.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    } else {
                        mListView.onRefreshComplete();
                        // On a nonzero ret the list and pageIndex stay as they were, and the
                        // server's msg is shown as a toast.
                        Hint.showShort(getActivity(), messageListResult.getMsg());
                    }
                } else {
                    mListView.onRefreshComplete();
                }
                break;
            default:
                break;
        }
    }

    static class LoadingCancelListener implements DialogInterface.OnCancelListener {
        final MessageListFragment fragment;

        LoadingCancelListener(MessageListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            // Cancelling the loading dialog abandons every request pending on dataAdapter.
            fragment.dataAdapter.cancelAll();
        }
    }

    /**
     * Pull-down always restarts from page 1; pull-up asks for the page after the last one loaded.
     * Pull-up is only possible while onMessage has the mode set to BOTH.
     */
    static class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
        final MessageListFragment fragment;

        RefreshListener(MessageListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            fragment.dataAdapter.getMessageList(1);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // With pageIndex 2, pull-up asks for page 3. pageIndex only changes once the reply
            // arrives.
            fragment.dataAdapter.getMessageList(fragment.pageIndex + 1);
        }
    }

    static class MessageClickListener implements AdapterView.OnItemClickListener {
        final MessageListFragment fragment;

        MessageClickListener(MessageListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The item is fetched through the parent's adapter at the clicked position. Anything
            // that is null or not a MessageData is ignored.
            Object item = parent.getAdapter().getItem(position);
            if (item != null && item instanceof MessageData) {
                MessageData data = (MessageData)item;
                // The read flag and the app-wide count change locally before the request, so the row
                // redraws at once; only an unread message lowers the count.
                if (!data.getIsRead()) App.getInstance().decreaseMessageTotal();
                data.setIsRead(true);
                fragment.messageAdapter.notifyDataSetChanged();
                // Sends the message id through getUserInfo after the local update.
                fragment.dataAdapter.getUserInfo(data.getId());
                // Notices of a follow, an invitation or a prize have no topic to open.
                if (data.getTopic() != null)
                    Router.openTopicDetail(fragment.getActivity(), data.getTopic().getId(), data.getTopic().getTitle(), data.getTopic().getEffect(), data.getTopic().getTags());
            }
        }
    }
}
