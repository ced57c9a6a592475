/*
 * Hosts a child BBSListFragment under a slide-down search bar and a horizontal strip of preset
 * keys. Typed searches, key taps and isLoadingEnabled all go through setKeyword, which passes a
 * changed keyword to listFragment.search and updates the hint, the activity title and its left
 * button. showSearchBar and hideSearchBar animate the bar over 200 ms and toggle the soft
 * keyboard. hideSearchBar can also apply the typed text as the keyword. Views and listFragment are
 * set only in onViewCreated, so these methods need it to have run.
 */
package com.sylato.personal.bbs;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.f2prateek.dart.InjectExtra;
import com.sylato.personal.BaseActivity;
import com.sylato.personal.BaseFragment;
import com.sylato.personal.R;
import com.sylato.personal.utils.CommonUtils;
import com.sylato.personal.widget.HorizontalAdapter;
import com.sylato.personal.widget.HorizontalListView;

import java.util.List;

public class BBSFragment extends BaseFragment {
    @InjectView(R.id.layout_start_search) RelativeLayout mLayoutStartSearch;
    @InjectView(R.id.layout_search_keys) LinearLayout mLayoutSearchKeys;
    @InjectView(R.id.tv_key_hint) TextView mTvKeyHint;
    @InjectView(R.id.layout_input) RelativeLayout mLayoutInput;
    @InjectView(R.id.layout_search) LinearLayout mLayoutSearch;
    @InjectView(R.id.list_key) HorizontalListView mListKey;
    @InjectView(R.id.iv_tri_1) ImageView mIvTri1;
    @InjectView(R.id.iv_tri_2) ImageView mIvTri2;

    @InjectView(R.id.ed_bbs_search)
    EditText mEditText;

    //容纳八个imageView的列表
    @InjectViews({
            R.id.iv_bbs_key_1, R.id.iv_bbs_key_2, R.id.iv_bbs_key_3, R.id.iv_bbs_key_4,
            R.id.iv_bbs_key_5, R.id.iv_bbs_key_6, R.id.iv_bbs_key_7, R.id.iv_bbs_key_8 })
    List<ImageView> mKeyImageViews;

    private HorizontalAdapter keyAdapter;
    /**
     * null until the first setKeyword call. An empty string means no keyword filter.
     */
    public String currentKey = null;

    /**
     * Created in onViewCreated. setKeyword dereferences it, so calling setKeyword earlier throws
     * NullPointerException.
     */
    private BBSListFragment listFragment;
    @InjectExtra(value = "key")
    String extraKey;

    /**
     * Lets SearchActionListener reach the private hideSearchBar.
     */
    static void dismissSearchBar(BBSFragment fragment, boolean updateKeyword) {
        fragment.hideSearchBar(updateKeyword);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bbs, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before any use of the bound fields, such as mEditText just below.
        ButterKnife.inject(this, view);

        mEditText.setOnEditorActionListener(new SearchActionListener(this));

        keyAdapter = new HorizontalAdapter(getActivity());
        mListKey.setAdapter(keyAdapter);
        mListKey.setOnItemClickListener(new KeyClickListener(this));
        listFragment = new BBSListFragment();
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.layout_container, listFragment);
        // commit only schedules the replace, so listFragment's own view may not exist yet when
        // this method returns.
        ft.commit();
    }

    /**
     * Applies the keyword when no key has been set yet, even a null one, or when a non-null
     * keyword differs from the current key. For example, with currentKey "abc", passing "abc" or
     * null does nothing, while "" clears the filter and resets the title to "话题". A non-empty key
     * sets the title to "话题-" + key and shows the left text "全部" in place of the icon.
     */
    public void setKeyword(String keyword){
        if (currentKey == null || (keyword!=null && !currentKey.equals(keyword))){
            currentKey = keyword;
            listFragment.search(currentKey);
            if(!TextUtils.isEmpty(currentKey)){
                mTvKeyHint.setText(currentKey);
                // Activity updates are skipped while the fragment is detached, but the list search
                // and hint text still change.
                if(getActivity()!=null) {
                    getActivity().setTitle("话题-" + currentKey);
                    ((BaseActivity)getActivity()).setLeftText("全部");
                    ((BaseActivity) getActivity()).setLeftTextVisible(true);
                    ((BaseActivity) getActivity()).setLeftIconVisible(false);
                }
            }else{
                if(getActivity()!=null) {
                    getActivity().setTitle("话题");
                    ((BaseActivity) getActivity()).setLeftTextVisible(false);
                    ((BaseActivity) getActivity()).setLeftIconVisible(true);
                }
                mTvKeyHint.setText(R.string.search_key);
            }
        }
    }

    /**
     * position indexes R.array.bbs_key, and an index outside it throws
     * ArrayIndexOutOfBoundsException. The bar closes with false because setKeyword has already
     * applied the key.
     */
    public void selectKey(int position){
        String key = getResources().getStringArray(R.array.bbs_key)[position];
        mEditText.setText(key);
        setKeyword(key);
        hideSearchBar(false);
    }

    @OnClick(R.id.layout_start_search)
    public void onStartSearchClick(){
        showSearchBar();
    }

    @OnClick(R.id.layout_search_keys)
    void onEmptySearchAreaClick(){
        hideSearchBar(false);
    }

    @OnClick(R.id.iv_tri_1)
    void onIvTri1(){
        // Moves the key strip to fixed offsets, not by items; onIvTri2 uses the x offset 1000.
        mListKey.scrollTo(0, 1000);
    }

    @OnClick(R.id.iv_tri_2)
    void onIvTri2(){
        mListKey.scrollTo(1000, 1000);
    }

    private void showSearchBar(){
        // Slides the bar down from 100 px above into place.
        TranslateAnimation animation = new TranslateAnimation(0, 0, -100, 0);
        animation.setDuration(200);
        animation.setInterpolator(new DecelerateInterpolator());
        mLayoutSearch.setAnimation(animation);
        mLayoutSearch.setVisibility(View.VISIBLE);

        CommonUtils.showSoftInput(getActivity(), mEditText);
    }

    /**
     * Slides the bar up by 100 px while hiding it. With updateKeyword true, the text in the box
     * becomes the keyword; an empty box clears the filter once a key was set.
     */
    private void hideSearchBar(boolean updateKeyword){
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -100);
        animation.setDuration(200);
        animation.setInterpolator(new AccelerateInterpolator());
        mLayoutSearch.setAnimation(animation);
        mLayoutSearch.setVisibility(View.GONE);

        CommonUtils.hideSoftInput(getActivity(), mEditText);

        if(updateKeyword)
            setKeyword(mEditText.getText().toString());
    }

    @Override
    public boolean isLoadingEnabled(){
        // With an active keyword, this closes the bar, clears the keyword and reports true instead
        // of asking the base class. For example, currentKey "abc" becomes "", and the list reloads
        // unfiltered.
        if(currentKey!=null && !currentKey.equals("")){
            hideSearchBar(false);
            setKeyword("");
            return true;
        }
        return super.isLoadingEnabled();
    }

    static class SearchActionListener implements TextView.OnEditorActionListener
    {
        final BBSFragment fragment;

        SearchActionListener(BBSFragment fragment)
        {
            this.fragment = fragment;
        }

        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent)
        {
            ((InputMethodManager)this.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.fragment.mEditText.getWindowToken(), 0);
            BBSFragment.dismissSearchBar(this.fragment, true);
            return false;
        }
    }

    static class KeyClickListener implements AdapterView.OnItemClickListener
    {
        final BBSFragment fragment;

        KeyClickListener(BBSFragment fragment)
        {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
        {
            // The position goes straight to selectKey, which indexes R.array.bbs_key, so the
            // strip's item order has to match that array.
            this.fragment.selectKey(position);
        }
    }
}
