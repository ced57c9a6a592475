package com.sylato.personal.usercenter;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylato.personal.BaseFragment;
import com.sylato.personal.R;
import com.sylato.personal.http.DataAdapter;
import com.sylato.personal.http.DataCallback;
import com.sylato.personal.http.api.MessageData;
import com.sylato.personal.http.api.MessageListResult;
import com.sylato.personal.utils.Hint;
import com.sylato.personal.widget.LoadingDialog;

import java.util.ArrayList;

/**
 * Paged list of the user's messages. Each page is requested through dataAdapter7, and the reply
 * arrives in onMessage as what 1032.
 */
public class MessageListFragment extends BaseFragment implements DataCallback {
    @InjectView(R.id.list_user)
    PullToRefreshListView mListView;
    @InjectView(R.id.tv_empty)
    TextView mEmptyTextView;

    MessageListAdapter messageAdapter;

    /**
     * Shared with messageAdapter by reference, so onMessage changes it in place and then notifies
     * the adapter instead of replacing it.
     */
    private ArrayList<MessageData> messages = new ArrayList<>();

    DataAdapter dataAdapter7;
    private LoadingDialog loadingDialog = null;
    /**
     * Last page number the server reported as loaded. Pull-up asks for pageIndex + 1.
     */
    int pageIndex = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
        messageAdapter = new MessageListAdapter(getActivity());
        messageAdapter.setData(messages);
        mListView.setAdapter(messageAdapter);
        mEmptyTextView.setText("亲，您尚未收到消息。");
        mListView.setEmptyView(mEmptyTextView);

        dataAdapter7 = new DataAdapter(this, getActivity(), this);
        loadingDialog = LoadingDialog.create(getActivity());
        loadingDialog.setOnCancelListener(new MessageListFragment$1(this));
        // The first page loads as soon as the view exists. Later pages come only from the pull
        // listeners.
        dataAdapter7.getMessageList(pageIndex);
        mListView.setOnRefreshListener(new MessageListFragment$2(this));

        mListView.setOnItemClickListener(new MessageListFragment$3(this));
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 1032:
                MessageListResult messageListResult = (MessageListResult) msg.obj;
                if (messageListResult != null) {
                    if (messageListResult.getRet() == 0) {
                        // The page number is taken from the reply, not the request. A page-1 reply
                        // clears the list; a page-3 reply appends to pages 1 and 2.
                        pageIndex = messageListResult.getData().getPageIndex();
                        if (pageIndex == 1) {
                            messages.clear();
                        }
                        messages.addAll(messageListResult.getData().getData());
                        messageAdapter.notifyDataSetChanged();
                        // The pull animation is ended on every branch, including failure and a
                        // null result, so the list never stays in the refreshing state.
                        mListView.onRefreshComplete();
                        // Only allow pulling up when another page exists
                        if (messageListResult.getData().getNext()) {
                            mListView.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    } else {
                        // On failure the loaded items and pageIndex stay as they were, so the next
                        // pull-up asks for the same page again.
                        mListView.onRefreshComplete();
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

}
