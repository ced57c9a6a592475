/*
 * Backs a list with one skin-test result, shown for a single dimension index. Row 0 shows the
 * score, stars, original and process images, national rank and buttons. Row 1 shows advice for
 * that score plus an optional remotely configured addon, row 2 is a fixed header, and each later
 * row binds one recommended Topic. getCount, getItem and getItemViewType share this fixed position
 * layout, and getView inflates or recycles a holder per type before binding. setTopics and
 * enableHistory redraw at once, while setShowCoupon and setTitle take effect on the next redraw.
 */
package com.sylato.personal.testskin;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sylato.personal.R;
import com.sylato.personal.bbs.TopicListAdapter;
import com.sylato.personal.common.Router;
import com.sylato.personal.http.api.Topic;
import com.sylato.personal.usercenter.expert.XiaoPSuggestActivity;
import com.sylato.personal.utils.CommonUtils;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

/**
 * 测肤报告结果的详情页
 */
public class TestResultDetailAdapter extends BaseAdapter {
    /**
     * Holds the views of the suggestion layout, which rows 1 and 2 both inflate; ButterKnife fills
     * the fields from the annotated ids when the holder is built.
     */
    static class SuggestViewHolder {
        @InjectView(R.id.tv_title)
        TextView mTvTitle;
        @InjectView(R.id.tv_content)
        TextView mTvContent;
        @InjectView(R.id.layout_xiao_p_suggest)
        View mXiaoPView;
        @InjectView(R.id.iv_xiao_p_suggest)
        ImageView mXiaoPSuggest;
        SuggestViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
    /**
     * Holds the views of row 0, bound by id once at construction, so each rebind reuses them
     * instead of searching the view tree again.
     */
    static class DetailViewHolder {
        @InjectView(R.id.tv_part)
        TextView mTvPart;
        @InjectView(R.id.tv_time)
        TextView mTvTime;
        @InjectView(R.id.tv_score)
        TextView mTvScore;
        @InjectView(R.id.rating_bar_score)
        RatingBar mRatingBarScore;
        @InjectView(R.id.iv_origin)
        ImageView mIvOrigin;
        @InjectView(R.id.layout_origin)
        LinearLayout mLayoutOrigin;
        @InjectView(R.id.iv_process)
        ImageView mIvProcess;
        @InjectView(R.id.btn_history)
        Button mBtnHistory;
        @InjectView(R.id.btn_share)
        Button mBtnShare;
        @InjectView(R.id.tv_score_hint)
        TextView mTvScoreHint;
        @InjectView(R.id.tv_rank)
        TextView mTvRank;
        @InjectView(R.id.btn_coupon)
        Button mBtnCoupon;
        DetailViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
    /**
     * Index into the score array, the tag array and the test_skin_tab string array; it is fixed
     * for the adapter's life and must be valid for all three.
     */
    private final int dimensionIndex;
    final Context context;
    /** 测肤报告的检测结果 */
    final TestResultBean result;
    /**
     * Null until setTopics is called; while it is null, only the three fixed rows exist.
     */
    private List<Topic> topics;
    /**
     * Topic image size in pixels, computed once in the constructor from the screen width.
     */
    private int topicWidth;
    private int topicHeight;
    private String title;
    private Object extra;
    /**
     * When true, the history button is enabled and the coupon button is hidden whatever showCoupon
     * says.
     */
    private boolean historyEnabled = false;
    private boolean showCoupon;

    /**
     * 根据测肤结果创建适配器
     * @param dimensionIndex 测肤项目的下标
     */
    public TestResultDetailAdapter(Context context, TestResultBean result, int dimensionIndex, Object extra) {
        this.dimensionIndex = dimensionIndex;
        this.context = context;
        this.result = result;
        // Screen width minus the left padding counted on both sides; for example, a width of 1080
        // and padding of 20 give 1040.
        this.topicWidth = context.getResources().getDisplayMetrics().widthPixels - context.getResources().getDimensionPixelSize(R.dimen.topic_detial_left_padding) * 2;
        // Keeps a 439:230 aspect ratio; multiplying before dividing keeps precision, so 1040 gives
        // 239200 / 439, which truncates to 544.
        this.topicHeight = this.topicWidth * 230 / 439;
        this.extra = extra;
    }

    public void setShowCoupon(boolean show) {
        this.showCoupon = show;
    }

    /**
     * Redraws so the topic rows appear; getCount grows by the list size.
     */
    public void setTopics(List<Topic> topics) {
        this.topics = topics;
        notifyDataSetChanged();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Nothing turns this back off; the redraw enables the history button and hides the coupon
     * button.
     */
    public void enableHistory() {
        historyEnabled = true;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The three fixed rows come first: four topics give 7 rows, and no topics give 3.
        return topics != null ? (3 + topics.size()) : 3;
    }

    @Override
    public Object getItem(int position) {
        if (position == 0) {
            return result;
        } else if (position == 1) {
            return title;
        } else if (position == 2) {
            return "推荐帖子";
        } else {
            // Topic rows start at position 3, so position 5 maps to topics index 2; an index out
            // of range, or no topic list, yields null.
            int topicIndex = position - 3;

            if (topics != null) {
                if (topicIndex < topics.size()) {

                    return topics.get(topicIndex);
                }
            }

            return null;
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Each fixed row gets its own type and every topic row shares type 3, so a recycled view
        // always matches its holder class.
        if (position == 0) {

            return 0;
        } else if (position == 1) {

            return 1;
        } else if (position == 2) {

            return 2;
        }

        return 3;
    }

    @Override
    public int getViewTypeCount() {

        // Must match the distinct values getItemViewType returns (0 to 3), so a recycled view is
        // only handed back to a position of the same type.
        return 4;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);

        // A recycled convertView arrives only for the same type, so its tag is a holder of the
        // expected class.
        if (type == 0) {
            DetailViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_result_detail, parent, false);
                viewHolder = new DetailViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (DetailViewHolder) convertView.getTag();
            }

            // 显示检测部位与时间
            viewHolder.mTvPart.setText(result.getId());
            viewHolder.mTvTime.setText(result.getName());
            viewHolder.mTvScore.setText(context.getString(R.string.test_score_format, result.getId()));

            // 显示当前部位与项目的分数
            viewHolder.mTvScore.setText(CommonUtils.formatNumber(result.getScores()[dimensionIndex]) + "分");
            // The stars show half the score; for example, a score of 8 sets a rating of 4.
            viewHolder.mRatingBarScore.setRating(result.getScores()[dimensionIndex] / 2);

            // 显示原图与进度图
            Picasso.with(context).load(new File(result.getNote())).placeholder(R.drawable.drawable_gray).into(viewHolder.mIvOrigin);
            // Dimension 1 uses one of three bundled pictures chosen by score instead of a
            // per-dimension file.
            if (dimensionIndex == 1) {
                // 与水份相关的要特殊处理
                float score = result.getScores()[dimensionIndex];

                // A score of 6 or below is low, 8 or above is high, and anything between, such as
                // 7, is mid.
                if (score <= 6) {
                    viewHolder.mIvProcess.setImageResource(R.drawable.small_water);
                } else if (score >= 8) {
                    viewHolder.mIvProcess.setImageResource(R.drawable.high_water);
                } else {
                    viewHolder.mIvProcess.setImageResource(R.drawable.mid_water);
                }
            } else {
                // Other dimensions load the process image from the file path at the same index in
                // the tags array.
                Picasso.with(context).load(new File(result.getTags()[dimensionIndex])).placeholder(R.drawable.drawable_gray).into(viewHolder.mIvProcess);
            }

            // 显示得分排名
            String rank = CommonUtils.formatNumber(result.getScore() * 100) + "%";
            String rankFormatted = context.getString(R.string.national_rank_format, rank);
            Spannable spannable = new SpannableString(rankFormatted);
            // Finds the rank text inside the formatted sentence so only that substring is enlarged
            // 1.5 times and colored. The formatted string must contain rank verbatim.
            int rankStart = rankFormatted.indexOf(rank);
            int rankEnd = rankStart + rank.length();
            spannable.setSpan(new RelativeSizeSpan(1.5f), rankStart, rankEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.main_pink)), rankStart, rankEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            viewHolder.mTvRank.setText(spannable);

            String[] parts = context.getResources().getStringArray(R.array.test_skin_tab);
            // The hint names the dimension using the tab label at the same index.
            viewHolder.mTvScoreHint.setText(context.getString(R.string.test_score_format, parts[dimensionIndex]));

            viewHolder.mBtnHistory.setEnabled(historyEnabled);
            // Listeners are set again on every bind because the holder's views are reused.
            viewHolder.mBtnHistory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.openTestHistory(context);
                }
            });

            viewHolder.mBtnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click does nothing while no listener is set.
                    if (listener != null) {
                        listener.onShare();
                    }
                }
            });

            viewHolder.mBtnCoupon.setVisibility(showCoupon ? View.VISIBLE : View.GONE);
            // History mode overrides the coupon flag, so showCoupon set to true with history
            // enabled still hides the button.
            if (historyEnabled) {
                viewHolder.mBtnCoupon.setVisibility(View.GONE);
            }
            viewHolder.mBtnCoupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCoupon();
                    }
                }
            });

        } else if (type == 1) {
            // 测肤建议
            SuggestViewHolder suggestViewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_test_result_suggest, parent, false);
                suggestViewHolder = new SuggestViewHolder(convertView);
                convertView.setTag(suggestViewHolder);
            } else {
                suggestViewHolder = (SuggestViewHolder) convertView.getTag();
            }

            // For this result id, the advice title and text are hidden and only the suggestion
            // banner remains. Other ids set them visible again because the view may be recycled.
            if (result.getId().equals("量肤")) {
                suggestViewHolder.mTvContent.setVisibility(View.GONE);
                suggestViewHolder.mTvTitle.setVisibility(View.GONE);
            } else {
                suggestViewHolder.mTvContent.setVisibility(View.VISIBLE);
                suggestViewHolder.mTvTitle.setVisibility(View.VISIBLE);
            }
            suggestViewHolder.mXiaoPView.setVisibility(View.VISIBLE);
            CommonUtils.fitViewToScreenWidth(suggestViewHolder.mXiaoPView);
            suggestViewHolder.mXiaoPSuggest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the suggestion screen only if the login check passes. The first five
                    // scores are passed as extras, so the score array needs at least five entries.
                    if (CommonUtils.checkLoggedIn(context)) {
                        Intent intent = new Intent(context, XiaoPSuggestActivity.class);
                        intent.putExtra("meibai",result.getScores()[0]);
                        intent.putExtra("shuifen",result.getScores()[1]);
                        intent.putExtra("fuse",result.getScores()[2]);
                        intent.putExtra("maokong",result.getScores()[3]);
                        intent.putExtra("seban",result.getScores()[4]);
                        context.startActivity(intent);
                    }
                }
            });
            // The advice is chosen from the dimension index and its score.
            TestSkinDoc.SuggestItem suggestItem = TestSkinDoc.createSuggestItem(dimensionIndex, result.getScores()[dimensionIndex]);
            String addon = "";
            // Each index from 0 to 5 reads its own online config key; any other index leaves the
            // addon empty.
            switch (dimensionIndex) {
                case 0: addon = MobclickAgent.getConfigParams(context, "test_result_detail_suggest_1"); break;
                case 1: addon = MobclickAgent.getConfigParams(context, "test_result_detail_suggest_2"); break;
                case 2: addon = MobclickAgent.getConfigParams(context, "test_result_detail_suggest_3"); break;
                case 3: addon = MobclickAgent.getConfigParams(context, "test_result_detail_suggest_4"); break;
                case 4: addon = MobclickAgent.getConfigParams(context, "test_result_detail_suggest_5"); break;
                case 5: addon = MobclickAgent.getConfigParams(context, "test_result_detail_suggest_6"); break;
            }

            // An empty value or the literal text "null" counts as no addon; any other value is
            // appended after a blank line.
            if (!TextUtils.isEmpty(addon) && !addon.equals("null")) {

                suggestViewHolder.mTvContent.setText(suggestItem.advice + "\n\n" + addon);
            } else {
                suggestViewHolder.mTvContent.setText(suggestItem.advice);
            }
            suggestViewHolder.mTvTitle.setText(suggestItem.title);

        } else if (type == 2) {
            SuggestViewHolder suggestViewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_test_result_suggest, parent, false);
                suggestViewHolder = new SuggestViewHolder(convertView);
                convertView.setTag(suggestViewHolder);
            } else {
                suggestViewHolder = (SuggestViewHolder) convertView.getTag();
            }

            // Row 2 reuses the suggestion layout as a section header and shows only the title.
            suggestViewHolder.mTvTitle.setText("推荐帖子");
            suggestViewHolder.mTvContent.setVisibility(View.GONE);
        } else if (type == 3) {
            TopicListAdapter.BBSViewHolder topicHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.list_item_topic, parent, false);
                topicHolder = new TopicListAdapter.BBSViewHolder();
                topicHolder.findViews(convertView);
                // The image size is applied once, when the holder is created, because topicWidth
                // and topicHeight never change.
                topicHolder.setImageSize(topicWidth, topicHeight);
                convertView.setTag(topicHolder);
            } else {
                topicHolder = (TopicListAdapter.BBSViewHolder) convertView.getTag();
            }

            Object obj = getItem(position);

            // A position with no topic, for example after the topics are replaced by a shorter
            // list, returns the view without binding it.
            if (obj == null || !(obj instanceof Topic)) {
                return convertView;
            }

            Topic topic = (Topic) obj;

            topicHolder.bindTopic(context, topic, topicWidth, topicHeight, extra);
        }

        return convertView;
    }

    public void setListener(DetailAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the share and coupon clicks from row 0 and may stay null.
     */
    DetailAdapterListener listener;

    /**
     * Callbacks for the row 0 buttons; the adapter itself does no share or coupon work.
     */
    public interface DetailAdapterListener {
        void onShare();

        void onCoupon();
    }
}
