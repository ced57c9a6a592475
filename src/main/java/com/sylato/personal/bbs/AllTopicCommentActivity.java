/*
 * Shows every reply to one topic in a pull-to-refresh list and lets a logged-in user reply to the
 * topic or to one chosen comment, with at most one attachment: a photo or a cosmetic product.
 * Requests go out through getDataAdapter(), and their results come back in onMessage, where
 * message 1048 carries a page of replies and 1030 the outcome of a submission. A panel under the
 * input either offers the two attachment choosers or previews the chosen attachment; onAddClick
 * decides which. The fields comments, pageNum, replyTarget, photoFile and cosmetic hold the state
 * shared by the click handlers, the activity results and the message handler.
 */
package com.sylato.personal.bbs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.f2prateek.dart.Dart;
import com.f2prateek.dart.InjectExtra;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylato.personal.App;
import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.cosmetics.CosmeticsSearchIndexActivity;
import com.sylato.personal.event.TopicPraiseEvent;
import com.sylato.personal.http.api.AllTopicReplyResult;
import com.sylato.personal.http.api.Author;
import com.sylato.personal.http.api.BaseResult;
import com.sylato.personal.http.api.Cosmetic;
import com.sylato.personal.http.api.TopicComment;
import com.sylato.personal.utils.CommonUtils;
import com.sylato.personal.utils.DirectoryUtils;
import com.sylato.personal.utils.Hint;
import com.sylato.personal.utils.image.ImageCompress;
import com.sylato.personal.utils.image.PictureGetter;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

/**
 * 全部回复列表
 */
public class AllTopicCommentActivity extends BaseActivity {
    /**
     * Handed to the adapter in onCreate. onMessage clears or appends to this same list and then
     * calls notifyDataSetChanged.
     */
    private final ArrayList<TopicComment> comments = new ArrayList<TopicComment>();
    @InjectExtra("topic_id")
    String mTopicId;
    @InjectExtra("author")
    Author mAuthor;
    @InjectView(R.id.ed_content)
    EditText mEdContent;
    @InjectView(R.id.list)
    PullToRefreshListView mListView;
    @InjectView(R.id.iv_add_pic_or_cosmetic)
    ImageView mIvAdd;
    @InjectView(R.id.btn_submmit)
    Button mBtnSubmmit;
    @InjectView(R.id.layout_bottom_bar)
    LinearLayout mLayoutBottomBar;
    @InjectView(R.id.iv_added_image)
    ImageView mIvAddedImage;
    @InjectView(R.id.iv_cosmetic_thumbnails)
    ImageView mThumbnailsImageView;
    @InjectView(R.id.tv_item_cosmetic_title)
    TextView mTvItemCosmeticTitle;
    @InjectView(R.id.tv_item_cosmetic_effect)
    TextView mEffectTextView;
    @InjectView(R.id.tv_item_cosmetic_price)
    TextView mPriceTextView;
    @InjectView(R.id.rating_bar_item_cosmetic)
    RatingBar mRatingBar;
    @InjectView(R.id.tv_item_cosmetic_rate)
    TextView mRateTextView;
    @InjectView(R.id.tv_item_cosmetic_my_comment)
    TextView mTvItemCosmeticMyComment;
    @InjectView(R.id.layout_include_cosmetic)
    FrameLayout mLayoutCosmetic;
    @InjectView(R.id.iv_add_pic)
    ImageView mIvAddPic;
    @InjectView(R.id.iv_add_cosmetic)
    ImageView mIvAddCosmetic;
    @InjectView(R.id.layout_add)
    LinearLayout mLayoutAdd;
    @InjectView(R.id.layout_behind_keyboard)
    LinearLayout mLayoutBehindKeyboard;
    private AllTopicCommentAdapter replyAdapter;
    /**
     * Photo chosen as the attachment. Choosing a photo nulls cosmetic, and choosing a cosmetic
     * nulls this, so those paths leave at most one of the two set.
     */
    File photoFile;
    Cosmetic cosmetic;
    private PictureGetter pictureGetter;
    /**
     * Page number last reported by the server; pull-up asks for pageNum + 1.
     */
    int pageNum = 1;
    /**
     * Comment being replied to; null means the reply goes to the topic itself.
     */
    TopicComment replyTarget = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_comment);
        setTitle(R.string.title_activity_all_comment);
        ButterKnife.inject(this);
        Dart.inject(this);

        // Gives the panel half the screen height left after the status bar and action bar. For
        // example, with heights of 1920, 75 and 168 pixels, the minimum is (1920 - 75 - 168) / 2 =
        // 838.
        int screenHeight = getResources().getDisplayMetrics().heightPixels; //获取屏幕高度
        mLayoutBehindKeyboard.setMinimumHeight((screenHeight - CommonUtils.getStatusBarHeight(this) - CommonUtils.getActionBarHeight(this)) / 2) ;

        mEdContent.setHint("回复楼主:");
        // Focusing the input hides the attachment panel, so the keyboard and the panel are not
        // both open.
        mEdContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    mLayoutBehindKeyboard.setVisibility(View.GONE);
            }
        });

        replyAdapter = new AllTopicCommentAdapter(this);
        replyAdapter.setData(comments);
        mListView.setAdapter(replyAdapter);

        // Pull-down asks for page 1, which onMessage treats as a reset and clears the list.
        // Pull-up asks for the page after the last one received, which is appended.
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getDataAdapter().requestAllReply(mTopicId, null, 1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getDataAdapter().requestAllReply(mTopicId, null, pageNum + 1);
            }
        });

        replyAdapter.setReplyListener(new TopicDetailsListAdapter.TopicDetailListener() {
            @Override
            public void onCommentClick(TopicComment comment) {
                // Only logged-in users can pick a comment to reply to. The add icon stays hidden
                // until back or a sent reply clears replyTarget again.
                if (CommonUtils.checkLoggedIn(AllTopicCommentActivity.this)) {
                    mIvAdd.setVisibility(View.GONE);
                    replyTarget = comment;
                    // A comment without an author falls back to the topic's author for the hint.
                    Author author = comment.getAuthor();
                    if (author == null) {
                        author = mAuthor;
                    }
                    mEdContent.setHint("回复" + author.getNick() + ":");
                    CommonUtils.showSoftInput(AllTopicCommentActivity.this, mEdContent);
                }
            }
        });

        // Only the first returned path is used, and only if the file exists. Setting cosmetic to
        // null keeps a single attachment. The resized preview goes into mIvAddedImage, and
        // onAddClick then opens the panel showing it.
        pictureGetter = new PictureGetter(this, new PictureGetter.OnPictureGetterListener() {
            @Override
            public void onSuccess(ArrayList<String> imagePaths) {
                if (imagePaths != null && imagePaths.size() > 0) {
                    final String imagePath = imagePaths.get(0);
                    if (!TextUtils.isEmpty(imagePath)) {
                        File imageFile = new File(imagePath);
                        if (imageFile.exists()) {
                            cosmetic = null;
                            photoFile = imageFile;
                            Picasso.with(AllTopicCommentActivity.this)
                                    .load(photoFile)
                                    .resize(300, 300)
                                    .centerInside()
                                    .into(mIvAddedImage);
                            onAddClick();
                        }
                    }
                }
            }

            @Override
            public void onError(String errorMessage) {
                Hint.showShort(AllTopicCommentActivity.this, errorMessage);
            }
        });

        // The first load asks for page 1 with a loading indicator; the 1048 branch of onMessage
        // turns the indicator off.
        showLoading(true);
        getDataAdapter().requestAllReply(mTopicId, null, pageNum);

        // Registers for onEvent(TopicPraiseEvent). onDestroy unregisters, so events stop once the
        // activity is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void finish() {
        // Hides the keyboard before the activity closes.
        CommonUtils.hideSoftInput(this, mEdContent);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to pictureGetter first. Request code 11 is the cosmetic chooser
        // started in onAddCosmeticClick.
        pictureGetter.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11 && resultCode == RESULT_OK) {
            // The chosen cosmetic replaces any photo, and showCosmetic fills the card before
            // onAddClick makes it visible.
            cosmetic = data.getParcelableExtra("cosmetic_choose_data");
            photoFile = null;
            showCosmetic();
            onAddClick();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onMessage(Message message) {
        super.onMessage(message);
        switch (message.what) {
            case 1048:
                // The loading indicator and onRefreshComplete run on every path through this case,
                // so neither the spinner nor the pull state is left hanging on a null or failed
                // result.
                AllTopicReplyResult result = (AllTopicReplyResult) message.obj;
                showLoading(false);
                if (result != null) {
                    if (result.getRet() == 0) {
                        // The page number comes from the server, not from the request. For
                        // example, page 1 clears the list before adding, while a pull-up from page
                        // 2 asks for 3, gets pageNum 3 back and appends to the list.
                        pageNum = result.getData().getPageNum();
                        if (pageNum == 1){
                            comments.clear();
                        }
                        comments.addAll(result.getData().getComments());
                        replyAdapter.notifyDataSetChanged();

                        mListView.onRefreshComplete();
                        // DISABLED turns off both pull directions, including pull-down refresh,
                        // until a reply reload brings back a page with more after it.
                        if(!result.getData().isNext()){
                            mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                        } else {
                            mListView.setMode(PullToRefreshBase.Mode.BOTH);
                        }

                    } else {
                        mListView.onRefreshComplete();
                        Hint.showShort(this, result.getMsg());
                    }
                } else {
                    mListView.onRefreshComplete();
                }
                break;

            case 1030:
                // After a successful reply, the input, the reply target and the attachment are
                // reset, and the list is reloaded.
                BaseResult submitReply = (BaseResult) message.obj;
                showLoading(false);
                if (submitReply != null) {
                    if (submitReply.getRet() == 0) {
                        mEdContent.setText("");
                        // The next reply goes to the topic again, as the hint says.
                        replyTarget = null;
                        mIvAdd.setVisibility(View.VISIBLE);
                        mEdContent.setHint("回复楼主");
                        if (photoFile != null && photoFile.exists()) {
                            // The photo file is deleted only when its path lies under the external
                            // cache directory. Such a file can be the compressed copy that
                            // onSubmitClick swapped in; a picture stored elsewhere is left on
                            // disk.
                            if (photoFile.getPath().startsWith(DirectoryUtils.getExternalCachePath(this))) {
                                photoFile.delete();
                                photoFile = null;
                            }
                        }
                        cosmetic = null;

                        Hint.showShort(this, "回复成功");

                        // Reloads from page 1, which replaces the list, so no page is shown twice.
                        getDataAdapter().requestAllReply(mTopicId, null, 1);
                    } else {
                        Hint.showShort(this, submitReply.getMsg());
                    }
                }
                break;

            default:
                break;

        }
    }

    @OnClick(R.id.btn_submmit)
    void onSubmitClick() {
        if (CommonUtils.checkLoggedIn(this)) {
            final String content = mEdContent.getText().toString();
            if (TextUtils.isEmpty(content)) {
                mEdContent.setError("请输入评论内容");
            } else {
                final String cosmeticId;
                if (cosmetic != null) {
                    cosmeticId = String.valueOf(cosmetic.getId());
                } else {
                    cosmeticId = null;
                }

                showLoading(true);
                final String id = replyTarget != null ? replyTarget.getId() : null;

                CommonUtils.hideSoftInput(this, mEdContent);

                // An existing photo is compressed first, and the reply is sent from the
                // asynchronous callback. Without a photo, the reply goes out at once.
                if (photoFile != null && photoFile.exists()) {
                    showLoading(true);
                    ImageCompress compress = new ImageCompress(new ImageCompress.ImageCompressListener() {
                        @Override
                        public void onCompressed(ArrayList<String> compressed) {
                            // Swaps photoFile for the compressed copy, so the 1030 handler later
                            // sees, and may delete, that copy's path.
                            photoFile = new File(compressed.get(0));
                            getDataAdapter().replyTopic(mTopicId, id, content, photoFile, cosmeticId);
                        }

                        @Override
                        public void onError(String errorMessage) {
                            // A compression failure only shows the message and ends loading; no
                            // reply is sent.
                            Hint.showShort(AllTopicCommentActivity.this, errorMessage);
                            showLoading(false);
                        }
                    });
                    ArrayList<String> paths = new ArrayList<String>();
                    paths.add(photoFile.getPath());
                    compress.compressImages(this, paths);
                } else {
                    showLoading(true);
                    getDataAdapter().replyTopic(mTopicId, id, content, photoFile, cosmeticId);
                }
            }

        }
    }

    /**
     * Marks the praise state on the first loaded comment whose id matches the event and refreshes
     * the rows. Comments that are not loaded are ignored.
     */
    public void onEvent(TopicPraiseEvent event) {
        for (TopicComment comment : comments) {
            if (comment.getId().equals(event.getId())) {
                comment.setFixPraised(event.isPraise());
                replyAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @OnClick(R.id.iv_add_pic_or_cosmetic)
    void onAddClick() {
        CommonUtils.hideSoftInput(this, mEdContent);
        mLayoutBehindKeyboard.setVisibility(View.VISIBLE);

        if (photoFile == null && cosmetic == null) {///都为空，显示图片和产品选择按钮
            mLayoutAdd.setVisibility(View.VISIBLE);
            mIvAddedImage.setVisibility(View.GONE);
            mLayoutCosmetic.setVisibility(View.GONE);

        } else { ///否则显示产品或者图片
            mLayoutAdd.setVisibility(View.GONE);
            if (photoFile != null) {
                mIvAddedImage.setVisibility(View.VISIBLE);
                mLayoutCosmetic.setVisibility(View.GONE);
            } else {
                mLayoutCosmetic.setVisibility(View.VISIBLE);
                mIvAddedImage.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.ed_content)
    void onEditTextClick() {
        mLayoutBehindKeyboard.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLayoutBehindKeyboard.setVisibility(View.GONE);
            }
        }, 100);
    }

    @Override
    public void onBackPressed() {
        if (mLayoutBehindKeyboard.getVisibility() == View.VISIBLE) {
            mLayoutBehindKeyboard.setVisibility(View.GONE);
        } else {
            if (replyTarget != null) {
                replyTarget = null;
                mIvAdd.setVisibility(View.VISIBLE);
                mEdContent.setHint("回复楼主:");
            } else {
                super.onBackPressed();
            }
        }
    }

    @OnClick(R.id.iv_add_pic)
    void onAddPicClick() {
        pictureGetter.showPictureDialog(this);
    }

    @OnClick(R.id.iv_add_cosmetic)
    void onAddCosmeticClick() {
        Intent intent = new Intent(this, CosmeticsSearchIndexActivity.class);
        intent.putExtra("cosmetic_choose_mode", true);
        startActivityForResult(intent, 11);
    }

    /**
     * Needs cosmetic to be set. The effect line is shown only when the effect text is non-empty,
     * and the icon falls back to the default image both while loading and on error.
     */
    private void showCosmetic() {
        Picasso.with(this)
                .load(cosmetic.getIcon())
                .placeholder(R.drawable.default_cosmetic)
                .error(R.drawable.default_cosmetic)
                .into(mThumbnailsImageView);

        mTvItemCosmeticTitle.setText(cosmetic.getName());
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
}
