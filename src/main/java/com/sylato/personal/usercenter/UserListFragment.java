/*
 * Shows a paged list of users fetched from the URL path given in its arguments, with pull down to
 * reload and pull up for the next page. onViewCreated injects the views and extras, builds the
 * adapter over authors, and requests page 1 through dataAdapter. Replies come back to onMessage,
 * which merges the rows, chooses the adapter's attention mode, and decides whether more pages can
 * be pulled. For the current user's idols list, FollowStatusChangeEvent adds or removes rows. That
 * subscription lasts from onViewCreated until onDestroyView.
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

import com.f2prateek.dart.Dart;
import com.f2prateek.dart.InjectExtra;
import com.f2prateek.dart.Optional;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylato.personal.BaseFragment;
import com.sylato.personal.R;
import com.sylato.personal.common.Router;
import com.sylato.personal.event.FollowStatusChangeEvent;
import com.sylato.personal.http.DataAdapter;
import com.sylato.personal.http.DataCallback;
import com.sylato.personal.http.api.Author;
import com.sylato.personal.http.api.UsersResult;
import com.sylato.personal.utils.Hint;
import com.sylato.personal.widget.LoadingDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class UserListFragment extends BaseFragment implements DataCallback {

    /**
     * These keys match the ones read by the extra injector. The required empty-hint key is used as
     * a literal string, not through a constant.
     */
    public static final String EXTRA_URL = "intent_url";
    public static final String EXTRA_UID = "intent_uid";
    public static final String EXTRA_IS_MYSELF = "intent_is_myself";

    @InjectView(R.id.list_user)
    PullToRefreshListView mListView;

    @InjectView(R.id.tv_empty)
    TextView mEmptyTextView;

    @InjectExtra(EXTRA_URL)
    String mUrl;

    @InjectExtra(EXTRA_IS_MYSELF)
    @Optional
    Boolean mIsMyself;

    @InjectExtra("intent_empty_hint")
    String mEmptyHint;

    @InjectExtra(EXTRA_UID)
    @Optional
    String mUid = null;

    private UserListAdapter adapter;
    DataAdapter dataAdapter;
    /**
     * This is the list passed to adapter.setData. onMessage and onEvent change it and then call
     * notifyDataSetChanged.
     */
    private ArrayList<Author> authors = new ArrayList<Author>();
    private LoadingDialog loadingDialog = null;
    /**
     * Holds the page number of the last successful reply and starts at 1.
     */
    int currentPage = 1;

    private boolean emptyViewSet = false;
    /**
     * Runs once, on the first reply. Until then the empty text stays detached, so it does not show
     * while the first page is still loading.
     */
    public void bindEmptyView() {
        if (!emptyViewSet) {
            emptyViewSet = true;
            mListView.setEmptyView(mEmptyTextView);
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);

        // This default remains only when there are no arguments. With a bundle, Dart.inject
        // overwrites it, and throws if intent_empty_hint is missing.
        mEmptyHint = getString(R.string.common_empty_hint);
        Bundle bundle = getArguments();
        if (bundle != null) {
            Dart.inject(this, bundle);
        }

        mEmptyTextView.setText(mEmptyHint);
        adapter = new UserListAdapter(getActivity());
        adapter.setData(authors);
        mListView.setAdapter(adapter);

        dataAdapter = new DataAdapter(this, getActivity(), this);
        loadingDialog = LoadingDialog.create(getActivity());
        // Cancelling the loading dialog also cancels every pending request on dataAdapter.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dataAdapter.cancelAll();
            }
        });

        showLoading(true);
        dataAdapter.getUsersPage(mUrl, currentPage, mUid);

        // Both pull directions reuse mUrl and mUid, so they always page through the same list.
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Starts over at page 1; the page-1 response then clears the old rows.
                currentPage = 1;
                dataAdapter.getUsersPage(mUrl, currentPage, mUid);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // currentPage moves forward only when a page arrives. A second request sent
                // before then asks for the same page again.
                dataAdapter.getUsersPage(mUrl, currentPage + 1, mUid);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through the parent's adapter rather than from authors, so
                // position stays correct under any wrapping adapter. Items that are not an Author
                // are ignored.
                Object object = parent.getAdapter().getItem(position);
                if (null != object && object instanceof Author) {
                    Author author = (Author) object;
                    Router.openUserDetail(getActivity(), author);
                }
            }
        });

        // Paired with the unregister in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onMessage(Message message) {
        switch (message.what) {
            case 1021:
                // Every reply, whether it succeeded or not, binds the empty view, closes the
                // loading dialog and ends the pull animation.
                bindEmptyView();
                showLoading(false);
                UsersResult result = (UsersResult) message.obj;
                if (result != null) {
                    if (result.getRet() == 0) {
                        // The page number comes from the reply, not from the request. For example,
                        // after pages 1 and 2 a pull down gets a reply for page 1, which clears
                        // authors before adding the fresh rows.
                        currentPage = result.getRequestPage();
                        if (currentPage == 1) {
                            authors.clear();
                        }

                        authors.addAll(result.getData());
                        // Boolean.TRUE.equals treats a null mIsMyself as false, so only the
                        // current user's own idols or fans list gets a tappable attention button.
                        if (mUrl.equals("user/idols") && Boolean.TRUE.equals(mIsMyself)) {
                            adapter.setAttentionMode(UserListAdapter.MODE_IDOLS);
                        } else if (mUrl.equals("user/fans") && Boolean.TRUE.equals(mIsMyself)) {
                            adapter.setAttentionMode(UserListAdapter.MODE_FANS);
                        } else {
                            adapter.setAttentionMode(UserListAdapter.MODE_NONE);
                        }

                        adapter.notifyDataSetChanged();
                        mListView.onRefreshComplete();
                        // Pulling up is enabled only while the server reports a further page.
                        // Otherwise only pull down stays active.
                        if (result.getNext()) {
                            mListView.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    } else {
                        mListView.onRefreshComplete();
                        Hint.showShort(getActivity(), result.getMsg());
                    }
                } else {
                    mListView.onRefreshComplete();
                }
                break;

            default:
                break;
        }
        
    }
    
    public void onEvent(FollowStatusChangeEvent event) {
        // Only the current user's idols list reacts to follow changes.
        if (mUrl.equals("user/idols") && Boolean.TRUE.equals(mIsMyself)) {
            if (!event.isFollow()) {
                for (Author author : authors) {
                    // Only the first row with a matching uid is removed. The break also stops
                    // iterating over a list that was just changed.
                    if (author.getUid().equals(event.getUser().getUid())) {
                        authors.remove(author);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            } else {
                boolean isContyn = false;
                // When following, the user is inserted at the top only if no row already has that
                // uid, so repeated events add no duplicate.
                for (Author author : authors) {
                    if (author.getUid().equals(event.getUser().getUid())) {
                        isContyn = true;
                    }
                }
                
                if (!isContyn) {
                    authors.add(0, event.getUser());
                    adapter.notifyDataSetChanged();
                }
                
            }
        }

    }

    /**
     * The dialog is created lazily for showing. Dismissing relies on onViewCreated having already
     * created it.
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
