/*
 * Shows one topic comment as a header, pages in all of its replies, and lets a logged-in user
 * reply to the comment or to one of its replies. onCreate injects the views and extras, binds the
 * header and requests page 1. Results arrive in onMessage, which merges each page into the
 * comment's reply list and rebinds the header. Pulling up requests the page after pageNum.
 * Clicking a reply in the header sets replyTarget, which submit then uses as the new reply's
 * parent.
 */
package com.sylato.personal.bbs;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.f2prateek.dart.Dart;
import com.f2prateek.dart.InjectExtra;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.http.api.AllTopicReplyResult;
import com.sylato.personal.http.api.Author;
import com.sylato.personal.http.api.BaseResult;
import com.sylato.personal.http.api.TopicComment;
import com.sylato.personal.utils.CommonUtils;
import com.sylato.personal.utils.Hint;

public class AllReplyActivity extends BaseActivity {
	@InjectView(R.id.layout_container)
	LinearLayout mLayoutContainer;
	@InjectView(R.id.scrollView)
	PullToRefreshScrollView mScrollView;
	@InjectView(R.id.ed_content)
	EditText mEdContent;
	@InjectView(R.id.btn_submmit)
	Button mBtnSubmmit;
	@InjectView(R.id.layout_bottom_bar)
	LinearLayout mLayoutBottomBar;
	@InjectExtra("author")
	Author mAuthor;
	@InjectExtra("comment")
	TopicComment mTopicComment;
	/**
	 * Reply chosen by a click in the header. When it is null, a new reply goes to the shown
	 * comment itself.
	 */
	TopicComment replyTarget;
	/**
	 * Set from the page number the server returns, not the one requested, and pull-up asks for the
	 * page after it.
	 */
	int pageNum=1;
	private TopicDetailsListAdapter.TopicDetailViewHolder headerHolder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_reply);
		setTitle(R.string.title_activity_all_reply);
		// Views and extras must both be injected before mTopicComment and mLayoutContainer are
		// used below.
		ButterKnife.inject(this);
		Dart.inject(this);
		mTopicComment.setNext(false);
		// The header is inflated against the container for its layout params, but with
		// attachToRoot false, so it is added by hand on the next line.
		View headerView = LayoutInflater.from(this).inflate(R.layout.list_item_topic_detail, mLayoutContainer, false);
		mLayoutContainer.addView(headerView);
		headerHolder = new TopicDetailsListAdapter.TopicDetailViewHolder();
		headerHolder.findViews(headerView);
		bindHeader();

		mScrollView.setOnRefreshListener(new RefreshListener(this));
		showLoading(true);
		// The loading indicator stays shown until onMessage handles the result.
		getDataAdapter().requestAllReply(mTopicComment.getTopicId(), mTopicComment.getId(), pageNum);
	}

	private void bindHeader() {
		headerHolder.bind(this, mAuthor, false, mTopicComment, new CommentListener(this), false);
		headerHolder.mLikeImageView.setVisibility(View.GONE);
	}

	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		switch (msg.what) {
			// all replies of the comment loaded
			case 1048:
				showLoading(false);
				AllTopicReplyResult allTopicReplyResult = (AllTopicReplyResult) msg.obj;
				if (allTopicReplyResult != null) {
					if (allTopicReplyResult.getRet() == 0) {
						// Example: a page 1 result sets pageNum to 1 and replaces the list, while
						// a page 3 result appends and sets pageNum to 3, so the next pull-up asks
						// for page 4.
						pageNum = allTopicReplyResult.getData().getPageNum();
						if (pageNum==1)
							mTopicComment.getComments().clear();
						mTopicComment.getComments().addAll(allTopicReplyResult.getData().getComments());
						// The replies live inside mTopicComment, so rebinding the header is what
						// shows the merged list.
						bindHeader();
						mScrollView.onRefreshComplete();
						// With no further page, pulling is switched off until a reply reload brings
						// back a page with more after it.
						if (!allTopicReplyResult.getData().isNext())
							mScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
						else
							mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
					} else {
						mScrollView.onRefreshComplete();
						Hint.showShort(this, allTopicReplyResult.getMsg());
					}
				}else
					mScrollView.onRefreshComplete();
				break;
			// reply posted
			case 1030:
				showLoading(false);
				BaseResult topicReplyResult = (BaseResult) msg.obj;
				if (topicReplyResult != null) {
					if (topicReplyResult.getRet() == 0) {
						mEdContent.setText("");
						mEdContent.setHint("回复楼主");
						Hint.showShort(this, "回复成功");
						// Reloads from page 1, which replaces the list, so no page is shown twice.
						// Later pages load again on pull-up.
						getDataAdapter().requestAllReply(mTopicComment.getTopicId(), mTopicComment.getId(), 1);
					} else {
						Hint.showShort(this, topicReplyResult.getMsg());
					}
				}
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// The first back press only drops a chosen reply target and restores the default hint. The
		// next one leaves the screen.
		if (replyTarget != null) {
			replyTarget = null;
			mEdContent.setHint("回复楼主:");
		} else
			super.onBackPressed();
	}

	@OnClick(R.id.btn_submmit)
	void onSubmitClick() {
		// Returns without any request when checkLoggedIn returns false.
		if (!CommonUtils.checkLoggedIn(this))
			return;
		String content = mEdContent.getText().toString();
		if (TextUtils.isEmpty(content))
			mEdContent.setError("请输入评论内容");
		else {
			showLoading(true);
			// The parent id defaults to the shown comment, and a chosen replyTarget replaces it.
			String topicId = mTopicComment.getId();
			if (replyTarget != null)
				topicId = replyTarget.getId();
			CommonUtils.hideSoftInput(this, mEdContent);
			showLoading(true);
			// The first id always comes from the shown comment's topic. Only the second one
			// changes with replyTarget.
			getDataAdapter().replyTopic(mTopicComment.getTopicId(), topicId, content, null, null);
		}
	}

	static class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
		final AllReplyActivity activity;

		RefreshListener(AllReplyActivity activity) {
			this.activity = activity;
		}

		/**
		 * Left empty, because onMessage only ever sets PULL_FROM_END or DISABLED after a load.
		 */
		@Override public void onPullDownToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {

		}

		// loads the next page
		@Override public void onPullUpToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
			activity.getDataAdapter().requestAllReply(activity.mTopicComment.getTopicId(), activity.mTopicComment.getId(), activity.pageNum + 1);
		}
	}

	static class CommentListener implements TopicDetailsListAdapter.TopicDetailListener {
		final AllReplyActivity activity;

		CommentListener(AllReplyActivity activity) {
			this.activity = activity;
		}

		@Override public void onCommentClick(TopicComment topicComment) {

			if (!CommonUtils.checkLoggedIn(activity))
				return;
			activity.replyTarget = topicComment;
			// A reply with no author of its own falls back to mAuthor for the nick shown in the
			// hint.
			Author author = activity.replyTarget.getAuthor();
			if (author==null)
				author = activity.mAuthor;
			activity.mEdContent.setHint("回复" + author.getNick() + ":");
			CommonUtils.showSoftInput(activity, activity.mEdContent);
		}
	}
}
