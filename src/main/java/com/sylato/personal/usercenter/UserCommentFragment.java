/*
 * Lists the comments written by a user, page by page, in a pull-to-refresh list. onCreate reads an
 * optional uid from the arguments. onViewCreated wires up the adapter, the refresh and click
 * listeners, the loading dialog and the EventBus, then requests page 1 through DataAdapter.
 * Results come back through onMessage, which replaces or extends the shared comments list and
 * turns pull-up paging on or off from the result's next flag. A CosmeticCommentChangeEvent updates
 * a matching row in place, and tapping a row opens that cosmetic's detail screen.
 */
package com.sylato.personal.usercenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.f2prateek.dart.Dart;
import com.f2prateek.dart.InjectExtra;
import com.f2prateek.dart.Optional;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylato.personal.App;
import com.sylato.personal.BaseFragment;
import com.sylato.personal.R;
import com.sylato.personal.cosmetics.CosmeticsDetailActivity;
import com.sylato.personal.event.CosmeticCommentChangeEvent;
import com.sylato.personal.http.DataAdapter;
import com.sylato.personal.http.DataCallback;
import com.sylato.personal.http.api.Author;
import com.sylato.personal.http.api.UserComment;
import com.sylato.personal.http.api.UserCommentResult;
import com.sylato.personal.utils.TimeUtils;
import com.sylato.personal.widget.LoadingDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class UserCommentFragment extends BaseFragment implements DataCallback {
    @InjectView(R.id.list_cosmetics)
    PullToRefreshListView mListView;

    @InjectView(R.id.tv_empty)
    TextView mEmptyTextView;

    DataAdapter dataAdapter;


    /**
     * Backing list handed to the adapter. onMessage and onEvent change it and then call
     * notifyDataSetChanged.
     */
    private final List<UserComment> comments = new ArrayList<>();

    private UserCommentAdapter adapter;

    /**
     * Last page loaded. Pull-up requests currentPage + 1 without changing this field, and
     * onMessage sets it from the result, so a pull-up that gets no result asks for the same page
     * next time. Pull-down resets it to 1 before requesting.
     */
    int currentPage = 1;

    private LoadingDialog loadingDialog = null;

    @InjectExtra("uid")
    @Optional
    String mUid = null;

    // Reads the optional "uid" extra from the fragment arguments
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            Dart.inject(this, bundle);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_user_comment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);

        Author author = App.getInstance().getAuthor();
        // The first message is used only when a logged-in author's uid equals mUid. A null mUid or
        // no login picks the second message.
        if (author != null && mUid != null && author.getUid().equals(mUid)) {
            mEmptyTextView.setText("亲，您尚未有点评过的产品");
        } else {
            mEmptyTextView.setText("亲，他尚未有点评过的产品");
        }

        dataAdapter = new DataAdapter(this, getActivity(), this);

        loadingDialog = LoadingDialog.create(getActivity());
        // Cancelling the dialog cancels every pending request on dataAdapter, not only the
        // comment load.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dataAdapter.cancelAll();
            }
        });

        adapter = new UserCommentAdapter(getActivity());
        mListView.setAdapter(adapter);
        adapter.setData(comments);

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // Reload from the first page
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage = 1;
                loadComments(currentPage);
            }

            // Load the next page
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadComments(currentPage + 1);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any position whose item is null or not a UserComment is ignored.
                Object obj = parent.getAdapter().getItem(position);
                if (obj != null && obj instanceof UserComment) {
                    UserComment comment = (UserComment) obj;
                    Intent intent = new Intent(getActivity(), CosmeticsDetailActivity.class);
                    intent.putExtra("BUNDLE_KEY_COSMETICS_ID", comment.getCosmetic().getId());
                    startActivity(intent);
                }
            }
        });

        loadComments(currentPage);

        mListView.setEmptyView(mEmptyTextView);

        EventBus.getDefault().register(this);
    }

    // Stop receiving comment change events
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Updates only the first comment whose cosmetic id matches. The count and score are always
     * overwritten, but the content is replaced only when the event carries non-empty text, so an
     * event with no text keeps the old comment.
     */
    public void onEvent(CosmeticCommentChangeEvent event) {
        for (UserComment comment : comments) {
            if (comment.getCosmetic().getId() == event.getCosmeticId()) {
                comment.getCosmetic().setCommentNum(event.getCommentCount());
                comment.getCosmetic().setScore(event.getScore());
                if (!TextUtils.isEmpty(event.getContent())) {
                    comment.setContent(event.getContent());
                }
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    private void loadComments(int page) {
        dataAdapter.getUserComments(page, mUid);
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            // Branch for a reply whose obj is a UserCommentResult. Other message codes are
            // ignored.
            case 1014:
                showLoading(false);
                UserCommentResult result = (UserCommentResult) msg.obj;
                if (result != null) {
                    // Only the pull-from-start loading layout gets the update-time label.
                    ILoadingLayout layout = mListView.getLoadingLayoutProxy(true, false);
                    layout.setLastUpdatedLabel(TimeUtils.formatUpdateTime(
                            getActivity(),
                            Calendar.getInstance().getTimeInMillis()));

                    currentPage = result.getRequestPage();

                    // Page 1 replaces the list and any other page appends to it. For example,
                    // after pages 1 and 2 have loaded, a pull-down result for page 1 clears both
                    // before adding the new rows.
                    if (result.getRequestPage() == 1) {
                        comments.clear();
                    }
                    comments.addAll(result.getData());
                    adapter.notifyDataSetChanged();

                    // With no further page, PULL_FROM_START leaves only pull-down enabled, so
                    // loadComments(currentPage + 1) can no longer be triggered.
                    if (result.getNext()) {
                        mListView.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                }
                // Runs even when result is null, so the refresh indicator is stopped either way.
                mListView.onRefreshComplete();
                break;

            default:
                break;
        }
    }

    /**
     * DataCallback hook. It recreates the dialog if it is missing before showing it.
     */
    @Override
    public void showLoading(boolean show) {
        if (show) {
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog.create(getActivity());
            }

            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }
}
