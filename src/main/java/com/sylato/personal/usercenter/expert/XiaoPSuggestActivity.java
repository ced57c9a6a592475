/*
 * Requests a suggestion for five scores and shows it as a list header above a list of cosmetics.
 * onCreate reads the scores, builds the header, attaches an adapter over the cosmetics list, shows
 * loading and sends the request. onMessage takes the reply, hides loading, and on success fills
 * the header text and replaces the list contents. Tapping a cosmetic opens its detail screen, and
 * flinging pauses image loads tagged with this activity.
 */
package com.sylato.personal.usercenter.expert;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.f2prateek.dart.Dart;
import com.f2prateek.dart.InjectExtra;
import com.f2prateek.dart.Optional;
import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.cosmetics.CosmeticsDetailActivity;
import com.sylato.personal.cosmetics.CosmeticsListAdapter;
import com.sylato.personal.http.api.Cosmetic;
import com.sylato.personal.http.api.XiaoPSuggestResult;
import com.sylato.personal.utils.CommonUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class XiaoPSuggestActivity extends BaseActivity {

    /**
     * Handed to the adapter in onCreate; onMessage replaces its contents in place instead of
     * assigning a new list.
     */
    private final ArrayList<Cosmetic> cosmetics = new ArrayList<Cosmetic>();
    @InjectView(R.id.iv_xiao_p_photo)
    ImageView mIvXiaoPPhoto;
    @InjectView(R.id.tv_xiao_p_msg)
    TextView mTvXiaoPMsg;
    @InjectView(R.id.iv_suggest_top)
    ImageView mIvSuggestTop;
    @InjectView(R.id.tv_xiao_p_suggest)
    TextView mTvXiaoPSuggest;
    @InjectView(R.id.iv_suggest_bottom)
    ImageView mIvSuggestBottom;
    @InjectView(R.id.layout_xiao_p_suggest_main)
    RelativeLayout mLayoutXiaoPSuggestMain;
    private CosmeticsListAdapter adapter;
    private ListView listView;
    /**
     * Primitive floats: a missing extra leaves 0, which is then formatted and sent like any other
     * score.
     */
    @InjectExtra("meibai")
    @Optional
    float mMeibai;
    @InjectExtra("shuifen")
    @Optional
    float mShuifen;
    @InjectExtra("fuse")
    @Optional
    float mFuse;
    @InjectExtra("maokong")
    @Optional
    float mMaokong;
    @InjectExtra("seban")
    @Optional
    float mSeban;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiao_psuggext);
        setTitle(R.string.title_activity_xiao_psuggext);
        Dart.inject(this);
        listView = (ListView) findViewById(R.id.list_cosmetics);
        // Inflated with the list as parent but not attached, and ButterKnife binds against this
        // header view instead of the activity.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_xiao_p_suggest, listView, false);
        ButterKnife.inject(this, view);
        CommonUtils.fitViewToScreenWidth(mLayoutXiaoPSuggestMain);
        CommonUtils.fitViewToScreenWidth(mTvXiaoPSuggest);
        CommonUtils.fitViewToScreenWidth(mIvSuggestTop);
        CommonUtils.fitViewToScreenWidth(mIvSuggestBottom);
        // The header content stays hidden until a successful reply arrives.
        mLayoutXiaoPSuggestMain.setVisibility(View.GONE);
        // Added before setAdapter, which older platform versions require for header views.
        listView.addHeaderView(view);
        adapter = new CosmeticsListAdapter(this);
        adapter.setData(cosmetics);
        listView.setAdapter(adapter);
        showLoading(true);
        // The reply arrives later through onMessage.
        getDataAdapter().requestXiaoPSuggest(CommonUtils.formatNumber(mMeibai), CommonUtils.formatNumber(mShuifen), CommonUtils.formatNumber(mFuse), CommonUtils.formatNumber(mMaokong), CommonUtils.formatNumber(mSeban));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The header row takes up position 0 and yields no Cosmetic, so the check below
                // skips it.
                Object obj = adapterView.getAdapter().getItem(i);
                if (obj == null || !(obj instanceof Cosmetic)) {
                    return;
                }
                Intent intent = new Intent(XiaoPSuggestActivity.this, CosmeticsDetailActivity.class);
                intent.putExtra("BUNDLE_KEY_COSMETICS_ID", ((Cosmetic) obj).getId());
                startActivity(intent);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                Picasso picasso = Picasso.with(XiaoPSuggestActivity.this);
                // Flinging calls pauseTag, while idle and touch scrolling call resumeTag.
                if (i != SCROLL_STATE_IDLE && i != SCROLL_STATE_TOUCH_SCROLL) {
                    // Only fling states reach here; idle and touch scrolling fall through to
                    // resumeTag.
                    picasso.pauseTag(XiaoPSuggestActivity.this);
                    return;
                }
                picasso.resumeTag(XiaoPSuggestActivity.this);
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i2, int i3) {

            }
        });
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        // Loading is hidden for every message, including ones this screen does not handle.
        showLoading(false);
        switch (msg.what) {
            // Only what 1050 is handled, and its obj is cast to XiaoPSuggestResult. A null result
            // or a non-zero ret leaves the header hidden and the list unchanged.
            case 1050:
                XiaoPSuggestResult result = (XiaoPSuggestResult) msg.obj;
                if (null != result && result.getRet() == 0) {
                    mLayoutXiaoPSuggestMain.setVisibility(View.VISIBLE);
                    mTvXiaoPMsg.setText(result.getData().getTitle());
                    mTvXiaoPSuggest.setText(result.getData().getContent());
                    cosmetics.clear();
                    cosmetics.addAll(result.getData().getCosmetics());
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
