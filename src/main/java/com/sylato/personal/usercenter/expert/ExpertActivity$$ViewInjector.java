/*
 * Binds ExpertActivity's view fields and click handlers from its layout, and clears those fields
 * again. inject looks up each view by resource id through the ButterKnife finder, casts it to the
 * field's type, and attaches listeners that forward clicks to the activity's methods. reset nulls
 * the same fields. Every lookup is required, so inject must run after the layout is set, or the
 * lookup fails.
 */
package com.sylato.personal.usercenter.expert;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylato.personal.R;
import com.sylato.personal.widget.ScoreCompareView;

public class ExpertActivity$$ViewInjector
{
    /**
     * Each findRequiredView call takes the id plus a description that is used only in the error
     * raised when the view is missing. Several ids are looked up twice, once for a single field or
     * listener and again for the button list below, so the same ExpertButton instance ends up in
     * both places.
     */
    public static void inject(ButterKnife.Finder finder, final ExpertActivity target, Object source)
    {
        View view;
        target.mIvBg = (ImageView) finder.findRequiredView(source, R.id.iv_bg, "field 'mIvBg'");
        target.mMainView = finder.findRequiredView(source, R.id.layout_main, "field 'mMainView'");
        // The follow button is both stored and wired, and its click opens the follows screen
        // through showFollows.
        view = finder.findRequiredView(source, R.id.expert_follow, "field 'mFollowButton' and method 'onClickFollows'");
        target.mFollowButton = (ExpertButton) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                target.showFollows();
            }
        });
        // The fans button's click calls followExpert, which sends the follow request. The activity
        // disables this same button once the expert is followed.
        view = finder.findRequiredView(source, R.id.expert_fans, "field 'mFansButton' and method 'onFollowClick'");
        target.mFansButton = (ExpertButton) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                target.followExpert();
            }
        });
        target.mTvIntro = (TextView) finder.findRequiredView(source, R.id.tv_intro, "field 'mTvIntro'");
        target.mPopupLayout = (RelativeLayout) finder.findRequiredView(source, R.id.layout_popup, "field 'mPopupLayout'");
        target.mBottomLayout = (ViewGroup) finder.findRequiredView(source, R.id.layout_bottom, "field 'mBottomLayout'");
        target.mScoreLayout = (ViewGroup) finder.findRequiredView(source, R.id.layout_score, "field 'mScoreLayout'");
        target.mMenuLayout = (ViewGroup) finder.findRequiredView(source, R.id.layout_menu, "field 'mMenuLayout'");
        target.mPopupTitle = (TextView) finder.findRequiredView(source, R.id.tv_popup_title, "field 'mPopupTitle'");
        target.mFragmentPopupTitle = (TextView) finder.findRequiredView(source, R.id.tv_fragment_popup_title, "field 'mFragmentPopupTitle'");
        target.mBottomFragment = (ViewGroup) finder.findRequiredView(source, R.id.layout_fragment_bottom, "field 'mBottomFragment'");
        target.mFragmentPopup = (ViewGroup) finder.findRequiredView(source, R.id.layout_fragment_popup, "field 'mFragmentPopup'");
        // The buttons from here on are only wired and get no field of their own. Each one forwards
        // its click to a single activity method.
        finder.findRequiredView(source, R.id.expert_message, "method 'onMessageClick'").setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                target.openMessage();
            }
        });
        finder.findRequiredView(source, R.id.expert_intro, "method 'onClickIntro'").setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                target.showIntro();
            }
        });
        finder.findRequiredView(source, R.id.expert_test, "method 'onScoreClick'").setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                target.showScore();
            }
        });
        finder.findRequiredView(source, R.id.expert_topic, "method 'onTopicClick'").setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                target.showTopics();
            }
        });
        finder.findRequiredView(source, R.id.expert_recommend, "method 'onRecommendClick'").setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                target.showRecommend();
            }
        });
        // Both close buttons hide their popup through the activity, which also brings the menu
        // back.
        finder.findRequiredView(source, R.id.close_bottom_layout, "method 'onClosePopupClick'").setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                target.closePopup();
            }
        });
        finder.findRequiredView(source, R.id.close_fragment_layout, "method 'onCloseFragmentPopupClick'").setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                target.closeFragmentPopup();
            }
        });
        // Gathers nine buttons, the two close buttons included, into one list so that applyExpert
        // can tint them all in a single loop. The casts require each of these views to be an
        // ExpertButton.
        target.expertButtons = ButterKnife.Finder.listOf(new ExpertButton[]{
                (ExpertButton) finder.findRequiredView(source, R.id.expert_intro, "mExpertButtons"),
                (ExpertButton) finder.findRequiredView(source, R.id.expert_recommend, "mExpertButtons"),
                (ExpertButton) finder.findRequiredView(source, R.id.expert_topic, "mExpertButtons"),
                (ExpertButton) finder.findRequiredView(source, R.id.expert_test, "mExpertButtons"),
                (ExpertButton) finder.findRequiredView(source, R.id.expert_message, "mExpertButtons"),
                (ExpertButton) finder.findRequiredView(source, R.id.expert_follow, "mExpertButtons"),
                (ExpertButton) finder.findRequiredView(source, R.id.expert_fans, "mExpertButtons"),
                (ExpertButton) finder.findRequiredView(source, R.id.close_bottom_layout, "mExpertButtons"),
                (ExpertButton) finder.findRequiredView(source, R.id.close_fragment_layout, "mExpertButtons"),
        });
        // Keeps the five score views in this fixed order. applyExpert fills them by index from the
        // expert's skin score list, so the i-th score lands in the i-th view here.
        target.scoreViews = ButterKnife.Finder.listOf(new ScoreCompareView[]{(ScoreCompareView) finder.findRequiredView(source, R.id.score_meibai, "mScoreCompareViews"),
                (ScoreCompareView) finder.findRequiredView(source, R.id.score_shuirun, "mScoreCompareViews"),
                (ScoreCompareView) finder.findRequiredView(source, R.id.score_junyun, "mScoreCompareViews"),
                (ScoreCompareView) finder.findRequiredView(source, R.id.score_jinzhi, "mScoreCompareViews"),
                (ScoreCompareView) finder.findRequiredView(source, R.id.score_seban, "mScoreCompareViews"),
        });
    }

    /**
     * Nulls every field that inject assigned, so the activity no longer holds its views. Listeners
     * already set on the views are left in place.
     */
    public static void reset(ExpertActivity target)
    {
        target.mIvBg = null;
        target.mMainView = null;
        target.mFollowButton = null;
        target.mFansButton = null;
        target.mTvIntro = null;
        target.mPopupLayout = null;
        target.mBottomLayout = null;
        target.mScoreLayout = null;
        target.mMenuLayout = null;
        target.mPopupTitle = null;
        target.mFragmentPopupTitle = null;
        target.mBottomFragment = null;
        target.mFragmentPopup = null;
        target.expertButtons = null;
        target.scoreViews = null;
    }
}
