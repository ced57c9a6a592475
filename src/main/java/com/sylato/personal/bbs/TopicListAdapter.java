/*
 * Adapts a list of Topic items to rows inflated from list_item_topic_v3, each with a banner image
 * scaled to the screen width at a fixed ratio. getView inflates a row only when it gets no
 * recycled view. It then creates a BBSViewHolder, fills its views, sizes the image once, and
 * stores the holder in the view's tag; a recycled row reuses the holder from its tag. Each call
 * hands the item to bindView, which passes the adapter's context, image size and request tag to
 * BBSViewHolder.bindTopic. Because rows are reused, bindTopic rewrites or clears most views on
 * every bind.
 */
package com.sylato.personal.bbs;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.Optional;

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

public class TopicListAdapter extends SimpleBaseListAdapter<Topic> {

    // 列表图片的宽高比
    public static final int IMAGE_RATIO_WIDTH = 439;
    public static final int IMAGE_RATIO_HEIGHT = 230;

    private int itemWidth;
    private int itemHeight;

    /**
     * Attached to both Picasso loads this adapter starts, so callers can pause, resume or cancel
     * the list's image requests as a group by tag.
     */
    private Object requestTag;

    public TopicListAdapter(Context context, Object requestTag) {
        super(context);
        // The image width is the full screen width in pixels, and the height follows by integer
        // division. For example, a width of 1080 gives 1080 * 230 / 439 = 565 (565.8 truncated).
        itemWidth = context.getResources().getDisplayMetrics().widthPixels;
        itemHeight = itemWidth * IMAGE_RATIO_HEIGHT / IMAGE_RATIO_WIDTH;
        this.requestTag = requestTag;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BBSViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
            holder = new BBSViewHolder();
            holder.findViews(convertView);
            // setImageSize reads mImageView, so it must run after findViews. Sizing happens only
            // for new rows, because recycled rows keep their layout params.
            holder.setImageSize(itemWidth, itemHeight);
            convertView.setTag(holder);
        } else {
            // A non-null convertView is expected to come from this adapter and carry a
            // BBSViewHolder in its tag; any other tag fails the cast.
            holder = (BBSViewHolder) convertView.getTag();
        }
        final Topic topic = getDataItem(position);
        bindView(topic, holder, position);
        return convertView;
    }

    public Object getRequestTag() {
        return requestTag;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_topic_v3;
    }

    @Override
    protected BaseListAdapter.BaseViewHolder createViewHolder() {
        return new BBSViewHolder();
    }

    @Override
    protected void bindView(Topic item, BaseListAdapter.BaseViewHolder holder, int position) {
        BBSViewHolder bbsHolder = (BBSViewHolder) holder;
        bbsHolder.bindTopic(context, item, itemWidth, itemHeight, requestTag);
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

        @InjectView(R.id.tv_nick)
        TextView mNickTextView;

        @InjectView(R.id.tv_skin)
        TextView mSkinTextView;

        @InjectView(R.id.tv_age)
        TextView mAgeTextView;

        @InjectView(R.id.iv_official)
        ImageView mOfficialImageView;

        @InjectViews({R.id.tv_skin_score_1, R.id.tv_skin_score_2, R.id.tv_skin_score_3,
                R.id.tv_skin_score_4, R.id.tv_skin_score_5})
        List<TextView> skinScoreTextViews;

        @InjectView(R.id.layout_time_bar)
        View mTimeBar;

        @InjectView(R.id.layout_content_area)
        View mContentArea;

        @InjectView(R.id.layout_author_skin_score)
        View mLayoutSkinScore;

        @InjectView(R.id.tv_xiao_p_title)
        TextView mXiaoPTitle;

        @Optional
        @InjectView(R.id.tv_type_v2)
        TextView mTvTypeV2;

        public void setImageSize(int width, int height) {
            // The image view's existing layout params are modified and reapplied, so mImageView
            // must already have params when this is called.
            ViewGroup.LayoutParams params = mImageView.getLayoutParams();
            params.width = width;
            params.height = height;
            mImageView.setLayoutParams(params);
        }

        public void bindTopic(final Context context, final Topic topic, int imageWidth, int imageHeight, Object imageRequestTag) {
            // If the author's head URL is empty, the default avatar is set directly. Otherwise
            // Picasso shows the default avatar while loading and on error, and decodes the image
            // at 180x180 fitted inside.
            if (!TextUtils.isEmpty(topic.getAuthor().getHead())) {
                Picasso.with(context).load(topic.getAuthor().getHead()).tag(imageRequestTag)
                        .placeholder(R.drawable.default_avatar)
                        .error(R.drawable.default_avatar)
                        .resize(180, 180).centerInside().into(mAvatarImageView);
            } else {
                mAvatarImageView.setImageResource(R.drawable.default_avatar);
            }

            if (!TextUtils.isEmpty(topic.getImg())) {
                // The banner is decoded at the row's computed size and center-cropped.
                // skipMemoryCache keeps these full-width bitmaps out of Picasso's memory cache.
                Picasso.with(context).load(topic.getImg())
                        .resize(imageWidth, imageHeight).centerCrop()
                        .placeholder(R.drawable.timeline_image_loading)
                        .tag(imageRequestTag)
                        .error(R.drawable.timeline_image_loading)
                        .skipMemoryCache().into(mImageView);
            } else {
                // Cancelling first stops a load still pending from the row's previous topic, which
                // would otherwise fill the image after it is cleared.
                Picasso.with(context).cancelRequest(mImageView);
                mImageView.setImageDrawable(null);
            }

            // mTvTypeV2 is null when the layout has no tv_type_v2. Its text is set only when both
            // parts are non-empty; for example, effect "a" and tags "b" give "a&b".
            if (mTvTypeV2 != null && !TextUtils.isEmpty(topic.getEffect()) && !TextUtils.isEmpty(topic.getTags())) {
                mTvTypeV2.setText(topic.getEffect() + "&" + topic.getTags());
            }

            mTimeTextView.setText(TimeUtils.formatRelativeTime(context, topic.getTime().getTime()));

            // Visits are converted to a string before formatting, while posts are passed to the
            // format as they are. visitsText is built once and used by both branches below.
            final String visitsText = context.getString(R.string.bbs_visit_format, String.valueOf(topic.getVisits()));
            mPostTextView.setText(context.getString(R.string.bbs_post_format, topic.getPosts()));

            mNickTextView.setText(topic.getAuthor().getNick());
            mSkinTextView.setText(topic.getAuthor().getSkin());
            mAgeTextView.setText(context.getString(R.string.bbs_author_age, topic.getAuthor().getAge()));

            String[] skinScoreFormats = context.getResources().getStringArray(R.array.bbs_skin_score);
            // All score views are blanked first, so a recycled row shows no scores beyond the
            // current author's list. The loop then fills view i using format i, so the score list
            // must have at most five entries and no more than the format array holds.
            for (TextView scoreView : skinScoreTextViews) {
                scoreView.setText("");
            }
            for (int i = 0; i < topic.getAuthor().getSkinScore().size(); i++) {
                String scoreText = String.format(skinScoreFormats[i], CommonUtils.formatNumber(topic.getAuthor().getSkinScore().get(i)));
                skinScoreTextViews.get(i).setText(scoreText);
            }

            // Official takes precedence over hot: a topic marked "Y" for both shows only the
            // official icon, and a topic with neither hides the icon.
            if (topic.getOfficial().equals("Y")) {
                mOfficialImageView.setVisibility(View.VISIBLE);
                mOfficialImageView.setImageResource(R.drawable.official_icon);
            } else if (topic.getHot().equals("Y")) {
                mOfficialImageView.setVisibility(View.VISIBLE);
                mOfficialImageView.setImageResource(R.drawable.hot_icon);
            } else {
                mOfficialImageView.setVisibility(View.GONE);
            }

            // A new listener is set on every bind, so a recycled row opens the author of its
            // current topic, not the author of an earlier one.
            mAvatarImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 已在用户详情或专家页面时不再跳转
                    if (!(context instanceof UserDetailActivity) && !(context instanceof ExpertActivity)) {
                        Router.openUserDetail(context, topic.getAuthor());
                    }
                }
            });

            // Both branches set the same views (backgrounds, visits text, score layout and both
            // title views), so switching a recycled row between the two looks leaves nothing
            // behind. The matching identity replaces the normal title with mXiaoPTitle and hides
            // the skin score layout.
            if (!TextUtils.isEmpty(topic.getExpertIdentity()) && topic.getExpertIdentity().equals("jmxiaop")) {
                mTimeBar.setBackgroundColor(0xFFFE589D);
                mContentArea.setBackgroundColor(0xFFFB74A6);
                mVisitsTextView.setText(visitsText);
                mLayoutSkinScore.setVisibility(View.GONE);
                mXiaoPTitle.setVisibility(View.VISIBLE);
                mTitleTextView.setVisibility(View.GONE);
                mXiaoPTitle.setText(topic.getTitle());
            } else {
                mTimeBar.setBackgroundColor(0xFFF9F8F8);
                mContentArea.setBackgroundColor(0xFFFFFFFF);
                mVisitsTextView.setText(visitsText);
                mLayoutSkinScore.setVisibility(View.VISIBLE);
                mTitleTextView.setVisibility(View.VISIBLE);
                mXiaoPTitle.setVisibility(View.GONE);
                mTitleTextView.setText(topic.getTitle());
            }
        }

    }

}
