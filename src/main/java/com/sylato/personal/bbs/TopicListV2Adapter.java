/*
 * Shows Topic items as forum rows, with one BBSViewHolder per row view. The constructor derives
 * one image size from the screen width, and getView applies it to each newly inflated row.
 * bindView then hands the topic, that size and the extra object to bindTopic. Rows are reused, so
 * bindTopic resets text, visibility and images on every call. Every Picasso request carries extra
 * as its tag, so loads can be handled as a group by that tag.
 */
package com.sylato.personal.bbs;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.InjectViews;

import com.sylato.personal.R;
import com.sylato.personal.common.Router;
import com.sylato.personal.http.api.Topic;
import com.sylato.personal.usercenter.UserDetailActivity;
import com.sylato.personal.usercenter.expert.ExpertActivity;
import com.sylato.personal.utils.CommonUtils;
import com.sylato.personal.utils.TimeUtils;
import com.sylato.personal.widget.BaseListAdapter;
import com.sylato.personal.widget.SimpleBaseListAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TopicListV2Adapter extends SimpleBaseListAdapter<Topic> {
	/**
	 * Ratio for the large image: height = width * 230 / 439. For a width of 1000 px, 230000 / 439
	 * truncates to 523 px.
	 */
	public static final int aspectWidth = 439;
	public static final int aspectHeight = 230;

	/**
	 * Passed unchanged as the Picasso tag for avatar, thumbnail and large-image loads; getExtra
	 * hands it back.
	 */
	private Object extra;
	private int imageWidth;
	private int imageHeight;

	public TopicListV2Adapter(Context context, Object extra) {
		super(context);
		// The available width is the display width minus the left padding dimension counted twice,
		// once per side. It is computed once here and shared by every row.
		imageWidth = context.getResources().getDisplayMetrics().widthPixels - context.getResources().getDimensionPixelSize(R.dimen.topic_detial_left_padding)
				* 2;
		imageHeight = imageWidth * aspectHeight / aspectWidth;
		this.extra = extra;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BBSViewHolder holder;
		// A null convertView means a new row: it is inflated with the parent so it gets layout
		// params, then its holder is built, the image is sized and the holder is kept in the
		// view's tag for reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
			holder = new BBSViewHolder();
			holder.findViews(convertView);
			// Done only for new rows, since the sized layout params stay on the view when it is
			// reused.
			holder.setImageSize(imageWidth, imageHeight);
			convertView.setTag(holder);
		} else {
			holder = (BBSViewHolder) convertView.getTag();
		}
		// Runs on every call, new row or reused, so the row shows this position's topic rather
		// than the one it last held.
		bindView(getDataItem(position), holder, position);
		return convertView;
	}

	public Object getExtra() {
		return extra;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.list_item_topic_v2;
	}

	@Override
	protected BaseListAdapter.BaseViewHolder createViewHolder() {
		return new BBSViewHolder();
	}

	@Override
	protected void bindView(Topic item, BaseListAdapter.BaseViewHolder holder, int position) {
		((BBSViewHolder) holder).bindTopic(context, item, imageWidth, imageHeight, extra);
	}

	public static class BBSViewHolder extends BaseListAdapter.BaseViewHolder {
		@InjectView(R.id.iv_image)
		ImageView mImageView;
		@InjectView(R.id.iv_avatar)
		ImageView mAvatarImageView;
		@InjectView(R.id.tv_item_cosmetic_title)
		TextView mTitleTextView;
		@InjectView(R.id.tv_item_cosmetic_effect)
		TextView mEffectTextView;
		@InjectView(R.id.tv_type)
		TextView mTypeTextView;
		@InjectView(R.id.tv_time)
		TextView mTimeTextView;
		@InjectView(R.id.tv_visit)
		TextView mVisitsTextView;
		@InjectView(R.id.tv_post)
		TextView mPostTextView;
		@InjectView(R.id.tv_from)
		TextView mTvFrom;
		@InjectView(R.id.tv_nick)
		TextView mNickTextView;
		@InjectView(R.id.tv_skin)
		TextView mSkinTextView;
		@InjectView(R.id.tv_age)
		TextView mAgeTextView;
		@InjectView(R.id.iv_official)
		ImageView mOfficialImageView;
		@InjectView(R.id.layout_time_bar)
		View mTimeBar;
		@InjectView(R.id.layout_content_area)
		View mContentArea;
		@InjectView(R.id.layout_author_skin_score)
		View mLayoutSkinScore;
		@InjectView(R.id.tv_xiao_p_title)
		TextView mXiaoPTitle;
		@InjectView(R.id.iv_level)
		ImageView mIvLevel;
		@InjectView(R.id.layout_image)
		LinearLayout mLayoutImage;
		@InjectView(R.id.layout_text)
		LinearLayout mLayoutText;
		@InjectView(R.id.tv_content)
		TextView mTvContent;

		@InjectViews({ R.id.tv_skin_score_1, R.id.tv_skin_score_2, R.id.tv_skin_score_3, R.id.tv_skin_score_4, R.id.tv_skin_score_5 })
		List<TextView> skinScoreTextViews;

		@InjectViews({ R.id.iv_image_1, R.id.iv_image_2, R.id.iv_image_3 })
		List<ImageView> imageViews;

		/**
		 * Edits the params already on mImageView; they exist because getView inflates the row with
		 * its parent.
		 */
		public void setImageSize(int imageWidth, int imageHeight) {
			ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
			lp.width = imageWidth;
			lp.height = imageHeight;
			mImageView.setLayoutParams(lp);
		}

		public void bindTopic(final Context context, final Topic topic, int imageWidth, int imageHeight, Object extra) {
			// An empty head URL sets the default avatar directly, so a reused row does not keep
			// the previous author's picture.
			if (!TextUtils.isEmpty(topic.getAuthor().getHead())) {
				// 用户头像
				Picasso.with(context).load(topic.getAuthor().getHead()).tag(extra).placeholder(R.drawable.default_avatar)
						.error(R.drawable.default_avatar).resize(180, 180).centerInside().into(mAvatarImageView);

			} else {
				mAvatarImageView.setImageResource(R.drawable.default_avatar);
			}
			mIvLevel.setImageResource(CommonUtils.getLevelIcon(topic.getAuthor().getLevel().getLevel()));

			if (null != topic.getImgs() && topic.getImgs().size() > 0) {
				mLayoutImage.setVisibility(View.VISIBLE);
				mLayoutText.setVisibility(View.GONE);
				// All three slots are hidden first, then the first min(count, 3) are shown. With 2
				// images the third slot stays hidden; with 5 images only the first 3 appear.
				for (int i = 0; i < this.imageViews.size(); i++) {
					this.imageViews.get(i).setVisibility(View.GONE);
				}
				for (int i = 0; i < Math.min(topic.getImgs().size(), this.imageViews.size()); i++) {
					this.imageViews.get(i).setVisibility(View.VISIBLE);

					String tmp = topic.getImgs().get(i);

					try {
						// Loads a smaller variant by replacing every "origin" in the URL with
						// "thumbnails"; if this throws, the trace is printed and the unchanged
						// string is loaded.
						tmp = tmp.replace("origin", "thumbnails");
					} catch (Exception e) {
						e.printStackTrace();
					}

					Picasso.with(context).load(tmp).tag(extra).placeholder(R.drawable.timeline_image_loading)
							.error(R.drawable.timeline_image_loading).resize(180, 180).centerInside().into(this.imageViews.get(i));
				}
			} else {
				mLayoutImage.setVisibility(View.GONE);
				mLayoutText.setVisibility(View.VISIBLE);
				mTvContent.setText(topic.getContent());
			}

			// The large image uses the first URL unchanged, cropped to fill the adapter-wide size,
			// and bypasses Picasso's memory cache.
			if (null != topic.getImgs() && topic.getImgs().size() > 0 && !TextUtils.isEmpty(topic.getImgs().get(0))) {
				Picasso.with(context).load(topic.getImgs().get(0))
						.resize(imageWidth, imageHeight)
						.centerCrop().placeholder(R.drawable.timeline_image_loading)
						.tag(extra)
						.error(R.drawable.timeline_image_loading)
						.skipMemoryCache().into(mImageView);
			}

			if (TextUtils.isEmpty(topic.getEffect())) {
				mEffectTextView.setVisibility(View.GONE);
			} else {
				mEffectTextView.setVisibility(View.VISIBLE);
				mEffectTextView.setText(topic.getEffect());
			}

			// 标签
			mTypeTextView.setText(topic.getTags());
			// 时间
			mTimeTextView.setText(TimeUtils.formatRelativeTime(context, topic.getTime().getTime()));

			// Built once because both branches of the expert check below use it.
			final String visitText = context.getString(R.string.bbs_visit_format, String.valueOf(topic.getVisits()));
			mPostTextView.setText(context.getString(R.string.bbs_post_format, topic.getPosts()));

			if (null != topic.getChat()) {
				mTvFrom.setVisibility(View.VISIBLE);
				mTvFrom.setText("来自：" + topic.getChat().getTitle());
			} else {
				// INVISIBLE rather than GONE keeps the source label's space, so the row layout
				// does not shift between topics with and without a chat.
				mTvFrom.setVisibility(View.INVISIBLE);
			}
			// 用户昵称
			mNickTextView.setText(topic.getAuthor().getNick());
			// 肤质
			mSkinTextView.setText(topic.getAuthor().getSkin());
			// 年龄
			mAgeTextView.setText(context.getString(R.string.bbs_author_age, topic.getAuthor().getAge()));

			// 肤质测试评分
			String[] formats = context.getResources().getStringArray(R.array.bbs_skin_score);
			// All five slots are cleared first, so slots past this author's score count don't keep
			// a reused row's text. Score i is formatted with format i and shown in slot i, so the
			// score list may not be longer than the format array or the five views.
			for (TextView scoreView : skinScoreTextViews) {
				scoreView.setText("");
			}
			for (int i = 0; i < topic.getAuthor().getSkinScore().size(); i++) {
				String skinScore = String.format(formats[i], CommonUtils.formatNumber(topic.getAuthor().getSkinScore().get(i)));
				skinScoreTextViews.get(i).setText(skinScore);
			}

			// 认证
			if (topic.getOfficial().equals("Y")) {
				mOfficialImageView.setVisibility(View.VISIBLE);
				mOfficialImageView.setImageResource(R.drawable.official_icon);
			} else if (topic.getHot().equals("Y")) {
				mOfficialImageView.setVisibility(View.VISIBLE);
				mOfficialImageView.setImageResource(R.drawable.hot_icon);
			} else {
				mOfficialImageView.setVisibility(View.GONE);
			}

			// A new listener is set on each bind so it captures this row's current topic. It does
			// not open the author page when the context is already a user detail or expert screen.
			mAvatarImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!(context instanceof UserDetailActivity) && !(context instanceof ExpertActivity)) {
						Router.openUserDetail(context, topic.getAuthor());
					}
				}
			});

			// 小P的帖子做不同的展示
			if (!TextUtils.isEmpty(topic.getExpertIdentity()) && topic.getExpertIdentity().equals("jmxiaop")) {
				mVisitsTextView.setText(visitText);
				mLayoutSkinScore.setVisibility(View.GONE);
				mXiaoPTitle.setVisibility(View.VISIBLE);
				mTitleTextView.setVisibility(View.GONE);
				mXiaoPTitle.setText(topic.getTitle());
			} else {
				mVisitsTextView.setText(visitText);
				mLayoutSkinScore.setVisibility(View.VISIBLE);
				mTitleTextView.setVisibility(View.VISIBLE);
				mXiaoPTitle.setVisibility(View.GONE);
				// 标题
				mTitleTextView.setText(topic.getTitle());
			}
		}

	}
}
