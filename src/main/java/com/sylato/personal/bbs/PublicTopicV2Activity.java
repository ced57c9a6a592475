/*
 * Screen for composing and posting a topic with a title, content, optional single type and effect
 * choices, and either a chosen cosmetic or picked images. The view and extra injectors fill its
 * fields in onCreate, and results from the picture getter and the cosmetic search come back
 * through onActivityResult and PictureListener. updateViewVisibility then switches between the add
 * buttons, the image grid and the cosmetic card. Publishing checks the text, compresses any images
 * through ImageCompress and calls the data adapter's createTopic; onMessage takes the reply,
 * deletes cached files, posts a refresh event and returns the new topic to the caller.
 */
package com.sylato.personal.bbs;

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

import com.f2prateek.dart.Dart;
import com.f2prateek.dart.InjectExtra;
import com.sylato.personal.App;
import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.cosmetics.CosmeticsSearchIndexActivity;
import com.sylato.personal.event.SchoolDetailRefreshEvent;
import com.sylato.personal.http.CreateTopicV2Result;
import com.sylato.personal.http.api.Cosmetic;
import com.sylato.personal.utils.CommonUtils;
import com.sylato.personal.utils.DirectoryUtils;
import com.sylato.personal.utils.Hint;
import com.sylato.personal.utils.image.ImageCompress;
import com.sylato.personal.utils.image.PictureGetter;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PublicTopicV2Activity extends BaseActivity {
    /**
     * Intent keys read by the Dart extra injection. Both extras are required, so an intent lacking
     * either one makes onCreate throw.
     */
    public static final String SCHOOL_ID = "school_id";
    public static final String CHAT_ID = "chat_id";

    /**
     * Request code for the cosmetic search screen. onActivityResult hands every result to
     * pictureGetter first, so a picture request that also used 1 would reach the cosmetic branch
     * as well.
     */
    private static final int REQUEST_COSMETIC = 1;

    @InjectView(R.id.ed_title)
    EditText mEdTitle;
    @InjectView(R.id.ed_content)
    EditText mEdContent;

    @InjectExtra(SCHOOL_ID)
    String mExtraSchoolId;

    @InjectExtra(CHAT_ID)
    String mExtraChatId;

    @InjectView(R.id.tv_photo)
    TextView mTvPhoto;
    @InjectView(R.id.tv_cosmetic)
    TextView mTvCosmetic;
    @InjectView(R.id.layout_add)
    LinearLayout mLayoutAdd;
    @InjectView(R.id.layout_include_cosmetic)
    View mLayoutCosmetic;

    @InjectView(R.id.iv_cosmetic_thumbnails)
    ImageView mThumbnailsImageView;
    @InjectView(R.id.tv_item_cosmetic_title)
    TextView mTitleTextView;
    @InjectView(R.id.tv_item_cosmetic_effect)
    TextView mEffectTextView;
    @InjectView(R.id.tv_item_cosmetic_price)
    TextView mPriceTextView;
    @InjectView(R.id.rating_bar_item_cosmetic)
    RatingBar mRatingBar;
    @InjectView(R.id.tv_item_cosmetic_rate)
    TextView mRateTextView;

    @InjectView(R.id.grid_image)
    GridView mImageGridView;

    /**
     * onTypeClick keeps at most one of these selected; when none is selected, no type name is
     * sent.
     */
    @InjectViews({R.id.iv_type_1, R.id.iv_type_2, R.id.iv_type_3, R.id.iv_type_5})
    List<ImageView> typeImageViews;

    /**
     * The same single-choice rule over twelve icons, mapped by index into R.array.topic_effect.
     */
    @InjectViews({
            R.id.iv_effect_1, R.id.iv_effect_2, R.id.iv_effect_3, R.id.iv_effect_4,
            R.id.iv_effect_5, R.id.iv_effect_6, R.id.iv_effect_7, R.id.iv_effect_8,
            R.id.iv_effect_9, R.id.iv_effect_10, R.id.iv_effect_11, R.id.iv_effect_12
    })
    List<ImageView> effectImageViews;

    ImageFileGridAdapter imageAdapter;
    /**
     * The list handed to the adapter in onCreate. PictureListener clears and refills this same
     * object rather than replacing it, then notifies the adapter.
     */
    ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Null means no cosmetic has been chosen. When set, updateViewVisibility shows the cosmetic
     * card instead of the image grid, even if images are also held.
     */
    private Cosmetic cosmetic = null;

    /**
     * Created at the end of onCreate and used by onActivityResult and both picture-chooser
     * handlers.
     */
    private PictureGetter pictureGetter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_public_topic);
        // The content view must be set before the injector looks up ids in it, and the grid is
        // wired only after injection has filled mImageGridView.
        ButterKnife.inject(this);
        Dart.inject(this);
        setTitle(R.string.title_activity_public_topic);
        imageAdapter = new ImageFileGridAdapter(this);
        imageAdapter.setData(imagePaths);
        imageAdapter.setDeleteMode(true);
        mImageGridView.setAdapter(imageAdapter);
        mImageGridView.setOnItemClickListener(new ImageGridClickListener(this));

        // Sets the right-side toolbar text, whose tap reaches onRightTextClick and publishes the
        // topic.
        updateRightText("发布");

        pictureGetter = new PictureGetter(this, new PictureListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to pictureGetter first. Only a successful REQUEST_COSMETIC result then
        // stores the chosen cosmetic, drops any picked paths and switches the form to the cosmetic
        // card.
        pictureGetter.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_COSMETIC && resultCode == RESULT_OK) {
            cosmetic = data.getParcelableExtra("cosmetic_choose_data");
            imagePaths.clear();
            updateViewVisibility();
            showCosmeticInfo();
        }
    }

    @Override
    public void onMessage(Message message) {
        super.onMessage(message);
        switch (message.what) {
            // Only what == 1031 is handled here; its obj is cast to CreateTopicV2Result. Hiding
            // the loading indicator is wrapped in a catch so that a failure there still lets the
            // result be processed.
            case 1031:
                try {
                    showLoading(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                CreateTopicV2Result result = (CreateTopicV2Result) message.obj;
                if (result != null) {
                    // A ret of 0 is treated as success. Any other value shows the result's message
                    // and keeps the screen open for another try.
                    if (result.getRet() == 0) {
                        imagePaths.clear();
                        imagePaths = (ArrayList<String>) imageAdapter.getData();
                        // delete cached image files
                        for (String path : imagePaths) {
                            // Only files whose path starts with
                            // DirectoryUtils.getExternalCachePath are deleted, so images picked
                            // from elsewhere on the device are left alone.
                            if (path.startsWith(DirectoryUtils.getExternalCachePath(this))) {
                                File file = new File(path);
                                if (file.exists()) {
                                    file.delete();
                                }
                            }
                        }

                        Hint.showShort(this, "发布话题成功");
                        // Subscribers to SchoolDetailRefreshEvent on EventBus can reload. The
                        // result intent then carries the new topic's id, title, image and content
                        // back to the screen that started this one.
                        EventBus.getDefault().post(new SchoolDetailRefreshEvent());
                        //  发送回Topic
                        Intent intent = new Intent();
                        intent.putExtra("id", result.getTopic().getId());
                        intent.putExtra("title", result.getTopic().getTitle());
                        // On success the intent always carries an image extra: the topic's first
                        // image, or an empty string when it has none.
                        if (result.getTopic().getImg().size() != 0) {
                            intent.putExtra("image", result.getTopic().getImg().get(0));
                        } else {
                            intent.putExtra("image", "");
                        }
                        intent.putExtra("summary", result.getTopic().getContent());

                        setResult(RESULT_OK, intent);

                        finish();
                    } else {
                        Hint.showShort(this, result.getMsg());
                    }
                }
                break;
        }
    }

    /**
     * Three layouts: with a cosmetic set, the add row and the grid are hidden and the cosmetic
     * card is shown. With only images, for example two paths and no cosmetic, the grid is shown.
     * With neither, only the add row is visible.
     */
    final void updateViewVisibility() {
        if (cosmetic != null || imagePaths.size() > 0) {
            mLayoutAdd.setVisibility(View.GONE);
            if (cosmetic != null) {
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
        // Hides the keyboard tied to mEdTitle before closing, on every finish path including the
        // one after a successful publish.
        CommonUtils.hideSoftInput(this, mEdTitle);
        super.finish();
    }

    @OnClick({R.id.iv_type_1, R.id.iv_type_2, R.id.iv_type_3, R.id.iv_type_5})
    void onTypeClick(View view) {
        // Makes the tapped icon the only selected one by comparing ids across all four. Tapping an
        // icon that is already selected keeps it selected, so a chosen type cannot be cleared.
        for (ImageView typeImageView : typeImageViews) {
            if (view.getId() == typeImageView.getId()) {
                typeImageView.setSelected(true);
            } else {
                typeImageView.setSelected(false);
            }
        }
    }

    @OnClick({
            R.id.iv_effect_1, R.id.iv_effect_2, R.id.iv_effect_3, R.id.iv_effect_4,
            R.id.iv_effect_5, R.id.iv_effect_6, R.id.iv_effect_7, R.id.iv_effect_8,
            R.id.iv_effect_9, R.id.iv_effect_10, R.id.iv_effect_11, R.id.iv_effect_12
    })
    void onEffectClick(View view) {
        // The same single-selection rule as onTypeClick, applied across the twelve effect icons.
        for (ImageView effectImageView : effectImageViews) {
            if (view.getId() == effectImageView.getId()) {
                effectImageView.setSelected(true);
            } else {
                effectImageView.setSelected(false);
            }
        }
    }

    @OnClick(R.id.iv_add_cosmetic)
    void onAddCosmeticClick() {
        // The chosen cosmetic comes back to onActivityResult under REQUEST_COSMETIC.
        Intent i = new Intent(this, CosmeticsSearchIndexActivity.class);
        i.putExtra("cosmetic_choose_mode", true);
        startActivityForResult(i, REQUEST_COSMETIC);
    }

    @OnClick(R.id.iv_add_pic)
    void onAddPicClick() {
        // Passes 9 and the current paths to the chooser; the picked list arrives in
        // PictureListener.onSuccess.
        pictureGetter.showChooseDialog(this, 9, imagePaths);
    }

    @OnClick(R.id.tv_cosmetic)
    void onTvCosmetic() {
        // Same launch as onAddCosmeticClick, started from the text button.
        Intent i = new Intent(this, CosmeticsSearchIndexActivity.class);
        i.putExtra("cosmetic_choose_mode", true);
        startActivityForResult(i, REQUEST_COSMETIC);
    }

    @OnClick(R.id.tv_photo)
    void onTvPhoto() {
        // Same chooser call as onAddPicClick, started from the text button.
        pictureGetter.showChooseDialog(this, 9, imagePaths);
    }

    private void showCosmeticInfo() {
        // Picasso shows default_cosmetic both while the icon loads and if loading fails.
        Picasso.with(this).load(cosmetic.getIcon()).placeholder(R.drawable.default_cosmetic).error(R.drawable.default_cosmetic).into(mThumbnailsImageView);
        mTitleTextView.setText(cosmetic.getName());
        // The effect line is hidden when the effect is null or empty, while price, score and
        // comment count are always filled in.
        if (!TextUtils.isEmpty(cosmetic.getEffect())) {
            mEffectTextView.setText(App.getInstance().getString(R.string.cosmetics_effect_format, cosmetic.getEffect()));
            mEffectTextView.setVisibility(View.VISIBLE);
        } else {
            mEffectTextView.setVisibility(View.GONE);
        }

        mPriceTextView.setText(App.getInstance().getString(R.string.cosmetics_price_format, cosmetic.getPrice()));
        mRatingBar.setRating(cosmetic.getScore());
        mRateTextView.setText(App.getInstance().getString(R.string.cosmetics_rate_format, cosmetic.getCommentNum()));
    }

    @Override
    protected void onRightIconClick() {
        // Both the right icon and the right text publish the topic.
        publishTopic();
    }

    @Override
    protected void onRightTextClick() {
        publishTopic();
    }

    /**
     * Returns the index of the first selected view, or -1 when none is selected or the list is
     * empty. With the third type icon selected it returns 2.
     */
    private int indexOfSelected(List<? extends View> views) {
        int index = -1;
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i).isSelected()) {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * Maps the selected type index into R.array.topic_type, or returns null when none is selected;
     * createTopic then receives that null as the type.
     */
    String getSelectedTypeName() {
        String typeName = null;
        int index = indexOfSelected(typeImageViews);
        if (index >= 0) {
            typeName = getResources().getStringArray(R.array.topic_type)[index];
        }
        return typeName;
    }

    /**
     * Same mapping into R.array.topic_effect for the effect icons, also returning null when none
     * is selected.
     */
    String getSelectedEffectName() {
        String effectName = null;
        int index = indexOfSelected(effectImageViews);
        if (index >= 0) {
            effectName = getResources().getStringArray(R.array.topic_effect)[index];
        }
        return effectName;
    }

    private void publishTopic() {
        String title = mEdTitle.getText().toString();
        // An empty title or content puts an error on that field, focuses it and returns before any
        // request is sent.
        if (TextUtils.isEmpty(title)) {
            mEdTitle.setError("请输入标题");
            mEdTitle.requestFocus();
            return;
        }

        final String content = mEdContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            mEdContent.setError("请输入内容");
            mEdContent.requestFocus();
            return;
        }

        // The cosmetic's id as a String, or null when none is chosen; only the no-image branch
        // below passes it on.
        final String cosmeticId = cosmetic != null ? String.valueOf(cosmetic.getId()) : null;

        if (imagePaths.size() > 0) {
            // The title and content are captured now, and CompressListener sends the request once
            // compression finishes. The no-image branch instead shows loading and calls
            // createTopic at once with no image paths.
            ImageCompress imageCompress = new ImageCompress(new CompressListener(this, title, content));
            imageCompress.setMaxSize(1000, 1000);
            imageCompress.compressImages(this, imagePaths);
        } else {
            showLoading(true);
            getDataAdapter().createTopic(title, getSelectedTypeName(), getSelectedEffectName(), content, null, cosmeticId, mExtraSchoolId, mExtraChatId);
        }
    }

    static class ImageGridClickListener implements AdapterView.OnItemClickListener {
        final PublicTopicV2Activity activity;
        ImageGridClickListener(PublicTopicV2Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only a tap at the position equal to imagePaths.size(), one past the last path
            // (position 3 when three paths are held), opens the chooser. Taps on image cells do
            // nothing here.
            if (position == activity.imagePaths.size()) {
                activity.onAddPicClick();
            }
        }
    }

    static class PictureListener implements PictureGetter.OnPictureGetterListener {
        final PublicTopicV2Activity activity;
        PictureListener(PublicTopicV2Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(ArrayList<String> images) {
            // A null list is ignored. Otherwise the picked paths replace imagePaths in place, the
            // adapter redraws and the layout switches to the grid unless a cosmetic is set.
            if (images != null) {
                activity.imagePaths.clear();
                activity.imagePaths.addAll(images);
                activity.imageAdapter.notifyDataSetChanged();
                activity.updateViewVisibility();
            }
        }

        @Override
        public void onError(String message) {
            // Shows the getter's error text as a short hint and leaves imagePaths unchanged.
            Hint.showShort(activity, message);
        }
    }

    /**
     * Holds the title and content read when publish was pressed. The type and effect names are
     * read again when compression completes, so any selection changed meanwhile is the one sent.
     */
    static class CompressListener implements ImageCompress.ImageCompressListener {
        final PublicTopicV2Activity activity;
        final String title;
        final String content;

        CompressListener(PublicTopicV2Activity activity, String title, String content) {
            this.activity = activity;
            this.title = title;
            this.content = content;
        }

        @Override
        public void onCompressed(ArrayList<String> paths) {
            // Sends the compressed paths rather than the originals held in imagePaths. Loading is
            // shown first and hidden again when onMessage gets the reply.
            activity.showLoading(true);
            activity.getDataAdapter().createTopic(title, activity.getSelectedTypeName(), activity.getSelectedEffectName(), content, paths, null, activity.mExtraSchoolId, activity.mExtraChatId);
        }

        @Override
        public void onError(String message) {
            // On failure no request is sent and loading was never shown, so publish can simply be
            // pressed again.
            Hint.showShort(activity, message);
        }
    }
}
