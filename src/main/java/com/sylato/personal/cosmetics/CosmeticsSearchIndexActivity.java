/*
 * Shows the cosmetic search types from a string array resource and opens CosmeticsActivity either
 * for a tapped type or for a typed keyword. In choose mode both paths pass the flag on and start
 * for a result with request code 0. An OK result under that code is forwarded unchanged to this
 * screen's caller, and the screen closes. finish hides the soft keyboard first. The screen handles
 * no data messages.
 */
package com.sylato.personal.cosmetics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.f2prateek.dart.Dart;
import com.f2prateek.dart.InjectExtra;
import com.f2prateek.dart.Optional;
import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;

import java.util.Arrays;
import java.util.List;

/**
 * 化妆品分类界面
 */
public class CosmeticsSearchIndexActivity extends BaseActivity {

    /**
     * Same key the injector reads, and the one passed on to CosmeticsActivity.
     */
    public static final String EXTRA_CHOOSE_MODE = "cosmetic_choose_mode";
    public static final String EXTRA_CHOOSE_DATA = "cosmetic_choose_data";

    @InjectView(R.id.ed_bbs_search)
    EditText mEdBbsSearch;

    @InjectView(R.id.list_cosmetics_search_type)
    ListView mListView;

    /**
     * 数据适配器
     */
    private CosmeticsSearchIndexAdapter mAdapter;

    /**
     * 是否为选择模式
     */
    @Optional
    @InjectExtra(EXTRA_CHOOSE_MODE)
    boolean mIsChooseMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cosmetic_search_index);
        // Extras are injected right after the content view, so mIsChooseMode is known before any
        // click.
        Dart.inject(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Views are bound here, after setContentView, and must be before the list is set up below.
        ButterKnife.inject(this);

        mAdapter = new CosmeticsSearchIndexAdapter(this);
        // The type names come straight from the search_types array resource; each one becomes a
        // row and is passed on as the type extra.
        String[] ary = getResources().getStringArray(R.array.search_types);
        List<String> types = Arrays.asList(ary);
        mAdapter.setData(types);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item =  parent.getAdapter().getItem(position);
                // Only String items open a search; anything else is ignored.
                if (item != null && item instanceof String){

                    Intent intent = new Intent(CosmeticsSearchIndexActivity.this, CosmeticsActivity.class);
                    intent.putExtra("bundle_key_cosmetic_type", (String) item);
                    if (mIsChooseMode){
                        intent.putExtra(EXTRA_CHOOSE_MODE, mIsChooseMode);
                        // Request code 0 is the one onActivityResult checks before forwarding the
                        // result.
                        startActivityForResult(intent, 0);
                    } else {
                        startActivity(intent);
                    }

                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the chosen data to the caller as it came and closes, so a choice made deeper in
        // the flow returns through this screen; cancelled results keep this screen open.
        if (requestCode == 0 && resultCode == RESULT_OK){
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @OnClick(R.id.btn_search)
    protected void onSearchClick(){
        // Input is taken as typed, without trimming, so a spaces-only keyword still starts a
        // search.
        String keyWord = mEdBbsSearch.getText().toString();
        // Empty input opens nothing. In choose mode keyword search is started for a result, like
        // the type rows.
        if (!TextUtils.isEmpty(keyWord)){
            Intent intent = new Intent(this, CosmeticsActivity.class);
            intent.putExtra("bundle_key_cosmetic_key_word", keyWord);
            if (mIsChooseMode){
                intent.putExtra(EXTRA_CHOOSE_MODE, mIsChooseMode);
                startActivityForResult(intent, 0);
            } else {
                startActivity(intent);
            }
        }
    }

    /**
     * This screen loads nothing, so incoming messages are ignored.
     */
    @Override
    public void onMessage(Message message) {

    }

    @Override
    public void finish(){
        InputMethodManager inputPM = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard using the search field's window token before the screen closes.
        inputPM.hideSoftInputFromWindow(mEdBbsSearch.getWindowToken(), 0);
        super.finish();
    }
}
