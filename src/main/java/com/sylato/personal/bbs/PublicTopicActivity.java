/*
 * Screen for writing and posting a forum topic: a title, content, one type, one effect, and either
 * pictures or one chosen cosmetic. Pictures arrive through PictureGetter into selectedImages. A
 * cosmetic comes back from CosmeticsSearchIndexActivity through onActivityResult and clears any
 * pictures. refreshViews then switches between the add buttons, the cosmetic card and the image
 * grid. submitTopic checks the fields in order, compresses any pictures and calls publishTopic.
 * The reply comes back in onMessage, which on success deletes picked files that sit in the
 * external cache and closes the screen.
 */
package com.sylato.personal.bbs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.sylato.personal.App;
import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.cosmetics.CosmeticsSearchIndexActivity;
import com.sylato.personal.http.api.BaseResult;
import com.sylato.personal.http.api.Cosmetic;
import com.sylato.personal.utils.CommonUtils;
import com.sylato.personal.utils.DirectoryUtils;
import com.sylato.personal.utils.Hint;
import com.sylato.personal.utils.image.ImageCompress;
import com.sylato.personal.utils.image.PictureGetter;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布话题
 */
public class PublicTopicActivity extends BaseActivity {

    /**
     * Request code for the cosmetic picker, checked in onActivityResult after the result has also
     * been passed to pictureGetter.
     */
    private static final int REQUEST_COSMETIC = 1;

    @InjectView(R.id.ed_title) EditText mEdTitle;
    @InjectView(R.id.ed_content) EditText mEdContent;
    @InjectView(R.id.iv_add_pic) ImageView mIvAddPic;
    @InjectView(R.id.iv_add_cosmetic) ImageView mIvAddCosmetic;
    @InjectView(R.id.layout_add) LinearLayout mLayoutAdd;
    // 化妆品
    @InjectView(R.id.layout_include_cosmetic) View mLayoutCosmetic;
    @InjectView(R.id.iv_cosmetic_thumbnails) ImageView mThumbnailsImageView;
    @InjectView(R.id.tv_item_cosmetic_title) TextView mTitleTextView;
    @InjectView(R.id.tv_item_cosmetic_effect) TextView mEffectTextView;
    @InjectView(R.id.tv_item_cosmetic_price) TextView mPriceTextView;
    @InjectView(R.id.rating_bar_item_cosmetic) RatingBar mRatingBar;
    @InjectView(R.id.tv_item_cosmetic_rate) TextView mRateTextView;
    // GRID VIEW
    @InjectView(R.id.grid_image) GridView mImageGridView;
    /**
     * The order of these ids sets the index that getTopicType uses in R.array.topic_type.
     */
    @InjectViews({R.id.iv_type_1, R.id.iv_type_2, R.id.iv_type_3, R.id.iv_type_5})
    List<ImageView> typeViews;
    @InjectViews({R.id.iv_effect_1, R.id.iv_effect_2, R.id.iv_effect_3, R.id.iv_effect_4, R.id.iv_effect_5, R.id.iv_effect_6,
            R.id.iv_effect_7, R.id.iv_effect_8, R.id.iv_effect_9, R.id.iv_effect_10, R.id.iv_effect_11, R.id.iv_effect_12})
    List<ImageView> effectViews;
    ImageFileGridAdapter imageAdapter;

    /**
     * Cleared and refilled in place rather than replaced. The adapter is told to redraw with
     * notifyDataSetChanged after the picker fills it.
     */
    final ArrayList<String> selectedImages = new ArrayList<>();

    private PictureGetter pictureGetter;
    /**
     * Null until a cosmetic is picked. While set, refreshViews shows the cosmetic card instead of
     * the grid, and a submit without pictures sends its id.
     */
    private Cosmetic selectedCosmetic = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_topic);
        // Must follow setContentView, since it looks up the layout's views. Every later use of the
        // bound fields depends on it.
        ButterKnife.inject(this);
        setTitle(R.string.title_activity_public_topic);
        imageAdapter = new ImageFileGridAdapter(this);
        imageAdapter.setData(selectedImages);
        mImageGridView.setAdapter(imageAdapter);
        mImageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position equal to the list size is one past the last picture: with three
                // pictures, position 3. Only that cell opens the picker; taps on pictures do
                // nothing.
                if (position == selectedImages.size()) {
                    onAddPicClick();
                }
            }
        });
        updateRightText("发布");
        pictureGetter = new PictureGetter(this, new PictureGetter.OnPictureGetterListener() {
            @Override
            public void onSuccess(ArrayList<String> paths) {
                // A null list leaves the current selection as it is. Otherwise the new paths
                // replace the old ones entirely rather than being appended.
                if (paths != null) {
                    selectedImages.clear();
                    selectedImages.addAll(paths);
                    imageAdapter.notifyDataSetChanged();
                    refreshViews();
                }
            }

            @Override
            public void onError(String msg) {
                Hint.showShort(PublicTopicActivity.this, msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to pictureGetter first, so camera or gallery results reach it whatever
        // their request code.
        pictureGetter.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_COSMETIC && resultCode == Activity.RESULT_OK) {
            // 选择了化妆品
            selectedCosmetic = data.getParcelableExtra("cosmetic_choose_data");
            selectedImages.clear();
            refreshViews();
            bindCosmetic();
        }
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        switch (msg.what) {
            case 1031:
                // A failure while hiding the loading view is only printed, so the result below is
                // still handled.
                try {
                    showLoading(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                BaseResult result = (BaseResult) msg.obj;
                if (result != null) {
                    // A ret of 0 counts as success. Any other value shows the server's message and
                    // keeps the screen open.
                    if (result.getRet() == 0) {
                        // 清除旧图
                        for (String file : selectedImages) {
                            // Only picked paths under the external cache directory are deleted.
                            // Files picked from elsewhere are left alone.
                            if (file.startsWith(DirectoryUtils.getExternalCachePath(this))) {
                                // 缓存目录
                                File file1 = new File(file);
                                if (file1.exists()) file1.delete();
                            }
                        }
                        // 发布成功
                        Hint.showShort(this, "发布话题成功");
                        finish();
                    } else {
                        Hint.showShort(this, result.getMsg());
                    }
                }
                break;
        }
    }

    /**
     * Three states: nothing chosen shows the add buttons; a cosmetic, even with pictures, shows
     * the card; pictures alone show the grid.
     */
    final void refreshViews() {
        if (selectedCosmetic != null || selectedImages.size() > 0) {
            mLayoutAdd.setVisibility(View.GONE);
            if (selectedCosmetic != null) {
                mLayoutCosmetic.setVisibility(View.VISIBLE);
                mImageGridView.setVisibility(View.GONE);
            } else {
                mLayoutCosmetic.setVisibility(View.GONE);
                mImageGridView.setVisibility(View.VISIBLE);
            }
        } else {
            mLayoutAdd.setVisibility(View.VISIBLE);
            mImageGridView.setVisibility(View.GONE);
            mLayoutCosmetic.setVisibility(View.GONE);
        }
    }

    @Override
    public void finish() {
        // Hides the keyboard tied to the title field before the activity goes away.
        CommonUtils.hideSoftInput(this, mEdTitle);
        super.finish();
    }

    @OnClick({R.id.iv_type_1, R.id.iv_type_2, R.id.iv_type_3, R.id.iv_type_5})
    void onTypeClick(View view) {
        // Single choice: the tapped view is selected and every other type view is deselected,
        // matched by id.
        for (ImageView typeView : typeViews) {
            if (view.getId() == typeView.getId()) {
                typeView.setSelected(true);
            } else {
                typeView.setSelected(false);
            }
        }
    }

    @OnClick({R.id.iv_effect_1, R.id.iv_effect_2, R.id.iv_effect_3, R.id.iv_effect_4, R.id.iv_effect_5, R.id.iv_effect_6,
            R.id.iv_effect_7, R.id.iv_effect_8, R.id.iv_effect_9, R.id.iv_effect_10, R.id.iv_effect_11, R.id.iv_effect_12})
    void onEffectClick(View view) {
        for (ImageView effectView : effectViews) {
            if (view.getId() == effectView.getId()) {
                effectView.setSelected(true);
            } else {
                effectView.setSelected(false);
            }
        }
    }

    @OnClick(R.id.iv_add_cosmetic)
    void onAddCosmeticClick() {
        Intent intent = new Intent(PublicTopicActivity.this, CosmeticsSearchIndexActivity.class);
        // Tells the search screen to return a chosen cosmetic instead of just browsing.
        intent.putExtra("cosmetic_choose_mode", true); // 选择模式
        startActivityForResult(intent, REQUEST_COSMETIC);
    }

    @OnClick(R.id.iv_add_pic)
    void onAddPicClick() {
        // Asks for up to nine pictures and passes the current selection to the picker.
        pictureGetter.showChooseDialog(PublicTopicActivity.this, 9, selectedImages);
    }

    private void bindCosmetic() {
        // The default cosmetic drawable is shown while the icon loads and again if loading fails.
        Picasso.with(this).load(selectedCosmetic.getIcon())
                .placeholder(R.drawable.default_cosmetic)
                .error(R.drawable.default_cosmetic)
                .into(mThumbnailsImageView);
        mTitleTextView.setText(selectedCosmetic.getName());
        // An empty or null effect hides the effect line instead of showing the format with a blank
        // value.
        if (!TextUtils.isEmpty(selectedCosmetic.getEffect())) {
            mEffectTextView.setText(App.getInstance().getString(R.string.cosmetics_effect_format, selectedCosmetic.getEffect()));
            mEffectTextView.setVisibility(View.VISIBLE);
        } else {
            mEffectTextView.setVisibility(View.GONE);
        }
        mPriceTextView.setText(App.getInstance().getString(R.string.cosmetics_price_format, selectedCosmetic.getPrice()));
        mRatingBar.setRating(selectedCosmetic.getScore());
        mRateTextView.setText(App.getInstance().getString(R.string.cosmetics_rate_format, selectedCosmetic.getCommentNum()));
    }

    @Override
    protected void onRightIconClick() {
        // 发布
        submitTopic();
    }

    /**
     * The right-hand icon and text both submit.
     */
    @Override
    protected void onRightTextClick() {
        submitTopic();
    }

    /**
     * Returns the index of the first selected view, or -1 when none is selected.
     */
    private int indexOfSelected(List<? extends View> views) {
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (view.isSelected()) {
                return i;
            }
        }
        return -1;
    }

    private String getTopicType() {
        int position = indexOfSelected(typeViews);
        // A selected iv_type_5 gives position 3, the fourth entry of topic_type. No selection
        // gives null, which submitTopic treats as missing.
        return position >= 0 ? getResources().getStringArray(R.array.topic_type)[position] : null;

    }

    private String getEffectType() {
        int position = indexOfSelected(effectViews);
        return position >= 0 ? getResources().getStringArray(R.array.topic_effect)[position] : null;
    }

    /**
     * Checks title, type, effect and content in that order, and stops at the first one missing
     * with an error or hint. Nothing is sent unless all four are present.
     */
    private void submitTopic() {
        final String title = mEdTitle.getText().toString();
        if (TextUtils.isEmpty(title)) {
            mEdTitle.setError("请输入标题");
            mEdTitle.requestFocus();
            return;
        }
        final String topicType = getTopicType();
        if (TextUtils.isEmpty(topicType)) {
            Hint.showShort(this, "请选择分类");
            return;
        }
        final String effect = getEffectType();
        if (TextUtils.isEmpty(effect)) {
            Hint.showShort(this, "请选择功效");
            return;
        }
        final String content = mEdContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            mEdContent.setError("请输入内容");
            mEdContent.requestFocus();
            return;
        }

        // Only sent when there are no pictures; the picture branch always passes null for it.
        final String cosmeticId = selectedCosmetic != null ? String.valueOf(selectedCosmetic.getId()) : null;


        if (selectedImages.size() > 0) {
            // 有选择图片
            ImageCompress compress = new ImageCompress(new ImageCompress.ImageCompressListener() {
                @Override
                public void onCompressed(ArrayList<String> paths) {
                    showLoading(true);
                    getDataAdapter().publishTopic(title, topicType, effect, content, paths, null);
                }

                @Override
                public void onError(String msg) {
                    Hint.showShort(PublicTopicActivity.this, msg);
                }
            });
            // Limits compressed pictures to 1000 by 1000.
            compress.setMaxSize(1000, 1000);
            compress.compressImages(this, selectedImages);
        } else {
            showLoading(true);
            getDataAdapter().publishTopic(title, topicType, effect, content, null, cosmeticId);
        }

    }
}
