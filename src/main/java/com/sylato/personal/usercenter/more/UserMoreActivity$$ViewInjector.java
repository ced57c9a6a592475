/*
 * Binds UserMoreActivity to its inflated layout. inject looks up eight views by id in source and
 * stores two of them in the activity's TextView fields. It gives each of the eight a click
 * listener that calls the matching activity method, and reset clears the two fields. inject must
 * run after the layout exists, because every lookup is required.
 */
package com.sylato.personal.usercenter.more;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylato.personal.R;

public class UserMoreActivity$$ViewInjector
{
	

	public static void inject(ButterKnife.Finder finder, final UserMoreActivity target, Object source)
	{
		View view;
		// findRequiredView fails when the id is absent from source; the quoted text names the
		// field and method that need the view, so the failure says which binding broke.
		view = finder.findRequiredView(source, R.id.tv_check_new_version, "field 'mTvCheckNewVersion' and method 'onCheckUpdateClick'");
		target.mTvCheckNewVersion = (TextView) view;
		// The listener captures target, which is final for that reason, and ignores the clicked
		// view passed to it.
		view.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
				target.onCheckUpdateClick();
			}
		});
		view = finder.findRequiredView(source, R.id.tv_recommend_app, "field 'mTvRecommendApp' and method 'onRecommendApp'");
		target.mTvRecommendApp = (TextView) view;
		view.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
				target.onRecommendApp();
			}
		});
		view = finder.findRequiredView(source, R.id.tv_disclaimer, "method 'onDisclaimerClick'");
		view.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
				target.onDisclaimerClick();
			}
		});
		view = finder.findRequiredView(source, R.id.tv_about_sylato, "method 'onAboutClick'");
		view.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
				target.onAboutClick();
			}
		});
		view = finder.findRequiredView(source, R.id.btn_exit, "method 'onExitClick'");
		view.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
				target.onExitClick();
			}
		});
		view = finder.findRequiredView(source, R.id.tv_feed_back, "method 'onFeedBackClick'");
		view.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
				target.onFeedBackClick();
			}
		});
		view = finder.findRequiredView(source, R.id.tv_follow_weibo, "method 'onFollowWeiboClick'");
		view.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
				target.onFollowWeiboClick();
			}
		});
		view = finder.findRequiredView(source, R.id.tv_score_app, "method 'onScoreAppClick'");
		view.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
				target.onScoreAppClick();
			}
		});
	}
	

	/**
	 * Clears only the two field bindings; the listeners set in inject stay on their views and
	 * still hold target.
	 */
	public static void reset(UserMoreActivity target)
	{
		target.mTvCheckNewVersion = null;
		target.mTvRecommendApp = null;
	}
}
