/*
 * Shows a product detail header followed by its user comments in one list. Position 0 is always
 * the header, backed by the detail object set with setDetail, and later positions map to items
 * shifted down by one. The view type picks both the holder class and the layout, and
 * bindViewHolder fills the holder for that type. Clicks on the header's like and write-comment
 * buttons go to the Listener set through setListener. Image and link clicks open screens through
 * Router.
 */
package com.sylato.personal.cosmetics;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.InjectViews;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.sylato.personal.R;
import com.sylato.personal.common.Router;
import com.sylato.personal.http.api.CosmeticComment;
import com.sylato.personal.http.api.CosmeticDetailResult;
import com.sylato.personal.widget.BaseListAdapter;
import com.sylato.personal.widget.CosmeticScoreView;
import com.sylato.personal.widget.MultiTypeBaseListAdapter;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CosmeticCommentsAdapter extends MultiTypeBaseListAdapter<CosmeticComment> {

    /**
     * The two view types double as indices; getViewTypeCount reports 2, so both values must stay
     * below 2.
     */
    private static final int TYPE_DETAIL = 0;
    private static final int TYPE_COMMENT = 1;

    /**
     * Stays null until setDetail is called; getCount shows no header-only row while both this and
     * items are null.
     */
    private CosmeticDetailResult detail = null;

    private Listener listener;

    public CosmeticCommentsAdapter(Context context) {
        super(context);
    }

    public void setDetail(CosmeticDetailResult detail) {
        this.detail = detail;
    }

    /**
     * Any type other than TYPE_DETAIL gets a comment holder. This agrees with getLayoutResId for
     * the two types in use.
     */
    @Override
    protected BaseListAdapter.BaseViewHolder createViewHolder(int viewType) {
        if (viewType == TYPE_DETAIL) {
            return new DetailViewHolder();
        }else {
            return new ViewHolder();
        }
    }

    /**
     * Types other than TYPE_COMMENT get the detail layout, so TYPE_DETAIL pairs with
     * cosmetics_detail.
     */
    @Override
    protected int getLayoutResId(int viewType) {
        if (viewType == TYPE_COMMENT) {
            return R.layout.list_item_cosmetic_comment;
        } else {
            return R.layout.cosmetics_detail;
        }
    }

    /**
     * The type depends only on position. Row 0 is the header even when detail is null.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_DETAIL;
        } else {
            return TYPE_COMMENT;
        }
    }

    /**
     * Positions are shifted by one past the header: position 3 returns items.get(2). A position
     * past the end of items returns null instead of throwing.
     */
    @Override
    public Object getItem(int position) {
        if (position == 0) {
            return detail;
        }else if (items != null && position - 1 < items.size()) {
            return items.get(position - 1);
        }else {
            return null;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * The header row is always counted when there are comments: 10 comments give 11 rows, with or
     * without a detail.
     */
    @Override
    public int getCount() {
        if (items != null) {
            return items.size() + 1;
        }else if (detail != null) {
            return 1;
        }else {
            return 0;
        }
    }

    /**
     * Comment rows cast getItem to CosmeticComment, so the position must lie within items for this
     * branch.
     */
    @Override
    protected void bindViewHolder(View convertView, int viewType, BaseListAdapter.BaseViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_COMMENT) {
            final CosmeticComment item = (CosmeticComment) getItem(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            // Rows are recycled, so an empty avatar URL cancels any pending load on this view.
            // Otherwise an earlier request could overwrite the default avatar.
            if (!TextUtils.isEmpty(item.getAuthor().getHead())) {
                Picasso.with(context).load(item.getAuthor().getHead()).resize(180, 180).placeholder(R.drawable.default_avatar).centerCrop().into(viewHolder.mIvAvatar);
            }else {
                Picasso.with(context).cancelRequest(viewHolder.mIvAvatar);
                viewHolder.mIvAvatar.setImageResource(R.drawable.default_avatar);
            }

            if (!TextUtils.isEmpty(item.getImg())) {
                viewHolder.mIvImage.setVisibility(View.VISIBLE);
                Picasso.with(context).load(item.getImg()).resize(180, 180).placeholder(R.drawable.drawable_gray).centerCrop().into(viewHolder.mIvImage);
                viewHolder.mIvImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.openSingleImage(context, item.getImg());
                    }
                });
            }else {
                viewHolder.mIvImage.setVisibility(View.GONE);
            }
            viewHolder.mTvName.setText(item.getAuthor().getNick());
            viewHolder.mTvSkin.setText(context.getString(R.string.skin_format, item.getAuthor().getSkin()));
            viewHolder.mTvAge.setText(context.getString(R.string.age_format, item.getAuthor().getAge()));
            viewHolder.mRatingBar.setRating(item.getScore());
            viewHolder.mTvContent.setText(item.getContent());
            // The rating label array is indexed by score minus one. A score of 3 reads
            // scoreDes[2], so the score must be at least 1 and at most the array length.
            String []scoreDes = context.getResources().getStringArray(R.array.score_des);
            viewHolder.mTvRating.setText(scoreDes[item.getScore() - 1]);
            viewHolder.mIvAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.openUserDetail(context, item.getAuthor());
                }
            });
        }else {
            ((DetailViewHolder) holder).bind(context, detail, listener);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Receives the header's button clicks; the adapter only forwards them.
     */
    public interface Listener {
        void onLikeClick();
        void onWriteCommentClick();
    }

    /**
     * Holds the header row; the ButterKnife annotations name the ids that its injector looks up.
     */
    static class DetailViewHolder extends BaseListAdapter.BaseViewHolder {
        @InjectView(R.id.tv_item_cosmetic_title)
        TextView mTitleTextView;

        @InjectView(R.id.iv_image)
        ImageView mImageView;

        @InjectView(R.id.tv_item_cosmetic_price)
        TextView mPriceTextView;

        @InjectView(R.id.rating_bar_item_cosmetic)
        RatingBar mCommentRatingBar;

        @InjectView(R.id.tv_comment_count)
        TextView mCommentCountTextView;

        @InjectView(R.id.btn_like)
        Button mLikeButton;

        @InjectView(R.id.btn_write_comment)
        Button mWriteCommentButton;

        @InjectView(R.id.tv_info)
        TextView mInfoTextView;

        @InjectView(R.id.tv_buy)
        TextView mTvBuy;

        @InjectViews({R.id.age_progress_1, R.id.age_progress_2, R.id.age_progress_3, R.id.age_progress_4, R.id.age_progress_5, R.id.age_progress_6})
        List<NumberProgressBar> ageProgressBars;

        @InjectViews({R.id.skin_progress_1, R.id.skin_progress_2, R.id.skin_progress_3, R.id.skin_progress_4, R.id.skin_progress_5})
        List<NumberProgressBar> skinProgressBars;

        @InjectViews({R.id.tv_rate_1, R.id.tv_rate_2, R.id.tv_rate_3, R.id.tv_rate_4, R.id.tv_rate_5})
        List<TextView> rateTextViews;

        @InjectViews({R.id.score_1, R.id.score_2,R.id.score_3,R.id.score_4,R.id.score_5})
        List<CosmeticScoreView> scoreViews;

        /**
         * The listener is captured when this runs, so a later setListener reaches the buttons only
         * after the header is bound again. A null result leaves the views with whatever they
         * showed before.
         */
        private void bind(final Context context, final CosmeticDetailResult result, final Listener listener) {
            if (result != null) {
                mInfoTextView.setText(result.getIntro());
                mTitleTextView.setText(result.getName());
                Picasso.with(context).load(result.getImage()).into(mImageView);
                mImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Router.openSingleImage(context, result.getImage());
                    }
                });
                mPriceTextView.setText(context.getString(R.string.price_format, result.getPrice()));
                mCommentCountTextView.setText(context.getString(R.string.cosmetics_comment_format, result.getPosts()));
                mCommentRatingBar.setRating(result.getScore());

                // Each loop runs to the size of the incoming list, which must not exceed the bound
                // views: six age bars and five each for skin, rate and score. A shorter list
                // leaves the remaining views untouched.
                for (int i = 0; i < result.getDianping().getAge().size(); i ++) {
                    ageProgressBars.get(i).setProgress(result.getDianping().getAge().get(i));
                }

                for (int i = 0; i < result.getDianping().getSkin().size(); i ++) {
                    skinProgressBars.get(i).setProgress(result.getDianping().getSkin().get(i));
                }

                String []rateDes = context.getResources().getStringArray(R.array.cosmetic_judge);
                for (int i = 0; i < result.getDianping().getJudge().size(); i ++) {
                    // Joins the i-th label with the i-th judge value and a percent sign. For
                    // example, a value of 40 at index 0 gives the first label followed by "40%".
                    String rate = rateDes[i] + String.valueOf(result.getDianping().getJudge().get(i)) + "%";
                    rateTextViews.get(i).setText(rate);
                }

                for (int i = 0; i < result.getDianping().getScore().size(); i ++) {
                    scoreViews.get(i).setScorePercent(result.getDianping().getScore().get(i));
                }

                // The like button's selected state mirrors getWtb, so the layout can style both
                // states.
                mLikeButton.setSelected(result.getWtb());

                mLikeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onLikeClick();
                        }
                    }
                });

                mWriteCommentButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onWriteCommentClick();
                        }
                    }
                });

                // The buy link is shown only for a non-empty link, and tapping it opens the URL
                // through Router.
                if (!TextUtils.isEmpty(result.getLink())) {
                    mTvBuy.setVisibility(View.VISIBLE);
                    mTvBuy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Router.openUrl(context, result.getLink());
                        }
                    });
                }else {
                    mTvBuy.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Holds one comment row; fields are filled by its injector before bindViewHolder uses them.
     */
    static class ViewHolder extends BaseListAdapter.BaseViewHolder {

        @InjectView(R.id.iv_avatar)
        CircleImageView mIvAvatar;

        @InjectView(R.id.tv_name)
        TextView mTvName;

        @InjectView(R.id.tv_skin)
        TextView mTvSkin;

        @InjectView(R.id.tv_age)
        TextView mTvAge;

        @InjectView(R.id.rating_bar_item_cosmetic)
        RatingBar mRatingBar;

        @InjectView(R.id.tv_rating)
        TextView mTvRating;

        @InjectView(R.id.tv_content)
        TextView mTvContent;

        @InjectView(R.id.iv_image)
        ImageView mIvImage;

    }
}
