/*
 * Shows a list of cosmetics that grows page by page. onViewCreated binds the views, injects the
 * arguments (overwriting defaults), picks the empty-text for the URL, wires the pull, scroll and
 * click listeners, asks the DataAdapter for page 1 and registers on the EventBus, which
 * onDestroyView undoes. Replies return through onMessage. Page 1 replaces the shared cosmetics
 * list and later pages are appended to it. The event handlers edit that same list in place.
 * refresh lets the host swap the query params and start again from page 1.
 */
package com.sylato.personal.cosmetics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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
import com.sylato.personal.App;
import com.sylato.personal.BaseFragment;
import com.sylato.personal.R;
import com.sylato.personal.event.CosmeticCommentChangeEvent;
import com.sylato.personal.event.CosmeticDislikeEvent;
import com.sylato.personal.event.CosmeticLikeEvent;
import com.sylato.personal.http.DataAdapter;
import com.sylato.personal.http.DataCallback;
import com.sylato.personal.http.api.Author;
import com.sylato.personal.http.api.Cosmetic;
import com.sylato.personal.http.api.CosmeticSearchResult;
import com.sylato.personal.utils.TimeUtils;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Paged cosmetic list driven by the URL and params in its arguments. Server pages arrive in
 * onMessage, and like, dislike and comment events edit the loaded items.
 */
public class CosmeticListFragment extends BaseFragment implements DataCallback {

    /**
     * Host callback used in choose mode, where a tapped cosmetic is handed back instead of opening
     * its detail screen.
     */
    public interface CosmeticChooseListener {
        void onCosmeticChosen(Cosmetic cosmetic);
    }

    @InjectView(R.id.list_cosmetics)
    PullToRefreshListView mListView;
    @InjectView(R.id.tv_empty)
    TextView mEmptyTextView;
    /**
     * Set only when the attached activity implements CosmeticChooseListener, and set back to null
     * in onDetach().
     */
    CosmeticChooseListener chooseListener;
    @InjectExtra(value = "intent_url")
    String mUrl;
    @InjectExtra(value = "intent_params")
    @Optional
    HashMap<String, String> mParams = null;
    @InjectExtra(value = "cosmetic_choose_mode")
    @Optional
    boolean mIsChooseMode = false;
    @InjectExtra(value = "intent_empty_hint")
    @Optional
    String mEmptyHint;
    private CosmeticsListAdapter adapter;
    DataAdapter dataAdapter;
    /**
     * Backing list for the adapter; onMessage and all three onEvent handlers edit it in place and
     * then notify the adapter.
     */
    private final List<Cosmetic> cosmetics = new ArrayList<Cosmetic>();
    /**
     * Last page number the server reported; pull-up asks for page + 1, and only a reply moves this
     * value.
     */
    int page = 1;

    //填充页面
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cosmetic_list, container, false);
    }

    //销毁
    @Override
    public void onDestroyView() {
        // Undoes the register call at the end of onViewCreated so no EventBus events reach a
        // fragment without views.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
        dataAdapter = new DataAdapter(this, getActivity(), this);
        // Default hint; the injector leaves it as is unless the arguments carry intent_empty_hint.
        mEmptyHint = "暂无合适商品";
        // 接受Intent 参数
        Bundle args = getArguments();
        // Dart throws IllegalStateException here when the arguments have no intent_url.
        if (args != null)
            Dart.inject(this,args);
        mEmptyTextView.setText(mEmptyHint);

        // 修改空提示框文字
        if(mUrl.equals("cosmetic/search")) {
            mEmptyTextView.setText("暂无合适商品");
        } else if (mUrl.equals("user/wtb")) {
            // With no params, the list is the logged-in user's own liked items, so a uid param is
            // built from the current author; when nobody is logged in the map stays empty and the
            // default hint remains.
            if (mParams == null) {
                mParams = new HashMap<String, String>();
                Author author = App.getInstance().getAuthor();
                if (author != null) { //登陆状态
                    // This uid is what the like and dislike handlers compare with the current
                    // author before editing the list.
                    mParams.put("uid", author.getUid());
                    mEmptyTextView.setText("亲，你尚未有喜欢的产品");
                }
            } else { //查看其他人喜欢产品
                mEmptyTextView.setText("亲，他尚未有喜欢的产品");
            }
        }
        adapter = new CosmeticsListAdapter(getActivity());  //  初始化Adapter
        mListView.setAdapter(adapter);
        // Hands the adapter the fragment's cosmetics list, which later replies and events change
        // before calling notifyDataSetChanged.
        adapter.setData(cosmetics);
        //设置刷新监听
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down starts again from page 1, and onMessage clears the list when page
                // 1 comes back.
                page = 1;
                dataAdapter.searchCosmeticsWithParams(mUrl, mParams, page);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page is not advanced here; onMessage sets it from the reply, e.g. with page 2
                // loaded this requests 3 and a successful reply makes page 3.
                dataAdapter.searchCosmeticsWithParams(mUrl, mParams, page + 1);
            }
        });
        //滑动监听，当滑动时图片停止加载
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Picasso picasso = Picasso.with(getActivity());
                // Image loads tagged with the activity keep running while idle or finger-scrolling
                // and pause only during a fling, which eases load while the list moves fast.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    picasso.resumeTag(getActivity());
                } else {
                    picasso.pauseTag(getActivity());
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // not use
            }
        });
        // 点击item 进入详情界面
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                // The item comes from the AdapterView's own adapter, so pos is read in that
                // adapter's positions; anything null or not a Cosmetic is ignored.
                Object object = adapterView.getAdapter().getItem(pos);
                if (object != null && object instanceof Cosmetic){
                    // In choose mode a tap does nothing when the host activity is not a
                    // CosmeticChooseListener.
                    if (mIsChooseMode) {
                        if (chooseListener != null) {
                            chooseListener.onCosmeticChosen((Cosmetic) object);
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), CosmeticsDetailActivity.class);
                        intent.putExtra("BUNDLE_KEY_COSMETICS_ID", ((Cosmetic) object).getId());
                        startActivity(intent);
                    }
                }
            }
        });
        // 网络请求 数据
        dataAdapter.searchCosmeticsWithParams(mUrl, mParams, page);
        // 注册事件
        EventBus.getDefault().register(this);
        // 设置空提示框
        mListView.setEmptyView(mEmptyTextView);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any other host leaves chooseListener null.
        if (activity instanceof CosmeticChooseListener) {
            chooseListener = (CosmeticChooseListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        chooseListener = null;
    }

    @Override
    public void onMessage(Message message) {
        // Only the search reply code 1022 is handled; other messages are ignored.
        switch (message.what) {
            // 商品 检索 API
            case 1022:
                CosmeticSearchResult searchResult = (CosmeticSearchResult) message.obj;
                if (searchResult != null) {
                    // Stamps the time on the pull-from-start header only, the layout shown for
                    // pull-down refresh.
                    mListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(TimeUtils.formatUpdateTime(getActivity(), Calendar.getInstance().getTimeInMillis()));
                    page = searchResult.getRequestPage();
                    // Page 1 replaces the list, other pages append: page 1 with 20 items then page
                    // 2 with 20 leaves 40.
                    if (searchResult.getRequestPage() == 1) {
                        cosmetics.clear();
                    }
                    cosmetics.addAll(searchResult.getData());
                    adapter.notifyDataSetChanged();
                    mListView.onRefreshComplete();
                    // With more pages both pull directions stay on; otherwise only pull-down
                    // remains, so no further page can be requested.
                    if (searchResult.getNext() == 1) { // 有 下一页标志
                        mListView.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                    	//先去掉上啦刷新，只保留下拉刷新
                        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                } else {
                    // A null reply stops the spinner and leaves the list and page unchanged.
                    mListView.onRefreshComplete();
                }
                break;
        }
    }

    /**
     * 刷新数据
     * @param params 查询参数
     */
    public void refresh(HashMap<String, String> params) {
        // mParams must be non-null here; it is refilled in place so later pull refreshes reuse the
        // new query, and the list is cleared once the page 1 reply arrives.
        mParams.clear();
        mParams.putAll(params);
        page = 1;
        dataAdapter.searchCosmeticsWithParams(mUrl, params, page);
    }

    /**
     * 用户不喜欢商品
     */
    public void onEvent(CosmeticDislikeEvent event) {
        // 个人感兴趣搜索条件
        Author author = App.getInstance().getAuthor();
        // Only acts when this list is the logged-in user's own liked items, i.e. its uid param
        // equals the current author's uid.
        if (author != null && mParams != null && mParams.get("uid") != null) {
            if (mParams.get("uid").equals(author.getUid())) {
                for (Cosmetic cosmetic : cosmetics) {
                    if (cosmetic.getId() == event.getCosmeticId()) {
                        // Returning right after the removal ends the for-each loop before it would
                        // step over the changed list.
                        cosmetics.remove(cosmetic);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

    /**
     * 用户喜欢商品
     */
    public void onEvent(CosmeticLikeEvent event) {
        // 个人感兴趣搜索条件
        Author author = App.getInstance().getAuthor();
        // Same ownership check as for dislikes: the like is shown only in the current user's own
        // list.
        if (author != null && mParams != null && mParams.get("uid") != null) {
            if (mParams.get("uid").equals(author.getUid())) {
                for (Cosmetic cosmetic : cosmetics) {
                    if (cosmetic.getId() == event.getCosmetic().getId()) {
                        cosmetics.remove(cosmetic);
                        // Stopping after the first match keeps the loop from iterating over the
                        // list it just changed.
                        break;
                    }
                }
                // The liked item goes to the top after the first item with the same id, if any,
                // is taken out.
                cosmetics.add(0, event.getCosmetic());
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 用户点评 商品
     */
    public void onEvent(CosmeticCommentChangeEvent event) {
        // Applies to any list, whatever its URL or params; only the first item with the matching
        // id is updated.
        for (Cosmetic cosmetic : cosmetics) {
            if (cosmetic.getId() == event.getCosmeticId()) {
                cosmetic.setCommentNum(event.getCommentCount());
                cosmetic.setScore(event.getScore());
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
