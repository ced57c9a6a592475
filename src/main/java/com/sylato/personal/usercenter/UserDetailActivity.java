/*
 * Shows one author's profile: avatar, name, fan and follow counts, level, skin scores, a follow
 * toggle and three pager tabs of that author's content. onCreate injects the views and the
 * AUTHOR_DATA extra, then fills the header from the passed Author through bindAuthor. When someone
 * is logged in, it asks the data adapter to load the author's home data; otherwise it only sets up
 * the follow button. Replies arrive in onMessage, which copies follow-related fields into mAuthor,
 * reruns bindAuthor and updateFollowButton, and posts a FollowStatusChangeEvent after a follow or
 * unfollow. mAuthor is the shared state that every handler and the tab adapter read.
 */
package com.sylato.personal.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.f2prateek.dart.Dart;
import com.f2prateek.dart.InjectExtra;
import com.sylato.personal.App;
import com.sylato.personal.BaseActivity;
import com.sylato.personal.BaseFragment;
import com.sylato.personal.R;
import com.sylato.personal.common.Router;
import com.sylato.personal.cosmetics.CosmeticListFragment;
import com.sylato.personal.event.FollowStatusChangeEvent;
import com.sylato.personal.http.api.Author;
import com.sylato.personal.http.api.FollowResult;
import com.sylato.personal.http.api.UserHomeResult;
import com.sylato.personal.utils.CommonUtils;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.TabPageIndicator;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

public class UserDetailActivity extends BaseActivity {
    /**
     * Key for the Author extra. Callers must put an Author under this key, or Dart.inject throws
     * during onCreate.
     */
    public static final String EXTRA_AUTHOR_DATA = "AUTHOR_DATA";
    /**
     * Titles for the three pager tabs, in the same order as getItem's positions 0, 1 and 2.
     */
    private static String[] TAB_TITLES = {"话题", "点评", "喜欢"};

    @InjectExtra(EXTRA_AUTHOR_DATA)
    Author mAuthor;

    @InjectView(R.id.iv_avatar)
    CircleImageView mIvAvatar;
    @InjectView(R.id.tv_user_name)
    TextView mTvUserName;
    @InjectView(R.id.layout_avatar)
    LinearLayout mLayoutAvatar;
    @InjectView(R.id.tv_message)
    TextView mTvMessage;
    @InjectView(R.id.tv_fans)
    TextView mTvFans;
    @InjectView(R.id.tv_follow)
    TextView mTvFollow;
    @InjectView(R.id.layout_user_top)
    RelativeLayout mLayoutUserTop;
    @InjectView(R.id.layout_user_top_wrapper)
    FrameLayout mLayoutUserTopWrapper;
    @InjectView(R.id.indicator)
    TabPageIndicator mIndicator;
    @InjectView(R.id.pager)
    ViewPager mPager;
    @InjectView(R.id.layout_author_skin_score)
    View mLayoutSkinScore;

    /**
     * Five views, matched by index to mAuthor's skin scores in bindAuthor.
     */
    @InjectViews({R.id.tv_skin_score_1, R.id.tv_skin_score_2, R.id.tv_skin_score_3, R.id.tv_skin_score_4, R.id.tv_skin_score_5})
    List<TextView> mSkinScoreTextViews;

    @InjectView(R.id.iv_user_follow)
    ImageView mIvFollow;

    @InjectView(R.id.tv_get_exp)
    TextView mTvGetExp;
    @InjectView(R.id.iv_sign)
    ImageView mIvSign;
    @InjectView(R.id.tv_exp)
    TextView mTvExp;
    @InjectView(R.id.iv_level)
    ImageView mIvLevel;
    @InjectView(R.id.tv_level)
    TextView mTvLevel;
    @InjectView(R.id.tv_coin)
    TextView mTvCoin;
    @InjectView(R.id.tv_show_coin)
    TextView mTvShowCoin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);
        // Injection must follow setContentView, because the view lookups search the layout just
        // set. Both injections must also come before any field below is used.
        ButterKnife.inject(this);
        Dart.inject(this);

        // mAuthor is non-null here, because Dart.inject throws when the extra is missing.
        setTitle(mAuthor.getNick());

        bindAuthor();

        UserDetailAdapter adapter = new UserDetailAdapter(getSupportFragmentManager());
        mPager.setAdapter(adapter);
        mIndicator.setViewPager(mPager);

        // When the viewer is logged in, the follow button keeps its layout state until the
        // home-data reply reaches onMessage, which calls updateFollowButton. A logged-out viewer
        // gets the add-follow state right away.
        if(App.getInstance().getAuthor() != null) {
            getDataAdapter().loadUserHome(mAuthor.getUid());
        } else {
            updateFollowButton();
        }
    }

    /**
     * Called from onCreate and again after home data arrives. Each call rewrites the header from
     * mAuthor's current values, so changes made in onMessage show up.
     */
    private void bindAuthor() {
        // An empty or null head URL skips the load, which leaves the avatar at its layout default.
        if(!TextUtils.isEmpty(mAuthor.getHead())) {
            Picasso.with(this)
                    .load(mAuthor.getHead())
                    .placeholder(R.drawable.default_avatar)
                    .resize(300, 300)
                    .centerCrop()
                    .into(mIvAvatar);
        }

        // The exp, sign and coin views are always hidden on this screen, on every call.
        mTvGetExp.setVisibility(View.GONE);
        mIvSign.setVisibility(View.GONE);
        mTvExp.setVisibility(View.GONE);
        mTvCoin.setVisibility(View.GONE);
        mTvShowCoin.setVisibility(View.GONE);

        mTvUserName.setText(mAuthor.getNick());

        // Negative counts are shown as 0; for example, a fans number of -1 formats as 0.
        mTvFans.setText(getResources().getString(R.string.fans_format, Math.max(0, mAuthor.getFansNum())));
        mTvFollow.setText(getResources().getString(R.string.follow_format, Math.max(0, mAuthor.getIdolNum())));

        Author author = App.getInstance().getAuthor();
        // The message label depends on the viewer. On their own page it shows the unread total,
        // for example "× 3" for 3 messages, or nothing when there are none. On anyone else's page,
        // or when logged out, it shows the send-message label.
        if(author != null && (author == null || author.getUid().equals(mAuthor.getUid()))) {
            if(author != null && author.getMessageTotal() > 0) {
                mTvMessage.setText("× " + author.getMessageTotal());
            } else  {
                mTvMessage.setText("");
            }
        } else {
            mTvMessage.setText("发消息");
        }

        // Score i is formatted with the i-th pattern from the bbs_skin_score array and written to
        // the i-th score TextView. With no scores, the whole block is hidden.
        if(mAuthor.getSkinScore().size() > 0) {
            mLayoutSkinScore.setVisibility(View.VISIBLE);
            String[] scoreTitles = getResources().getStringArray(R.array.bbs_skin_score);
            for(int i = 0; i < mAuthor.getSkinScore().size(); i++) {
                String score = String.format(scoreTitles[i], mAuthor.getSkinScore().get(i));
                TextView tvScore = mSkinScoreTextViews.get(i);
                tvScore.setText(score);
            }
        } else {
            mLayoutSkinScore.setVisibility(View.GONE);
        }

        // The level icon and title come from mAuthor. When it carries no level they keep their
        // layout defaults.
        if(mAuthor.getLevel() != null) {
            mIvLevel.setImageResource(CommonUtils.getLevelIcon(mAuthor.getLevel().getLevel()));
            mTvLevel.setText(mAuthor.getLevel().getTitle());
        }
    }

    @OnClick(R.id.iv_user_follow)
    public void onFollowClick() {
        // Does nothing unless checkLoggedIn returns true. The outcome arrives later as a message
        // that onMessage handles.
        if (!CommonUtils.checkLoggedIn(this)) {
            return;
        }

        if (mAuthor.isAttention()) {
            getDataAdapter().unfollowUser(mAuthor);
        } else {
            getDataAdapter().followUser(mAuthor);
        }
    }

    /**
     * There are three cases. Logged out shows the add-follow icon, unselected. Viewing one's own
     * profile hides the button. Otherwise the icon follows mAuthor's attention flag and uses the
     * mutual-follow icon when isEachFollowed is true.
     */
    private void updateFollowButton() {
        Author author = App.getInstance().getAuthor();

        if(author == null) {
            mIvFollow.setVisibility(View.VISIBLE);
            mIvFollow.setSelected(false);
            mIvFollow.setImageResource(R.drawable.add_follow);
        } else {
            if(author.getUid().equals(mAuthor.getUid())) {
                mIvFollow.setVisibility(View.GONE);
            } else {
                mIvFollow.setVisibility(View.VISIBLE);

                if(mAuthor.isAttention()) {
                    if(mAuthor.isEachFollowed()) {
                        mIvFollow.setImageResource(R.drawable.ic_attention_other_48);
                    } else {
                        mIvFollow.setImageResource(R.drawable.remove_follow);
                    }
                } else {
                    mIvFollow.setSelected(mAuthor.isAttention());
                    mIvFollow.setImageResource(R.drawable.add_follow);
                }
            }
        }
    }

    @Override
    public void onMessage(Message message) {
        // super runs first for every message; only the three codes below are handled here, and any
        // other code is ignored by this method.
        super.onMessage(message);

        switch (message.what) {
            // user home loaded
            case 1020:
                UserHomeResult result = (UserHomeResult)message.obj;
                // Only the first author in the result is used, and only its follow state and
                // counts are copied. The rest of mAuthor, such as nick, head, scores and level,
                // keeps the values from the intent.
                if(result != null && result.getData().size() > 0) {
                    Author author = result.getData().get(0);

                    mAuthor.setAttention(author.isAttention());
                    mAuthor.setIdolNum(author.getIdolNum());
                    mAuthor.setFansNum(author.getFansNum());
                    mAuthor.setFollowedStatus(author.getFollowedStatus());

                    bindAuthor();

                    updateFollowButton();
                }
                break;
            // follow done
            case 1023:
                FollowResult followResult = (FollowResult)message.obj;
                // A ret of 0 marks success. Any other value, or a null result, leaves mAuthor and
                // the button unchanged.
                if(followResult != null && followResult.getRet() == 0) {
                    mAuthor.setAttention(true);
                    // Listeners on the default EventBus receive the affected user and the follow
                    // flag taken from the result.
                    EventBus.getDefault().post(new FollowStatusChangeEvent(followResult.getFollowUser(), followResult.isFollow()));

                    updateFollowButton();
                }
                break;
            // unfollow done
            case 1024:
                FollowResult unfollowResult = (FollowResult)message.obj;
                if(unfollowResult != null && unfollowResult.getRet() == 0) {
                    mAuthor.setAttention(false);
                    // Same success check and broadcast as for a follow, but the attention flag is
                    // cleared.
                    EventBus.getDefault().post(new FollowStatusChangeEvent(unfollowResult.getFollowUser(), unfollowResult.isFollow()));

                    updateFollowButton();
                }
                break;
        }
    }

    @OnClick(R.id.tv_fans)
    protected void onClickFans() {
        // Both count screens receive the author's uid under the same intent_uid key.
        Intent intent = new Intent(this, FansActivity.class);
        intent.putExtra("intent_uid", mAuthor.getUid());
        startActivity(intent);
    }

    @OnClick(R.id.tv_follow)
    protected void onClickFollows() {
        Intent intent = new Intent(this, FollowsActivity.class);
        intent.putExtra("intent_uid", mAuthor.getUid());
        startActivity(intent);
    }

    @OnClick(R.id.tv_message)
    void onMessageClick() {
        // A chat opens only when the viewer is logged in and is looking at someone else; on one's
        // own page the tap does nothing.
        if(!CommonUtils.checkLoggedIn(this)) {
            return;
        }

        Author me = App.getInstance().getAuthor();

        if(me == null || me.getUid().equals(mAuthor.getUid())) {
            return;
        }

        Router.openChat(this, mAuthor.getUid());
    }

    /**
     * Builds the tab fragments on demand from mAuthor's uid. The position order must match
     * TAB_TITLES and getCount.
     */
    class UserDetailAdapter extends FragmentPagerAdapter {

        public UserDetailAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = null;

            switch (position) {
                case 0:
                    fragment = new UserTopicsFragment();
                    Bundle topicBundle = new Bundle();
                    // The topics tab receives type as the string "1", not as an int.
                    topicBundle.putString("type", String.valueOf(1));
                    topicBundle.putString("uid", mAuthor.getUid());
                    fragment.setArguments(topicBundle);
                    break;
                case 1:
                    fragment = new UserCommentFragment();
                    Bundle commentBundle = new Bundle();
                    commentBundle.putString("uid", mAuthor.getUid());
                    fragment.setArguments(commentBundle);
                    break;
                case 2:
                    // The cosmetics list is set up with a relative request path and a uid
                    // parameter map; the Bundle stores the map as Serializable.
                    Bundle cosmeticsBundle = new Bundle();
                    cosmeticsBundle.putString("intent_url", "user/wtb");
                    HashMap<String, String> params = new HashMap<>();
                    params.put("uid", mAuthor.getUid());
                    cosmeticsBundle.putSerializable("intent_params", params);
                    fragment = new CosmeticListFragment();
                    fragment.setArguments(cosmeticsBundle);
                    break;
            }

            // Returns null for any position outside 0 to 2, which getCount keeps the pager from
            // requesting.
            return fragment;
        }

        @Override
        public int getCount() {
            // Must stay equal to the length of TAB_TITLES and the number of cases in getItem.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes TAB_TITLES directly, so position must be 0, 1 or 2.
            return TAB_TITLES[position];
        }
    }
}
