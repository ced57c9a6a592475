/*
 * Lets the user search cosmetics by keyword in a paged pull-to-refresh list, then returns the
 * tapped one to the caller as an activity result. search and loadNextPage send the box text and a
 * page number through the data adapter. The reply arrives later in onMessage, which stores the
 * page it answered, clears the shared cosmetics list on page 1, appends the new items, and turns
 * pull-up paging on or off from the result's next flag. The adapter holds the same cosmetics list,
 * so notifyDataSetChanged after each change is what redraws the rows.
 */
package com.sylato.personal.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.cosmetics.CosmeticsListAdapter;
import com.sylato.personal.http.api.Cosmetic;
import com.sylato.personal.http.api.CosmeticSearchResult;
import com.sylato.personal.utils.Hint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatCosmeticActivity extends BaseActivity {

    @InjectView(R.id.ed_bbs_search)
    EditText mEditText;
    @InjectView(R.id.btn_search)
    Button mButton;
    @InjectView(R.id.listview)
    PullToRefreshListView mListView;

    /**
     * Backing list handed to the adapter in setupList. It is cleared and filled in place rather
     * than replaced, so the adapter keeps seeing the current items.
     */
    List<Cosmetic> cosmetics = new ArrayList<Cosmetic>();
    /**
     * Last page the server answered, set from getRequestPage in onMessage. loadNextPage asks for
     * page+1, so after page 2 arrives the next pull-up requests page 3.
     */
    private int page = 1;
    boolean loading = false;
    private Context context;

    private CosmeticsListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_cosmetic);
        context = this;
        // Injection must run before bindSearchListener and setupList, because both dereference
        // mEditText and mListView.
        ButterKnife.inject(this);
        bindSearchListener();
        setupList();
        // Runs an initial query with whatever the box holds at start, so the list is filled as
        // soon as the screen opens.
        search();
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            // cosmetic search result
            case 1022:
                // The spinner and the pull indicator are stopped before any result check, so a
                // null or failed reply still ends the pull gesture.
                showLoading(false);
                mListView.onRefreshComplete();
                CosmeticSearchResult cosmeticSearchResult = (CosmeticSearchResult) msg.obj;
                if (null != cosmeticSearchResult) {
                    if (cosmeticSearchResult.getRet() == 0) {
                        // A page-1 reply clears the old items first, so a new search replaces the
                        // list. Replies for later pages append to it.
                        page = cosmeticSearchResult.getRequestPage();
                        if(cosmeticSearchResult.getRequestPage() == 1){
                            cosmetics.clear();
                        }
                        // A next value of 1 keeps pull-up enabled. Any other value limits the list
                        // to pull-down, which ends paging.
                        if(cosmeticSearchResult.getNext() == 1){
                            mListView.setMode(PullToRefreshBase.Mode.BOTH);
                        }else{
                            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                        cosmetics.addAll(cosmeticSearchResult.getData());
                        adapter.notifyDataSetChanged();
                    } else {
                        // A non-zero ret shows the server's message and leaves the current items
                        // untouched.
                        Hint.showShort(context, cosmeticSearchResult.getMsg());
                    }
                }
                break;
        }
    }

    @OnClick({R.id.btn_search}) void onClicks(View v){
        switch (v.getId()){
            case R.id.btn_search:
                search();
                break;
        }
    }

    protected void search() {
        // Setting page here takes effect at once, and onMessage overwrites it again with the page
        // the reply reports.
        page = 1;
        showLoading(true);
        Map<String, String> params = new HashMap<String, String>();
        params.put("q", mEditText.getText().toString());
        getDataAdapter().searchCosmeticsWithParams("cosmetic/search", params, page);
    }

    /**
     * Leaves page unchanged. page only advances when onMessage receives the reply, so two pulls
     * made before a reply arrives both request the same page.
     */
    final void loadNextPage(){
        showLoading(true);
        Map<String, String> params = new HashMap<String, String>();
        params.put("q", mEditText.getText().toString());
        getDataAdapter().searchCosmeticsWithParams("cosmetic/search", params, page+1);
    }

    private void bindSearchListener(){
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard is hidden on every editor action, but only IME_ACTION_SEARCH starts
                // a query. Returning false leaves the event to default handling.
                InputMethodManager imm2 = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm2.hideSoftInputFromWindow(mEditText.getWindowToken(),0);
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    search();
                }
                return false;
            }
        });
    }

    private void setupList() {
        adapter = new CosmeticsListAdapter(context);
        adapter.setData(cosmetics);
        mListView.setAdapter(adapter);
        // Starts in BOTH mode, so a pull-up is possible before the first reply narrows the mode.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        // The tv_empty view is shown in place of the list while the adapter has no items.
        mListView.setEmptyView(findViewById(R.id.tv_empty));
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // reload from the first page
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                search();
            }

            // load the following page
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadNextPage();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position-1 maps the clicked row onto the cosmetics index, assuming one row comes
                // before the data. For example, position 1 selects cosmetics.get(0).
                Cosmetic item = cosmetics.get(position-1);
                Intent i = new Intent();
                i.putExtra("id", String.valueOf(item.getId()));
                i.putExtra("title", item.getName());
                i.putExtra("image", item.getIcon());
                // Hands the id as a string, plus the name and icon, back to the calling activity,
                // then closes this screen.
                setResult(RESULT_OK, i);
                finish();
            }
        });
     }
}
