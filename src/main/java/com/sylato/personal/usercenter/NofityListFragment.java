/*
 * Shows a pull-to-refresh list of the users the current user has chats with, loaded page by page.
 * onViewCreated binds the views, sets up UserListAdapter on the shared users list and requests
 * page 1. Pull-down reloads page 1, and pull-up asks for the page after pageIndex. onMessage takes
 * each reply, updates pageIndex, clears on page 1, appends the users and sets the pull mode from
 * the next flag. Tapping a user sends a state request, lowers the app-wide message count and opens
 * the chat with that user.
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
import com.sylato.personal.http.api.Author;
import com.sylato.personal.http.api.MessageUserListResult;
import com.sylato.personal.utils.Hint;
import com.sylato.personal.widget.LoadingDialog;

import java.util.ArrayList;

/**
 * Paged list of users the current user has messages with. Requests go through dataAdapter, and
 * the reply arrives in onMessage as what 1033.
 */
public class NofityListFragment extends BaseFragment implements DataCallback {
    @InjectView(R.id.list_user)
    PullToRefreshListView mListView;
    @InjectView(R.id.tv_empty)
    TextView mEmptyTextView;
    /**
     * Backing list handed to userAdapter; onMessage clears and appends to it before notifying.
     */
    private ArrayList<Author> users = new ArrayList<>();
    private UserListAdapter userAdapter;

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
        ButterKnife.inject(this, view);
        userAdapter = new UserListAdapter(getActivity());
        userAdapter.setData(users);
        // Passes 0 as the attention mode.
        userAdapter.setAttentionMode(0);
        mListView.setAdapter(userAdapter);
        mEmptyTextView.setText("亲，您尚未有聊天记录。");
        mListView.setEmptyView(mEmptyTextView);

        dataAdapter = new DataAdapter(this, getActivity(), this);
        loadingDialog = LoadingDialog.create(getActivity());
        loadingDialog.setOnCancelListener(new LoadingCancelListener(this));
        // pageIndex is still 1 here, so the first reply resets the list.
        dataAdapter.getMessageUserList(pageIndex);
        mListView.setOnRefreshListener(new RefreshListener(this));

        mListView.setOnItemClickListener(new UserClickListener(this));
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            // Only 1033 is handled; any other reply code is ignored.
            case 1033:
                MessageUserListResult messageListResult = (MessageUserListResult) msg.obj;
                if (messageListResult != null) {
                    if (messageListResult.getRet() == 0) {
                        // A reply for page 1 clears users before appending, so pull-down replaces
                        // the list rather than duplicating it.
                        pageIndex = messageListResult.getData().getPageIndex();
                        if (pageIndex == 1) {
                            users.clear();
                        }
                        users.addAll(messageListResult.getData().getUsers());
                        userAdapter.notifyDataSetChanged();
                        mListView.onRefreshComplete();
                        // Only allow pulling up when another page exists
                        if (messageListResult.getData().getNext()) {
                            mListView.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    } else {
                        // On a nonzero ret the list and pageIndex stay as they were, and the
                        // server's msg is shown as a toast.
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

    static class LoadingCancelListener implements DialogInterface.OnCancelListener {
        final NofityListFragment fragment;

        LoadingCancelListener(NofityListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            // Cancelling the loading dialog abandons every request pending on dataAdapter.
            fragment.dataAdapter.cancelAll();
        }
    }

    static class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
        final NofityListFragment fragment;

        RefreshListener(NofityListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            fragment.dataAdapter.getMessageUserList(1);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // With pageIndex 4, pull-up asks for page 5. pageIndex only changes once the reply
            // arrives.
            fragment.dataAdapter.getMessageUserList(fragment.pageIndex + 1);
        }
    }

    static class UserClickListener implements AdapterView.OnItemClickListener {
        final NofityListFragment fragment;

        UserClickListener(NofityListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object item = parent.getAdapter().getItem(position);
            // Items that are null or not an Author are ignored.
            if (item != null && item instanceof Author) {
                Author data = (Author)item;
                fragment.dataAdapter.getUserState(data.getUid());
                // The count is lowered on every click, with no read-state check, so opening the
                // same chat twice lowers it twice.
                App.getInstance().decreaseMessageTotal();
                Router.openChat(fragment.getActivity(), data.getUid());
            }
        }
    }
}
