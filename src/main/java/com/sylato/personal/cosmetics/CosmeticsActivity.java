/*
 * Hosts a CosmeticListFragment in one of three modes chosen from the launch extras: the user's
 * liked items, browsing a cosmetic type, or keyword search. onCreate sets the layout and injects
 * the extras. onPostCreate binds the views, builds the fragment arguments for the mode and sets up
 * the top bar. In type mode it fetches filter data whose reply (code 1004) enables the four filter
 * buttons. Tapping an option in the filter list rebuilds the search params and refreshes the
 * fragment. In choose mode the fragment reports the tapped cosmetic, which is returned as this
 * activity's result.
 */
package com.sylato.personal.cosmetics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.f2prateek.dart.Dart;
import com.f2prateek.dart.InjectExtra;
import com.f2prateek.dart.Optional;
import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.http.api.Cosmetic;
import com.sylato.personal.http.api.CosmeticHallResult;

import java.util.HashMap;

public class CosmeticsActivity extends BaseActivity implements CosmeticListFragment.CosmeticChooseListener {

    public static final String KEY_COSMETIC_TYPE = "bundle_key_cosmetic_type";
    public static final String KEY_COSMETIC_KEY_WORD = "bundle_key_cosmetic_key_word";
    public static final String KEY_COSMETIC_IS_LIKE = "bundle_key_cosmetic_key_is_like";


    /**
     * Fixed once in onPostCreate; updateTopBar switches on it.
     */
    private enum SearchType {
        searchFromKeyWorkd,
        searchFromType,
        searchFromLike,
    }

    /**
     * The fragment is committed under this tag so refreshFragment can find it again.
     */
    private static final String TAG_COSMETICS_FRAGMENT = "tag_cosmetics_activity_fragment";

    // 搜索关键字
    @InjectExtra(value = KEY_COSMETIC_KEY_WORD)
    @Optional
    String mKeyWord;

    // 商品类型
    @InjectExtra(value = KEY_COSMETIC_TYPE)
    @Optional
    String mType;

    // 显示喜欢的商品
    @InjectExtra(value = KEY_COSMETIC_IS_LIKE)
    @Optional
    boolean mIsLike = false;

    // 选择商品 模式
    @InjectExtra(value = "cosmetic_choose_mode")
    @Optional
    boolean mIsChooseMode = false;

    @InjectView(R.id.layout_top_bar)
    LinearLayout mLayoutTopBar;
    @InjectView(R.id.list_class)
    ListView mClassListView;

    CosmeticClassAdapter classAdapter;
    /**
     * Stays null until the 1004 reply arrives, and until then the four filter buttons do nothing.
     */
    private CosmeticHallResult hallResult;
    private SearchType searchType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cosmetics);
        Dart.inject(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Runs after setContentView in onCreate, so the views exist to be bound.
        ButterKnife.inject(this);
        // 列表适配器
        classAdapter = new CosmeticClassAdapter();
        mClassListView.setAdapter(classAdapter);
        mClassListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // The adapter records the tapped option; the list closes and the fragment reloads
                // with params rebuilt from the adapter's current choices.
                classAdapter.select(parent.getAdapter().getItem(pos), pos);
                mClassListView.setVisibility(View.GONE);
                refreshFragment();
            }
        });

        Bundle args = new Bundle();
        // Like mode takes precedence over type, and type over keyword; with mIsLike true and a
        // type set, the liked list is shown.
        if (mIsLike) {
            args.putString("intent_url", "user/wtb");
            searchType = SearchType.searchFromLike;
        } else if (!TextUtils.isEmpty(mType)){
            args.putString("intent_url", "cosmetic/pull");
            // Built before any filter option is tapped, so it holds the type and sort plus
            // whatever the adapter reports at this point.
            args.putSerializable("intent_params", buildSearchParams());
            searchType = SearchType.searchFromType;
            args.putString("intent_empty_hint", "暂无合适商品");
        } else {
            args.putString("intent_url", "cosmetic/search");
            // An empty keyword sends no params, so the fragment's mParams stays null.
            if (!TextUtils.isEmpty(mKeyWord)) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("q", mKeyWord);
                args.putSerializable("intent_params", params);
            }
            searchType = SearchType.searchFromKeyWorkd;
            args.putString("intent_empty_hint", "暂无合适商品");
        }
        // Passing choose mode on makes the fragment's item taps call onCosmeticChosen here instead
        // of opening the detail screen.
        args.putBoolean("cosmetic_choose_mode", mIsChooseMode);

        Fragment fragment = new CosmeticListFragment();
        fragment.setArguments(args);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.layout_container, fragment, TAG_COSMETICS_FRAGMENT);
        // Unlike commit, this does not throw if the activity state was already saved; the
        // transaction may then be lost.
        transaction.commitAllowingStateLoss();

        // For type browsing this also requests the filter data. Its reply, handled in
        // onMessage, reloads the fragment.
        updateTopBar();
    }

    /**
     * Assumes the fragment is already attached under the tag and that its params map is non-null,
     * as it is in type mode.
     */
    final void refreshFragment() {
        CosmeticListFragment fragment
                = (CosmeticListFragment) getSupportFragmentManager().findFragmentByTag(TAG_COSMETICS_FRAGMENT);

        fragment.refresh(buildSearchParams());
    }

    /**
     * Negative prices mean unset: type "x", cid "3", min 0, max -1 gives type, cid=3, price_min=0
     * and sort=asc.
     */
    private HashMap<String, String> buildSearchParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", mType);
        String cid = classAdapter.getCatalogId();
        if (!TextUtils.isEmpty(cid)) {
            params.put("cid", cid);
        }
        String effect = classAdapter.getKeyword();
        if (!TextUtils.isEmpty(effect)) {
            params.put("effect", effect);
        }
        String brandId = classAdapter.getBrandId();
        if (!TextUtils.isEmpty(brandId)) {
            params.put("brand_id", brandId);
        }
        int price = classAdapter.getPriceMin();
        if (price >= 0) {
            params.put("price_min", String.valueOf(price));
        }
        price = classAdapter.getPriceMax();
        if (price >= 0) {
            params.put("price_max", String.valueOf(price));
        }

        params.put("sort", "asc");
        return params;
    }

    private void updateTopBar() {

        // searchType must already be set; onPostCreate assigns it in every branch before calling
        // this.
        switch (searchType) {
            case searchFromLike:
                mLayoutTopBar.setVisibility(View.GONE);
                setTitle(R.string.like);
                break;

            case searchFromKeyWorkd:
                mLayoutTopBar.setVisibility(View.GONE);
                setTitle(R.string.search_result);
                break;

            case searchFromType:
                mLayoutTopBar.setVisibility(View.VISIBLE);
                setTitle(mType);
                // 网络请求
                getDataAdapter().getCosmeticHall(mType);
                break;
        }
    }

    @Override
    public void onMessage(Message message) {

        switch (message.what) {
            // A null result only hides the loading state and leaves hallResult as it was.
            case 1004:
                showLoading(false);
                CosmeticHallResult res = (CosmeticHallResult) message.obj;
                if (res != null) {
                    hallResult = res;
                    // Reloads the list once the filter data is available.
                    refreshFragment();
                }
                break;
        }
    }

    @OnClick(R.id.btn_catalogs)
    protected void onClickCatalogs(){
        // The list shows the catalog options; which option is tapped is recorded by the adapter in
        // the item click handler.
        if (hallResult != null) {
            mClassListView.setVisibility(View.VISIBLE);
            classAdapter.setItems(hallResult.getCatalogs());
        }
    }

    @OnClick(R.id.btn_effect)
    protected void onClickEffect() {
        if (hallResult != null) {
            mClassListView.setVisibility(View.VISIBLE);
            classAdapter.setItems(hallResult.getEffects());
        }
    }

    @OnClick(R.id.btn_brand)
    protected void onClickBrand() {
        if (hallResult != null) {
            mClassListView.setVisibility(View.VISIBLE);
            classAdapter.setItems(hallResult.getBrands());
        }
    }

    @OnClick(R.id.btn_price)
    protected void onClickPrice() {
        if (hallResult != null) {
            mClassListView.setVisibility(View.VISIBLE);
            classAdapter.setItems(hallResult.getPrices());
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open filter list first; only a second press leaves the screen.
        if (mClassListView.getVisibility() == View.VISIBLE) {
            mClassListView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCosmeticChosen(Cosmetic cosmetic) {
        Intent intent = new Intent();
        // The chosen cosmetic is returned under cosmetic_choose_data with RESULT_OK, and the
        // activity closes.
        intent.putExtra("cosmetic_choose_data", cosmetic);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
