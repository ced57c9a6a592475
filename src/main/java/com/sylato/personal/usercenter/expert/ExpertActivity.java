/*
 * Shows an expert's profile page. The Author passed in the intent supplies the title, and the full
 * profile is then fetched and drawn with a color theme, a background image, the follow count, skin
 * scores and an introduction. onCreate injects views and extras and keeps the main view hidden
 * until loadUserHome answers. onMessage then stores the reply in mExpert and currentExpert and
 * calls applyExpert. Menu buttons slide up either a simple popup (intro or scores) or a fragment
 * popup (topics or recommendations); the close buttons, the back key and onPause hide them again.
 * A successful follow disables the fans button and posts the new status on EventBus.
 */
package com.sylato.personal.usercenter.expert;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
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
import com.sylato.personal.R;
import com.sylato.personal.common.Router;
import com.sylato.personal.cosmetics.CosmeticListFragment;
import com.sylato.personal.event.FollowStatusChangeEvent;
import com.sylato.personal.http.api.Author;
import com.sylato.personal.http.api.FollowResult;
import com.sylato.personal.http.api.UserHomeResult;
import com.sylato.personal.usercenter.FollowsActivity;
import com.sylato.personal.usercenter.UserTopicsFragment;
import com.sylato.personal.utils.AppLogger;
import com.sylato.personal.utils.CommonUtils;
import com.sylato.personal.utils.Hint;
import com.sylato.personal.widget.ScoreCompareView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpertActivity extends BaseActivity
{

    @InjectView(R.id.iv_bg)
    ImageView mIvBg;
    @InjectView(R.id.layout_main)
    View mMainView;
    @InjectView(R.id.expert_follow)
    ExpertButton mFollowButton;
    @InjectView(R.id.expert_fans)
    ExpertButton mFansButton;
    @InjectView(R.id.tv_intro)
    TextView mTvIntro;
    @InjectView(R.id.layout_popup)
    RelativeLayout mPopupLayout;
    @InjectView(R.id.layout_bottom)
    ViewGroup mBottomLayout;
    @InjectView(R.id.layout_score)
    ViewGroup mScoreLayout;
    @InjectView(R.id.layout_menu)
    ViewGroup mMenuLayout;
    @InjectView(R.id.tv_popup_title)
    TextView mPopupTitle;
    @InjectView(R.id.tv_fragment_popup_title)
    TextView mFragmentPopupTitle;
    @InjectView(R.id.layout_fragment_bottom)
    ViewGroup mBottomFragment;
    @InjectView(R.id.layout_fragment_popup)
    ViewGroup mFragmentPopup;

    @InjectViews(value = {R.id.expert_intro, R.id.expert_recommend,
            R.id.expert_topic, R.id.expert_test,
            R.id.expert_message, R.id.expert_follow, R.id.expert_fans,
            R.id.close_bottom_layout, R.id.close_fragment_layout})
    List<ExpertButton> expertButtons;

    /**
     * Order matters: applyExpert puts skin score i into view i.
     */
    @InjectViews(value = {R.id.score_meibai, R.id.score_shuirun, R.id.score_junyun, R.id.score_jinzhi, R.id.score_seban})
    List<ScoreCompareView> scoreViews;

    /**
     * Dart sets this from the intent before onCreate uses it for the title. onMessage replaces it
     * with the server copy once the profile loads.
     */
    @InjectExtra(value = "AUTHOR_DATA")
    Author mExpert;

    // 老师当前的数据
    private Author currentExpert = null;

    /**
     * These color resource ids are used only as values in colorsByStyle.
     */
    private static final int colorBlue = R.color.expert_blue;
    private static final int colorBlack = R.color.expert_black;
    private static final int colorOrange = R.color.expert_orange;
    private static final int colorPurple = R.color.expert_purple;

    /**
     * Both maps are keyed by the expert's bgColor string, and the keys "yellow" and "violet" map
     * to the orange and purple resources. A bgColor missing from a map yields null, and unboxing
     * that null in applyExpert throws NullPointerException.
     */
    private static final Map<String, Integer> colorsByStyle = new HashMap<String, Integer>();
    private static final Map<String, Integer> backgroundsByStyle = new HashMap<String, Integer>();

    static
    {
        colorsByStyle.put("blue", colorBlue);
        colorsByStyle.put("black", colorBlack);
        colorsByStyle.put("yellow", colorOrange);
        colorsByStyle.put("violet", colorPurple);

        backgroundsByStyle.put("blue", R.drawable.expert_bg_2);
        backgroundsByStyle.put("black", R.drawable.expert_bg_1);
        backgroundsByStyle.put("yellow", R.drawable.expert_bg_3);
        backgroundsByStyle.put("violet", R.drawable.expert_bg_4);
    }

    /**
     * Kept in a field because Picasso holds a Target only weakly, so a local target could be
     * collected before the image arrives.
     */
    private Target backgroundTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert);
        // Views must be bound before applyExpert touches them.
        ButterKnife.inject(this);
        // Throws IllegalStateException if AUTHOR_DATA is missing, so mExpert is non-null from here
        // on.
        Dart.inject(this);
        setTitle(mExpert.getNick());
        backgroundTarget = new Target()
        {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from)
            {
                // top holds the view's width and bottom its height, and their ratio is the view's
                // aspect ratio.
                int top = mIvBg.getWidth();
                int bottom = mIvBg.getHeight();
                // Crops the bitmap to the view's aspect ratio at full bitmap width. For example, a
                // 1080x540 view gives ratio 2, so a 720-wide bitmap keeps 360 rows, capped at the
                // bitmap's own height. If only the width is 0, the ratio is 0 and the division
                // gives Infinity; the cast turns that into Integer.MAX_VALUE, so min keeps the
                // full height.
                int height = (int) ((float) bitmap.getWidth() / ((float) top / (float) bottom));
                final Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), Math.min(height, bitmap.getHeight()));
                mIvBg.setImageBitmap(bitmap1);
            }

            // A failed load does nothing here, so the placeholder color set in onPrepareLoad stays
            // on screen.
            @Override
            public void onBitmapFailed(Drawable drawable)
            {

            }

            @Override
            public void onPrepareLoad(Drawable drawable)
            {
                // Shows the placeholder, which is the theme ColorDrawable passed in applyExpert.
                mIvBg.setImageDrawable(drawable);
            }
        };
        // currentExpert is still null at this point, so this call only hides the main view until
        // the profile arrives.
        applyExpert();
        // 加载数据
        showLoading(true);
        // onMessage handles the reply under what 1020.
        getDataAdapter().loadUserHome(mExpert.getUid());
    }

    @Override
    public void onBackPressed()
    {
        // Back closes the simple popup first, then the fragment popup, and leaves the activity
        // only when neither is visible.
        if (mPopupLayout.getVisibility() == View.VISIBLE)
        {
            closePopup();
        }
        else if (mFragmentPopup.getVisibility() == View.VISIBLE)
        {
            closeFragmentPopup();
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause()
    {
        // Closes both popups so the page comes back showing the menu.
        if (mPopupLayout.getVisibility() == View.VISIBLE)
        {
            closePopup();
        }
        if (mFragmentPopup.getVisibility() == View.VISIBLE)
        {
            closeFragmentPopup();
        }
        super.onPause();
    }

    private void applyExpert()
    {
        // The page stays invisible until the server profile has been stored.
        if (currentExpert == null)
        {
            mMainView.setVisibility(View.INVISIBLE);
            return;
        }
        else
        {
            mMainView.setVisibility(View.VISIBLE);
        }
        // The style is read from mExpert, which onMessage sets to the same object as
        // currentExpert.
        int colorId = colorsByStyle.get(mExpert.getBgColor());
        int bgId = backgroundsByStyle.get(mExpert.getBgColor());
        mBottomLayout.setBackgroundResource(bgId);
        mBottomFragment.setBackgroundResource(bgId);
        ColorDrawable color = new ColorDrawable(getResources().getColor(colorId));
        // The theme color serves as the placeholder while the background image downloads into
        // backgroundTarget.
        Picasso.with(this).load(mExpert.getBgImg()).placeholder(color).into(backgroundTarget);
        AppLogger.logWarn("expert style: " + mExpert.getBgImg() + ", " + mExpert.getBgColor());
        // Tints every button in expertButtons, the close buttons included, with the theme color.
        if (colorId > 0)
        {
            int color1 = getResources().getColor(colorId);
            for (ExpertButton btn : expertButtons)
            {
                btn.setExpertColor(color1);
            }
        }
        mFollowButton.setFirstLineText(currentExpert.getIdolNum() + "");
        // The fans button is the follow action, so it is disabled when the viewer already follows
        // the expert.
        mFansButton.setEnabled(!currentExpert.isAttention());
        // Each reapply closes the simple popup.
        mPopupLayout.setVisibility(View.GONE);
        // Fills the score views by index. A skin score list longer than the five views throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < currentExpert.getSkinScore().size(); i++)
        {
            scoreViews.get(i).setScores(0, currentExpert.getSkinScore().get(i));
        }
        mTvIntro.setText(currentExpert.getSummary());
    }

    @Override
    public void onMessage(Message msg)
    {
        super.onMessage(msg);
        switch (msg.what)
        {
            case 1020: // 用户主页数据
            {
                // Loading ends whatever the result.
                showLoading(false);
                UserHomeResult result = (UserHomeResult) msg.obj;
                // A null result leaves the page hidden and shows nothing.
                if (result == null)
                {
                    // 加载失败
                }
                else if (result.getData().size() > 0)
                { // 成功返回
                    // Only the first entry is used, and both fields end up pointing at the same
                    // object.
                    mExpert = result.getData().get(0);
                    currentExpert = result.getData().get(0);
                    applyExpert();
                }
                else
                {
                    // An empty data list shows the server's message as a long hint.
                    Hint.showLong(this, result.getMsg());
                }
            }
            break;
            case 1023: // 关注结果
                // This result is a new variable, because the 1020 case's result is scoped to its
                // braces.
                FollowResult result = (FollowResult) msg.obj;
                if (result == null)
                {
                    // 加载失败
                }
                else if (result.getRet() == 0)
                { // 成功返回
                    // Marks the follow locally so that followExpert sends no second request, then
                    // tells other screens through EventBus.
                    currentExpert.setAttention(true);
                    EventBus.getDefault().post(new FollowStatusChangeEvent(result.getFollowUser(), result.isFollow()));
                    mFansButton.setEnabled(false);
                }
                else
                {
                    Hint.showLong(this, result.getMsg());
                }
                break;
        }
    }

    @OnClick({R.id.expert_follow})
    protected void showFollows()
    {
        Intent intent_general = new Intent(this, FollowsActivity.class);
        // Passes the expert's uid under "intent_uid" to the follows list.
        intent_general.putExtra("intent_uid", currentExpert.getUid());

        startActivity(intent_general);
    }


    @OnClick(value = {
            R.id.expert_message
    })
    void openMessage()
    {
        if (CommonUtils.checkLoggedIn(this))
        {
            Author author = App.getInstance().getAuthor();
            // Returns quietly when there is no current Author or the viewer is the expert;
            // otherwise it opens a chat with the expert.
            if (author == null || author.getUid().equals(currentExpert.getUid()))
            {
                return;
            }
            Router.openChat(this, currentExpert.getUid());
        }
    }

    @OnClick(value = {
            R.id.expert_fans
    })
    public void followExpert()
    {
        // Sends a follow request only when the viewer is logged in and not already following. The
        // answer arrives in onMessage as what 1023.
        if (CommonUtils.checkLoggedIn(this) && !currentExpert.isAttention())
        {
            getDataAdapter().followUser(currentExpert);
        }
    }

    @OnClick(R.id.expert_intro)
    public void showIntro()
    {
        Animation a = AnimationUtils.loadAnimation(this, R.anim.bottom_in);
        a.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                // The menu is hidden only after the slide-in ends, so it stays visible while the
                // popup animates.
                mMenuLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }
        });
        // setAnimation schedules the animation for the next draw, which comes once the popup turns
        // visible below.
        mPopupLayout.setAnimation(a);
        mPopupTitle.setText("老师介绍");
        mPopupLayout.setVisibility(View.VISIBLE);
        // Intro and scores share one popup. This method shows the intro text and hides the score
        // block, and showScore does the opposite.
        mScoreLayout.setVisibility(View.GONE);
        mTvIntro.setVisibility(View.VISIBLE);
        mFragmentPopup.setVisibility(View.GONE);
    }

    @OnClick(R.id.expert_test)
    public void showScore()
    {
        Animation a = AnimationUtils.loadAnimation(this, R.anim.bottom_in);
        a.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                mMenuLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }
        });
        mPopupLayout.setAnimation(a);
        mPopupTitle.setText("测肤结果");
        mPopupLayout.setVisibility(View.VISIBLE);
        mScoreLayout.setVisibility(View.VISIBLE);
        mTvIntro.setVisibility(View.GONE);
        mFragmentPopup.setVisibility(View.GONE);
    }

    @OnClick(R.id.expert_topic)
    public void showTopics()
    {
        // Topics and recommendations share layout_container inside the fragment popup, and replace
        // swaps out whichever fragment was there.
        UserTopicsFragment f = new UserTopicsFragment();
        Bundle bundle = new Bundle();
        // Both arguments are strings: the type "1" and the expert's uid.
        bundle.putString("type", String.valueOf(1));
        bundle.putString("uid", currentExpert.getUid());
        f.setArguments(bundle);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.layout_container, f);
        // commitAllowingStateLoss lets the swap go ahead even after state has been saved; the
        // change may then be lost on restore.
        transaction.commitAllowingStateLoss();

        Animation a = AnimationUtils.loadAnimation(this, R.anim.bottom_in);
        a.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                mMenuLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }
        });
        mFragmentPopup.setAnimation(a);
        mFragmentPopupTitle.setText("热门话题");
        mPopupLayout.setVisibility(View.GONE);
        mFragmentPopup.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.expert_recommend)
    public void showRecommend()
    {
        Bundle bundle = new Bundle();
        // CosmeticListFragment receives the "user/wtb" path and a uid parameter map. HashMap is
        // Serializable, so the cast succeeds.
        bundle.putString("intent_url", "user/wtb");
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", currentExpert.getUid());
        bundle.putSerializable("intent_params", (Serializable) params);

        CosmeticListFragment f = new CosmeticListFragment();
        f.setArguments(bundle);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.layout_container, f);
        transaction.commitAllowingStateLoss();

        Animation a = AnimationUtils.loadAnimation(this, R.anim.bottom_in);
        a.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                mMenuLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }
        });
        mFragmentPopup.setAnimation(a);
        mFragmentPopupTitle.setText("达人推荐");
        mPopupLayout.setVisibility(View.GONE);
        mFragmentPopup.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.close_bottom_layout)
    public void closePopup()
    {
        // Hides both popups whichever one was open, but the slide-out animation is set only on the
        // simple popup.
        Animation a = AnimationUtils.loadAnimation(this, R.anim.bottom_out);
        mPopupLayout.setAnimation(a);
        mPopupLayout.setVisibility(View.GONE);
        mFragmentPopup.setVisibility(View.GONE);
        mMenuLayout.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.close_fragment_layout)
    public void closeFragmentPopup()
    {
        // Same reset as closePopup, except the slide-out animation goes on the fragment popup.
        Animation a = AnimationUtils.loadAnimation(this, R.anim.bottom_out);
        mFragmentPopup.setAnimation(a);
        mPopupLayout.setVisibility(View.GONE);
        mFragmentPopup.setVisibility(View.GONE);
        mMenuLayout.setVisibility(View.VISIBLE);
    }


}
