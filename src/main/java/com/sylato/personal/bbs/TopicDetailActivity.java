/*
 * Shows one forum topic and its comments, and can instead turn the same screen into a web page or
 * a four-wheel slot machine, depending on what the loaded topic says. onCreate binds views and
 * extras, starts the detail request and wires up the list, the reply box, the share service, the
 * wheels and the WebView. Server results arrive in onMessage, keyed by message code; it fills the
 * shared comment list, updates the collect icon, lands the wheels, or finishes a reply. A reply is
 * the text field plus at most one attachment, an image file or a chosen cosmetic, and it goes
 * either to the topic or to replyTarget. EventBus events keep praise and cosmetic figures in the
 * shown comments up to date.
 */
package com.sylato.personal.bbs;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.f2prateek.dart.Optional;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylato.personal.App;
import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.common.Router;
import com.sylato.personal.cosmetics.CosmeticsSearchIndexActivity;
import com.sylato.personal.event.CosmeticCommentChangeEvent;
import com.sylato.personal.event.FollowStatusChangeEvent;
import com.sylato.personal.event.TopicPraiseEvent;
import com.sylato.personal.home.RedPackageActivity;
import com.sylato.personal.home.SlotCompleteActivity;
import com.sylato.personal.http.api.Author;
import com.sylato.personal.http.api.BaseResult;
import com.sylato.personal.http.api.ComResult;
import com.sylato.personal.http.api.Cosmetic;
import com.sylato.personal.http.api.FollowResult;
import com.sylato.personal.http.api.TopicComment;
import com.sylato.personal.http.api.TopicDetailData;
import com.sylato.personal.http.api.TopicDetailResult;
import com.sylato.personal.utils.AppLogger;
import com.sylato.personal.utils.CommonUtils;
import com.sylato.personal.utils.DirectoryUtils;
import com.sylato.personal.utils.Hint;
import com.sylato.personal.utils.UmengUtils;
import com.sylato.personal.utils.image.ImageCompress;
import com.sylato.personal.utils.image.PictureGetter;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelAdapter;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class TopicDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Required extra: injection throws when it is absent. The detail, reply, collect, share and
     * slot requests all use it.
     */
    public static final String EXTRA_TOPIC_ID = "BOUND_KEY_TOPIC_ID";
    @InjectExtra(EXTRA_TOPIC_ID)
    String mTopicId;

    /**
     * The tag effect and tag type are optional; onCreate hides each tag view when its value is
     * null or empty.
     */
    public static final String EXTRA_TAG_EFFECT = "BOUND_KEY_TAG_EFFECT";
    @InjectExtra(EXTRA_TAG_EFFECT)
    @Optional
    String mTagEffect;

    public static final String EXTRA_TAG_TYPE = "BOUND_KEY_TAG_TYPE";
    @InjectExtra(EXTRA_TAG_TYPE)
    @Optional
    String mTagType;

    public static final String EXTRA_TITLE = "BOUND_KEY_TITLE";
    @InjectExtra(EXTRA_TITLE)
    @Optional
    String mTopicTitle;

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

    @InjectView(R.id.ed_content)
    EditText mEdContent;
    @InjectView(R.id.btn_submmit)
    Button mBtnSubmit;

    @InjectView(R.id.iv_added_image)
    ImageView mIvAddedImage;
    @InjectView(R.id.iv_add_pic)
    ImageView mIvAddPic;
    @InjectView(R.id.iv_add_cosmetic)
    ImageView mIvAddCosmetic;
    @InjectView(R.id.layout_add)
    LinearLayout mLayoutAdd;

    @InjectView(R.id.layout_behind_keyboard)
    LinearLayout mLayoutBehindKeyboard;
    @InjectView(R.id.layout_bottom_bar)
    LinearLayout mLayoutBottomBar;

    @InjectView(R.id.list_topic_detail)
    PullToRefreshListView mListView;
    @InjectView(R.id.tv_tag_effect)
    TextView mTvTagEffect;
    @InjectView(R.id.tv_tag_type)
    TextView mTvTagType;
    @InjectView(R.id.layout_include_cosmetic)
    FrameLayout mLayoutCosmetic;
    @InjectView(R.id.iv_add_pic_or_cosmetic)
    ImageView mIvAdd;

    @InjectView(R.id.layout_topic_detail)
    LinearLayout mLayoutTopicDetail;
    @InjectView(R.id.layout_slot_machine)
    LinearLayout mLayoutSlotMachine;
    @InjectView(R.id.layout_web_view)
    LinearLayout mLayoutWebView;
    @InjectView(R.id.layout_new_year)
    LinearLayout mLayoutNewYear;
    @InjectView(R.id.web_view)
    WebView mWebView;
    /**
     * Created in onCreate. onActivityResult forwards results to its SSO handlers, and
     * onMenuItemClick fills its share contents and opens it.
     */
    private UMSocialService shareService;

    /**
     * Assigned only on the normal-topic branch of case 1005. While it is null, the collect menu
     * always sends collectTopic and the collect cases skip updating the cached flag.
     */
    private TopicDetailData topicDetail;
    private View collectView;
    Context context;

    private PictureGetter pictureGetter;
    /**
     * This is the same list object the adapter holds through setData. It is cleared and refilled
     * in place and never replaced, so notifyDataSetChanged is enough to redraw it.
     */
    private final List<TopicComment> comments = new ArrayList<>();
    TopicDetailsListAdapter listAdapter;

    /**
     * Reply attachment, together with imageFile. Picking a picture clears selectedCosmetic and
     * choosing a cosmetic clears imageFile, so both are never set at once.
     */
    Cosmetic selectedCosmetic;
    File imageFile;
    /**
     * Comment being answered. While it is null, submitReply sends a null parentId and the reply
     * goes to the topic itself.
     */
    TopicComment replyTarget = null;
    /**
     * Page URL loaded into the WebView when the topic arrives in web mode.
     */
    String activeLink;

    private ImageView slotMachineImage;
    private LinearLayout slotItemLayout;
    private LinearLayout slotLayout;
    private WheelView slotWheel1;
    private WheelView slotWheel2;
    private WheelView slotWheel3;
    private WheelView slotWheel4;
    private ImageView startButton;
    private ImageView detailButton;
    private Button successButton;
    TextView resultText;

    /**
     * Set by any wheel's scroll listener in its onScrollingStarted callback. Only the fourth wheel's
     * prizeScrollListener clears it. While it is true, the start button sends no new request.
     */
    boolean scrolling = false;

    /**
     * Scroll time in ms that the two-argument spinWheel passes on. showPrizeResult sets it again
     * before each wheel.
     */
    private int spinDelay = 2000;
    /**
     * While true, spinWheel ignores each wheel's own index and sets every wheel to prizeIndex.
     */
    private boolean prizeWon = false;
    /**
     * Zero-based winning symbol. Case 1067 stores the server prize minus one, so a prize of "3"
     * gives 2. The give-up button sends it back as the string "2".
     */
    int prizeIndex = 0;
    /**
     * Shown as the win dialog's message. A win from the server replaces it with the result
     * message.
     */
    String prizeMessage = "恭喜";
    /**
     * Set by case 1067: true only when ret is 402. It makes the win dialog offer claim and give-up
     * buttons instead of a single dismiss button.
     */
    boolean needClaimPrize = false;

    /**
     * Natural size of the slot row, measured in onCreate. The shown code only logs it.
     */
    int slotWidth;
    int slotHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        // Must follow setContentView. Nearly every line below touches a bound view, and this call
        // also attaches the reply box click handlers.
        ButterKnife.inject(this);
        // A missing topic id throws here, so the rest of onCreate never runs without one.
        Dart.inject(this);

        context = this;

        setTitle(R.string.topic_detail);

        int windowHeight = getResources().getDisplayMetrics().heightPixels;
        // Gives the attachment panel at least half of the height below the status bar and action
        // bar. For example, 1920 px with a 75 px status bar and a 168 px action bar gives (1920 -
        // 75 - 168) / 2 = 838 px after integer division.
        mLayoutBehindKeyboard.setMinimumHeight((windowHeight - CommonUtils.getStatusBarHeight(this) - CommonUtils.getActionBarHeight(this)) / 2);

        //评论列表
        listAdapter = new TopicDetailsListAdapter(this);
        listAdapter.setTopicDetailListener(detailListener);
        listAdapter.setData(comments);
        mListView.setAdapter(listAdapter);

        // The loading indicator stays on until case 1005 calls showLoading(false).
        showLoading(true);
        getDataAdapter().getTopicDetail(mTopicId);
        // A pull reloads the same topic. Case 1005 calls onRefreshComplete whether the result is
        // usable or not.
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getDataAdapter().getTopicDetail(mTopicId);
            }
        });

        // The ids given here come back in onMenuItemClick: 0 shares, and any other id toggles
        // collect.
        addIconMenu(R.drawable.selector_icon_collect, 1);
        addIconMenu(R.drawable.sharebtn, 0);
        // The third child of rightContainer is taken as the collect icon only when at least three
        // exist. Otherwise collectView stays null and every setSelected on it is skipped.
        if (rightContainer.getChildCount() >= 3) {
            collectView = rightContainer.getChildAt(2);
        }

        // An empty or null tag hides its view rather than showing a blank label.
        if (TextUtils.isEmpty(mTagEffect)) {
            mTvTagEffect.setVisibility(View.GONE);
        } else {
            mTvTagEffect.setVisibility(View.VISIBLE);
            mTvTagEffect.setText(mTagEffect);
        }

        if (TextUtils.isEmpty(mTagType)) {
            mTvTagType.setVisibility(View.GONE);
        } else {
            mTvTagType.setText(mTagType);
            mTvTagType.setVisibility(View.VISIBLE);
        }

        // Focusing the text field hides the attachment panel; showReplyPanel does the reverse by
        // hiding the keyboard.
        mEdContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mLayoutBehindKeyboard.setVisibility(View.GONE);
                }
            }
        });

        //回复
        pictureGetter = new PictureGetter(this, new PictureGetter.OnPictureGetterListener() {
            @Override
            public void onSuccess(ArrayList<String> images) {
                // Only the first returned path is used, and only when that file exists. It
                // replaces any chosen cosmetic, is previewed to fit within 300 by 300 pixels, and
                // opens the panel.
                if (images != null && images.size() > 0) {
                    String image = images.get(0);
                    if (!TextUtils.isEmpty(image)) {
                        File file = new File(image);
                        if (file.exists()) {
                            selectedCosmetic = null;
                            imageFile = file;
                            Picasso.with(TopicDetailActivity.this).load(imageFile).resize(300, 300).centerInside().into(mIvAddedImage);
                            showReplyPanel();
                        }
                    }
                }
            }

            @Override
            public void onError(String errMessage) {
                Hint.showShort(TopicDetailActivity.this, errMessage);
            }
        });

        // Default hint for a reply to the topic. onBackPressed restores this same text when it
        // drops replyTarget.
        mEdContent.setHint("回复楼主:");

        //注册event bus
        EventBus.getDefault().register(this);
        //友盟分享
        shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
        // 添加腾讯微博SSO授权的Handler
        shareService.getConfig().setSsoHandler(new TencentWBSsoHandler());
        // Both handlers are registered so that onActivityResult can find them by request code
        // after an authorization round trip.
        shareService.getConfig().setSsoHandler(new SinaSsoHandler());
        //slot machine
        slotMachineImage = (ImageView) findViewById(R.id.iv_slot_machine);
        slotItemLayout = (LinearLayout) findViewById(R.id.layout_slot_item);
        slotLayout = (LinearLayout) findViewById(R.id.layout_slot_1);
        slotWheel1 = (WheelView) findViewById(R.id.slot_1);
        slotWheel2 = (WheelView) findViewById(R.id.slot_2);
        slotWheel3 = (WheelView) findViewById(R.id.slot_3);
        slotWheel4 = (WheelView) findViewById(R.id.slot_4);
        startButton = (ImageView) findViewById(R.id.iv_start);
        detailButton = (ImageView) findViewById(R.id.iv_detail);
        successButton = (Button) findViewById(R.id.btn_success);
        resultText = (TextView) findViewById(R.id.tv_result);
        int defWidthMeasure = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int defHeightMeasure = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measures with unspecified specs to get the row's natural size before any layout pass has
        // run.
        slotLayout.measure(defWidthMeasure, defHeightMeasure);
        slotHeight = slotLayout.getMeasuredHeight();
        slotWidth = slotLayout.getMeasuredWidth();
        AppLogger.logInfoTagged("test", "dWidth=" + slotWidth + ";dHeight=" + slotHeight);

        // Only the fourth wheel gets prizeScrollListener, so the match check and the dialog run
        // once per spin, when that wheel stops.
        setupWheel(slotWheel1);
        setupWheel(slotWheel2);
        setupWheel(slotWheel3);
        setupWheel(slotWheel4, true);
        startButton.setOnClickListener(this);
        detailButton.setOnClickListener(this);
        successButton.setOnClickListener(this);

        //WebViewChromeClient
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        // URLs of the form "topic:123" open topic "123" in a new detail screen. Every other URL
        // loads in this same WebView. Returning true stops the WebView from also handling the URL
        // itself.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("topic:")) {
                    String topicId = url.substring("topic:".length());
                    Router.openTopicDetail(context, topicId, null, null, null);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
        });
        // The inner WebChromeClient ties the loading indicator to page progress.
        mWebView.setWebChromeClient(new WebChromeClient());
    }

    @Override
    public void finish() {
        // Hides the reply keyboard before the screen closes.
        CommonUtils.hideSoftInput(this, mEdContent);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is offered to the share SSO handler registered for this request code, if
        // there is one, and to pictureGetter, before the cosmetic check runs.
        UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        pictureGetter.onActivityResult(requestCode, resultCode, data);

        // Request code 11 is the one chooseCosmetic starts with. The picked cosmetic replaces any
        // image, fills the cosmetic card and opens the panel.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            selectedCosmetic = data.getParcelableExtra("cosmetic_choose_data");
            imageFile = null;
            showSelectedCosmetic();
            showReplyPanel();
        }
    }

    @Override
    protected void onDestroy() {
        //注销event bus
        EventBus.getDefault().unregister(this);
        // Unregistering pairs with the register call in onCreate, so no event reaches this screen
        // after it is destroyed.
        super.onDestroy();
    }

    @Override
    public void onMessage(Message msg) {
        // Each case casts msg.obj to the result type it expects. A null obj is ignored in every
        // case, although 1005 still ends the pull-to-refresh.
        switch (msg.what) {
            case 1005: {
                showLoading(false);

                TopicDetailResult result = (TopicDetailResult) msg.obj;
                if (result != null) {
                    if (result.getRet() == 0) {
                        TopicDetailData topicDetailData = result.getData();
                        // A result with no contents at all is reported as a bad topic id, and the
                        // list keeps what it had.
                        if (topicDetailData == null || topicDetailData.getContents() == null || topicDetailData.getContents().size() <= 0) {
                            Hint.showShort(this, "错误的topicId");
                        } else {
                            // Element 0 of contents decides the mode. A non-empty active link
                            // gives web mode; otherwise active type "qrenjie" gives slot mode;
                            // otherwise the screen shows the normal topic.
                            TopicComment comment = topicDetailData.getContents().get(0);

                            String activeLink = comment.getActiveLink();
                            if (!activeLink.equals("")) {

                                // Web mode shows only the WebView layout. clearMenus runs, and
                                // unlike slot mode no share icon is added back.
                                mLayoutTopicDetail.setVisibility(View.GONE);
                                mLayoutSlotMachine.setVisibility(View.GONE);
                                mLayoutWebView.setVisibility(View.VISIBLE);
                                this.activeLink = topicDetailData.getContents().get(0).getActiveLink();
                                mWebView.loadUrl(this.activeLink);
                                setTitle("活动");
                                clearMenus();

                            } else if (topicDetailData.getContents().get(0).getActiveType().equals("qrenjie")) {

                                // Slot mode shows the wheels and keeps only the share icon, added
                                // again with id 0.
                                mLayoutTopicDetail.setVisibility(View.GONE);
                                mLayoutSlotMachine.setVisibility(View.VISIBLE);
                                mLayoutWebView.setVisibility(View.GONE);
                                setTitle("活动");
                                clearMenus();
                                addIconMenu(R.drawable.sharebtn, 0);

                            }  else {
                                // "chunjie" opens RedPackageActivity on top of this screen, which
                                // still fills itself as a normal topic underneath.
                                if(topicDetailData.getContents().get(0).getActiveType().equals("chunjie")){
                                    Intent intent = new Intent(context, RedPackageActivity.class);
                                    startActivity(intent);
                                }
                                mLayoutTopicDetail.setVisibility(View.VISIBLE);
                                mLayoutSlotMachine.setVisibility(View.GONE);
                                mLayoutWebView.setVisibility(View.GONE);
                                topicDetail = topicDetailData;
                                comments.clear();

                                // The adapter's author is the fallback that onCommentClick uses
                                // for comments that carry no author of their own.
                                listAdapter.setAuthor(result.getData().getAuthor());
                                comments.addAll(result.getData().getContents());
                                listAdapter.notifyDataSetChanged();

                                // Element 0's collect flag sets the icon, and onMenuItemClick
                                // later reads the same flag from topicDetail.
                                if (result.getData().getContents().get(0).isCollect()) {
                                    if (collectView != null) {
                                        collectView.setSelected(true);
                                    }
                                } else {
                                    if (collectView != null) {
                                        collectView.setSelected(false);
                                    }
                                }
                            }
                        }
                    } else {
                        // A non-zero ret only shows the server message; the current list stays.
                        Hint.showShort(context, result.getMsg());
                    }
                }
                mListView.onRefreshComplete();
                break;
            }


            case 1067: {
                ComResult result = (ComResult) msg.obj;
                // A result with no data only shows its message, and the wheels and prize flags
                // stay as they were.
                if (result != null && result.getData() == null) {
                    Hint.showShort(context, result.getMsg());
                } else if (result != null) {
                    // Stops the wheels before new targets are set on them.
                    stopSpinning();
                    String prize = result.getData().getPrize();
                    // Prize "0" is a loss: prizeWon is false, so each wheel goes to its own
                    // generated digit.
                    if (prize.equals("0")) {
                        prizeWon = false;
                        int[] prizeIndex = CommonUtils.generateDigits();
                        showPrizeResult(prizeIndex);
                        AppLogger.logInfoTagged("test", "未中奖：" + prizeIndex[0] + "-" + prizeIndex[1] + "-" + prizeIndex[2] + "-" + prizeIndex[3]);
                    } else {
                        // A win sets prizeWon before showPrizeResult, so spinWheel ignores the
                        // generated digits below and sets all four wheels to prizeIndex.
                        prizeWon = true;
                        prizeIndex = Integer.valueOf(result.getData().getPrize()) - 1;
                        prizeMessage = result.getMsg();
                        int[] prizeIndex1 = CommonUtils.generateDigits();
                        showPrizeResult(prizeIndex1);
                        AppLogger.logInfoTagged("test", "中奖：" + prizeIndex + "-" + prizeMessage+"---"+ prizeIndex1[0] + "-" + prizeIndex1[1] + "-" + prizeIndex1[2] + "-" + prizeIndex1[3]);
                    }
                    if (result.getRet() == 402) {
                        needClaimPrize = true;
                    } else {
                        needClaimPrize = false;
                    }
                }
                break;
            }

            case 1023: {
                showLoading(false);

                FollowResult result = (FollowResult) msg.obj;
                if (result != null) {
                    if (result.getRet() == 0) {
                        // Marks the first entry, the topic itself, as followed. This expects the
                        // list to have been loaded.
                        comments.get(0).setIsFans(true);
                        listAdapter.notifyDataSetChanged();
                        // Other screens registered on EventBus learn the new follow state from
                        // this post.
                        EventBus.getDefault().post(new FollowStatusChangeEvent(result.getFollowUser(), result.isFollow()));
                    } else {
                        Hint.showShort(this, result.getMsg());
                    }
                }
                break;
            }

            case 1029: {
                BaseResult result = (BaseResult) msg.obj;
                if (result != null) {
                    if (result.getRet() == 0) {
                        // Updating both the icon and the cached flag makes the next collect tap
                        // send discollectTopic.
                        Hint.showShort(this, "收藏成功");
                        if (collectView != null) {
                            collectView.setSelected(true);
                        }
                        if (topicDetail != null) {
                            topicDetail.getContents().get(0).setCollect(true);
                        }
                    } else {
                        Hint.showShort(this, result.getMsg());
                    }
                }
                break;
            }

            case 1053: {
                BaseResult result = (BaseResult) msg.obj;
                if (result != null) {
                    if (result.getRet() == 0) {
                        // The mirror of case 1029: after this the next collect tap sends
                        // collectTopic.
                        Hint.showShort(this, "取消收藏成功");
                        if (collectView != null) {
                            collectView.setSelected(false);
                        }
                        if (topicDetail != null) {
                            topicDetail.getContents().get(0).setCollect(false);
                        }
                    } else {
                        Hint.showShort(this, result.getMsg());
                    }
                }
                break;
            }

            case 1030: {
                showLoading(false);

                BaseResult result = (BaseResult) msg.obj;
                if (result != null) {
                    if (result.getRet() == 0) {
                        mEdContent.setText("");
                        if (imageFile != null && imageFile.exists()) {
                            String path = imageFile.getPath();
                            // Only a file under the app's external cache path is deleted, such as
                            // the compressed copy that submitReply swaps in.
                            if (path.startsWith(DirectoryUtils.getExternalCachePath(this))) {
                                imageFile.delete();
                                imageFile = null;
                            }
                        }
                        selectedCosmetic = null;
                        // The next reply goes to the topic again, as the hint says.
                        replyTarget = null;
                        mIvAdd.setVisibility(View.VISIBLE);
                        mEdContent.setHint("回复楼主");
                        Hint.showShort(this, "回复成功");
                        // Reloads the topic so the new reply appears; case 1005 rebuilds the list.
                        getDataAdapter().getTopicDetail(mTopicId);
                    } else {
                        Hint.showShort(this, result.getMsg());
                    }
                }
                break;
            }
        }
    }


    /**
     * 在评论和回复中进行评论
     */
    private TopicDetailsListAdapter.TopicDetailListener detailListener = new TopicDetailsListAdapter.TopicDetailListener() {

        @Override
        public void onCommentClick(TopicComment comment) {
            // Requires login. Replying to a comment hides the attachment button; onBackPressed or
            // a sent reply shows it again when the reply target is dropped.
            if (CommonUtils.checkLoggedIn(TopicDetailActivity.this)) {
                mIvAdd.setVisibility(View.GONE);
                //记录回复的对象
                replyTarget = comment;
                //获取回复对象作者名称
                Author commentAuthor = comment.getAuthor();

                // A comment without its own author is addressed by the topic author's nickname
                // stored on the adapter.
                if (commentAuthor == null) {
                    commentAuthor = listAdapter.getAuthor();
                }
                //设置Hint
                mEdContent.setHint("回复" + commentAuthor.getNick() + ":");
                //显示键盘

                CommonUtils.showSoftInput(TopicDetailActivity.this, mEdContent);
            }
        }
    };

    /**
     * Searches two levels, the top-level comments and then each one's direct replies, and returns
     * the first comment whose id matches. A null or empty id returns null without searching.
     */
    private TopicComment findCommentById(String id) {
        if (!TextUtils.isEmpty(id)) {
            for (TopicComment master : comments) {
                if (master.getId().equals(id)) {
                    return master;
                }

                if (master.getComments() != null) {
                    for (TopicComment secondary : master.getComments()) {
                        if (secondary.getId().equals(id)) {
                            return secondary;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * EventBus calls the onEvent methods after the register call in onCreate. A praise for a
     * comment outside the loaded list is ignored.
     */
    public void onEvent(TopicPraiseEvent event) {
        TopicComment topicComment = findCommentById(event.getId());
        if (topicComment != null) {
            topicComment.setFixPraised(event.isPraise());
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stops at the first comment, top-level or reply, whose cosmetic id matches. It copies the
     * event's comment count and score onto that cosmetic.
     */
    public void onEvent(CosmeticCommentChangeEvent event) {
        for (TopicComment master : comments) {
            if (master.getComments() == null) {
                continue;
            }
            if (master.getCosmetic() != null && master.getCosmetic().getId() == event.getCosmeticId()) {
                Cosmetic cosmetic = master.getCosmetic();
                cosmetic.setCommentNum(event.getCommentCount());
                cosmetic.setScore(event.getScore());
                listAdapter.notifyDataSetChanged();
                return;
            }
            for (TopicComment secondary : master.getComments()) {
                if (secondary.getCosmetic() != null && secondary.getCosmetic().getId() == event.getCosmeticId()) {
                    Cosmetic cosmetic = secondary.getCosmetic();
                    cosmetic.setCommentNum(event.getCommentCount());
                    cosmetic.setScore(event.getScore());
                    listAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    @Override
    protected void onMenuItemClick(int menuId) {
        super.onMenuItemClick(menuId);
        if (menuId == 0) {
            // One screenshot of the current screen serves as the share image for all six platform
            // contents.
            Bitmap bitmap = CommonUtils.captureScreenBitmap(this);
            UmengUtils.initShare(this);
            final String setShareTitle = MobclickAgent.getConfigParams(context, "share_title");
            final String setShareContent = MobclickAgent.getConfigParams(context, "share_content");
            // The share URL is the remotely configured prefix with mTopicId appended.
            final String setShareUrl = MobclickAgent.getConfigParams(context, "share_target_url") + mTopicId;

            // 微信策略
            WeiXinShareContent weixinContent = new WeiXinShareContent();
            weixinContent.setShareContent(setShareContent);
            weixinContent.setTitle(setShareTitle);
            weixinContent.setTargetUrl(setShareUrl);
            weixinContent.setShareImage(new UMImage(this, bitmap));
            shareService.setShareMedia(weixinContent);

            // 设置朋友圈分享内容
            CircleShareContent circleMedia = new CircleShareContent();
            circleMedia.setShareContent(setShareContent);
            circleMedia.setTitle(setShareTitle);
            circleMedia.setShareImage(new UMImage(this, bitmap));
            circleMedia.setTargetUrl(setShareUrl);
            shareService.setShareMedia(circleMedia);


            QQShareContent qqShareContent = new QQShareContent();
            qqShareContent.setShareContent(setShareContent);
            qqShareContent.setTitle(setShareTitle);
            qqShareContent.setShareImage(new UMImage(this, bitmap));
            qqShareContent.setTargetUrl(setShareUrl);
            shareService.setShareMedia(qqShareContent);

            SinaShareContent sinaShareContent = new SinaShareContent();
            // Three of the six contents also put the URL at the end of the text, besides setting
            // it as the target URL.
            sinaShareContent.setShareContent(setShareContent + setShareUrl);
            sinaShareContent.setTitle(setShareTitle);
            sinaShareContent.setShareImage(new UMImage(this, bitmap));
            sinaShareContent.setTargetUrl(setShareUrl);
            shareService.setShareMedia(sinaShareContent);


            TencentWbShareContent tencent = new TencentWbShareContent();
            tencent.setShareContent(setShareContent + setShareUrl);
            tencent.setTitle(setShareTitle);
            tencent.setShareImage(new UMImage(this, bitmap));
            tencent.setTargetUrl(setShareUrl);
            shareService.setShareMedia(tencent);

            QZoneShareContent qzone = new QZoneShareContent();
            qzone.setShareContent(setShareContent + setShareUrl);
            qzone.setTitle(setShareTitle);
            qzone.setShareImage(new UMImage(this, bitmap));
            qzone.setTargetUrl(setShareUrl);
            shareService.setShareMedia(qzone);

            // 开始分享
            shareService.openShare(this, new SocializeListeners.SnsPostListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onComplete(SHARE_MEDIA platform, int statusCode, SocializeEntity entity) {
                    Hint.showShort(TopicDetailActivity.this, "分享成功");
                    getDataAdapter().reportShare();
                }
            });
        } else {

            // Collect requires login. It toggles according to the cached flag in topicDetail, and
            // falls back to collect while no topic has loaded.
            if (CommonUtils.checkLoggedIn(this)) {
                if (topicDetail != null && topicDetail.getContents().get(0).isCollect()) {
                    getDataAdapter().discollectTopic(mTopicId);
                } else {
                    getDataAdapter().collectTopic(mTopicId);
                }
            }

        }
    }

    @OnClick(R.id.iv_add_pic_or_cosmetic)
    void showReplyPanel() {
        CommonUtils.hideSoftInput(this, mEdContent);
        mLayoutBehindKeyboard.setVisibility(View.VISIBLE);
        if (imageFile != null || selectedCosmetic != null) {
            mLayoutAdd.setVisibility(View.GONE);
            if (imageFile != null) {
                mIvAddedImage.setVisibility(View.VISIBLE);
                mLayoutCosmetic.setVisibility(View.GONE);
            } else {
                mLayoutCosmetic.setVisibility(View.VISIBLE);
                mIvAddedImage.setVisibility(View.GONE);
            }
        } else {
            mLayoutAdd.setVisibility(View.VISIBLE);
            mIvAddedImage.setVisibility(View.GONE);
            mLayoutCosmetic.setVisibility(View.GONE);
        }

    }

    /**
     * Bound to taps on the text field. The panel hides after 100 ms rather than at once; the reply
     * target stays.
     */
    @OnClick(R.id.ed_content)
    void hideReplyPanel() {
        mLayoutBehindKeyboard.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLayoutBehindKeyboard.setVisibility(View.GONE);
            }
        }, 100);
    }

    @Override
    public void onBackPressed() {
        // Back steps down in order: it first closes the panel, then drops the reply target and
        // restores the topic hint and the add icon, and only then leaves the screen.
        if (mLayoutBehindKeyboard.getVisibility() == View.VISIBLE) {
            mLayoutBehindKeyboard.setVisibility(View.GONE);
        } else if (replyTarget != null) {
            replyTarget = null;
            mIvAdd.setVisibility(View.VISIBLE);
            mEdContent.setHint("回复楼主:");
        } else {
            super.onBackPressed();
        }
    }

    //添加图片
    @OnClick(R.id.iv_add_pic)
    void pickPicture() {
        // The picked image comes back through onActivityResult into pictureGetter's onSuccess.
        pictureGetter.showPictureDialog(this);
    }

    //添加化妆品
    @OnClick(R.id.iv_add_cosmetic)
    void chooseCosmetic() {
        Intent i = new Intent(this, CosmeticsSearchIndexActivity.class);
        // Puts the search screen in pick mode. Its result is handled under request code 11 in
        // onActivityResult.
        i.putExtra("cosmetic_choose_mode", true);
        startActivityForResult(i, 11);
    }

    //提交回复请求
    @OnClick(R.id.btn_submmit)
    void submitReply() {
        // Needs login and non-empty text. Empty text shows an error on the field and sends
        // nothing.
        if (CommonUtils.checkLoggedIn(this)) {
            final String keyword = mEdContent.getText().toString();
            if (TextUtils.isEmpty(keyword)) {
                mEdContent.setError("请输入评论内容");
            } else {
                final String cosmeticId;
                if (selectedCosmetic != null) {
                    cosmeticId = String.valueOf(selectedCosmetic.getId());
                } else {
                    cosmeticId = null;
                }
                showLoading(true);
                // The text, cosmetic id and parent id are fixed as finals now, so the asynchronous
                // upload uses the values as they were at the tap.
                final String parentId = (replyTarget == null) ? null : replyTarget.getId();
                CommonUtils.hideSoftInput(this, mEdContent);
                //有图片
                if (imageFile != null && imageFile.exists()) {
                    showLoading(true);
                    ImageCompress compress = new ImageCompress(new ImageCompress.ImageCompressListener() {

                        @Override
                        public void onCompressed(ArrayList<String> images) {
                            imageFile = new File(images.get(0));
                            getDataAdapter().replyTopic(mTopicId, parentId, keyword, imageFile, cosmeticId);
                        }

                        @Override
                        public void onError(String errMessage) {
                            Hint.showShort(TopicDetailActivity.this, errMessage);
                            showLoading(false);
                        }
                    });

                    ArrayList<String> images = new ArrayList<>();
                    images.add(imageFile.getPath());
                    compress.compressImages(TopicDetailActivity.this, images);
                } else {
                    showLoading(true);
                    // Without an image, imageFile may be null and cosmeticId may be null. The
                    // request then carries only what was set.
                    getDataAdapter().replyTopic(mTopicId, parentId, keyword, imageFile, cosmeticId);
                }
            }
        }
    }

    private void showSelectedCosmetic() {
        // Expects selectedCosmetic to be non-null; it is only called right after one is picked.
        Picasso.with(this)
                .load(selectedCosmetic.getIcon())
                .placeholder(R.drawable.default_cosmetic)
                .error(R.drawable.default_cosmetic)
                .into(mThumbnailsImageView);

        mTitleTextView.setText(selectedCosmetic.getName());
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_detail: {
                Router.openTopicDetail(context, "2031", null, null, null);
                break;
            }
            case R.id.iv_start: {

                // A spin is requested only when the user is logged in and no wheel is scrolling,
                // so repeated taps during a spin send nothing.
                if (CommonUtils.checkLoggedIn(context) && scrolling == false) {
                    getDataAdapter().getActiveResult(mTopicId);
                }
                break;
            }
            case R.id.btn_success: {
                // Forces a win with the current prizeIndex, prizeMessage and needClaimPrize, so
                // every wheel lands on the same symbol.
                prizeWon = true;
                showPrizeResult(CommonUtils.generateDigits());
                break;
            }
        }
    }

    private void startSpinning() {
        slotWheel1.setCurrentItem(0);
        slotWheel1.scroll(10, 5000);
        slotWheel2.setCurrentItem(0);
        slotWheel2.scroll(10, 5000);
        slotWheel3.setCurrentItem(0);
        slotWheel3.scroll(10, 5000);
        slotWheel4.setCurrentItem(0);
        slotWheel4.scroll(10, 5000);
    }

    private void stopSpinning() {
        slotWheel1.stopScrolling();
        slotWheel2.stopScrolling();
        slotWheel3.stopScrolling();
        slotWheel4.stopScrolling();
    }

    private void showPrizeResult(int[] prize) {
        // Scroll times grow from 1000 to 4000 ms, so the wheels stop left to right and the fourth,
        // the one carrying the match check, stops last.
        resultText.setText("正在开奖...");
        spinDelay = 1000;
        spinWheel(slotWheel1, prize[0]);
        spinDelay = 2000;
        spinWheel(slotWheel2, prize[1]);
        spinDelay = 3000;
        spinWheel(slotWheel3, prize[2]);
        spinDelay = 4000;
        spinWheel(slotWheel4, prize[3]);
    }

    /**
     * Each wheel gets its own adapter, and each adapter decodes its own four symbols. Disabled
     * wheels move only through setCurrentItem and scroll calls, and cyclic lets a long scroll wrap
     * around.
     */
    private void setupWheel(WheelView wheel, boolean isFinalSpin) {
        if (isFinalSpin) {
            wheel.addScrollingListener(prizeScrollListener);
        } else {
            wheel.addScrollingListener(normalScrollListener);
        }
        wheel.setViewAdapter(new SlotMachineAdapter(this));
        wheel.addChangingListener(wheelChangedListener);
        wheel.setCurrentItem((int) (Math.random() * 10));
        wheel.setCyclic(true);
        wheel.setEnabled(false);
    }

    private void setupWheel(WheelView wheel) {
        setupWheel(wheel, false);
    }

    /**
     * Wheel值改变响应
     */
    private OnWheelChangedListener wheelChangedListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
        }
    };
    /**
     * Wheel正常滚动结束的监听器
     */
    OnWheelScrollListener normalScrollListener = new OnWheelScrollListener() {
        // Normal wheels only raise scrolling; they never clear it.
        @Override
        public void onScrollingStarted(WheelView wheel) {
            scrolling = true;
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
        }
    };
    /**
     * Wheel强制结束滚动后并且正确匹配的监听器
     */
    OnWheelScrollListener prizeScrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {
            scrolling = true;
        }

        // Clears scrolling, then compares all four wheels. On a match it shows prizeMessage; with
        // needClaimPrize set, claiming opens SlotCompleteActivity and giving up sends prizeIndex
        // to the server.
        @Override
        public void onScrollingFinished(WheelView wheel) {
            scrolling = false;
            if (isAllSlotsMatched()) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                        .setTitle("消息");
                dialog.setMessage(prizeMessage);
                if (needClaimPrize) {
                    dialog.setPositiveButton("领取奖品", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(context, SlotCompleteActivity.class);
                            startActivity(intent);
                        }
                    });
                    dialog.setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getDataAdapter().giveUpPrize(String.valueOf(prizeIndex));
                        }
                    });
                } else {
                    dialog.setPositiveButton("确定", null);
                    dialog.setCancelable(true);
                }
                dialog.create().show();
                resultText.setText("成功!");
            } else {
                resultText.setText("失败!");
            }
        }
    };

    /**
     * True only when wheels 2 to 4 show the same item as wheel 1.
     */
    final boolean isAllSlotsMatched() {
        int prize = slotWheel1.getCurrentItem();
        if (isWheelAt(slotWheel2, prize) && isWheelAt(slotWheel3, prize)
                && isWheelAt(slotWheel4, prize)) {
            return true;
        }
        return false;
    }

    private boolean isWheelAt(WheelView wheel, int index) {
        return wheel.getCurrentItem() == index;
    }

    /**
     * With willWin, index is ignored and the wheel goes to prizeIndex. With four symbols on a
     * cyclic wheel, a scroll of 400 items is exactly 100 turns, so the wheel ends on the item set
     * just before.
     */
    private void spinWheel(WheelView wheel, int index, int delay, boolean willWin) {
        if (willWin) {
            wheel.setCurrentItem(prizeIndex);
        } else {
            wheel.setCurrentItem(index);
        }
        wheel.scroll(400, delay);
    }

    private void spinWheel(WheelView wheel, int index) {
        spinWheel(wheel, index, spinDelay, prizeWon);
    }

    /**
     * Each instance decodes and scales its four symbols up front. The item height is always twice
     * the width, and each item slot is wider than the image by dpToPx(5f).
     */
    private class SlotMachineAdapter extends AbstractWheelAdapter {
        /**
         * For example, if dpToPx(26f) returns 78, each symbol is scaled to 78 by 156 px.
         */
        final int itemWidth = CommonUtils.dpToPx(TopicDetailActivity.this.context, 26f);
        final int itemHeight = itemWidth * 2;
        // Slot machine symbols
        private final int items[] = new int[]{R.drawable.ic_slot_11, R.drawable.ic_slot_12,
                R.drawable.ic_slot_13, R.drawable.ic_slot_14};
        /**
         * Soft references let memory pressure drop the decoded symbols. getItemView decodes a
         * symbol again when its reference comes back empty.
         */
        private List<SoftReference<Bitmap>> bitmapCache;
        final ViewGroup.LayoutParams itemLayoutParams = new ViewGroup.LayoutParams(itemWidth + CommonUtils.dpToPx(TopicDetailActivity.this.context, 5f), itemHeight);
        private Context context;

        public SlotMachineAdapter(Context context) {
            this.context = context;
            bitmapCache = new ArrayList<>(items.length);
            for(int item : items){
                bitmapCache.add(new SoftReference<>(loadBitmap(item)));
            }
        }

        /**
         * Decodes the full resource, scales it to the item size, and recycles the full-size copy
         * so only the scaled bitmap is kept.
         */
        private Bitmap loadBitmap(int icon) {
            final Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), icon);
            final Bitmap result = Bitmap.createScaledBitmap(bitmap, itemWidth, itemHeight, true);
            bitmap.recycle();
            return result;
        }

        @Override
        public int getItemsCount() {
            return items.length;
        }

        @Override
        public View getItemView(int index, View convertView, ViewGroup parent) {


            ImageView imageView;
            // A recycled row view is reused; a new ImageView is created only when none is passed
            // in.
            if (convertView != null) {
                imageView = (ImageView) convertView;
            } else {
                imageView = new ImageView(context);
            }

            imageView.setLayoutParams(itemLayoutParams);

            Bitmap bitmap = bitmapCache.get(index).get();
            // A cleared reference is refilled with a fresh decode and stored back at the same
            // index.
            if(bitmap == null){
                bitmap = loadBitmap(items[index]);
                bitmapCache.set(index, new SoftReference<>(bitmap));
            }

            imageView.setImageBitmap(bitmap);
            return imageView;
        }
    }

    public class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The loading indicator stays on until the page reports 100 percent.
            showLoading(newProgress != 100);
            super.onProgressChanged(view, newProgress);
        }
    }

}
