/*
 * Shows a forum topic, its top-level comments and the nested replies of the first item as one flat
 * list with two row types. The positions run in order: every entry of items, then each reply of
 * items[0], then an optional load-all row when items[0] reports more replies. getComment maps a
 * position onto that layout and returns null for the load-all row, which getItemViewType turns
 * into type 1. The adapter-level author is pushed into items[0] whenever the data or the author
 * changes. It also fills in for comments that have no author of their own. bindViewHolder hands
 * each content row to TopicDetailViewHolder.bind, which sets up text, images, reply lines, like
 * state and click handlers.
 */
package com.sylato.personal.bbs;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.InjectViews;

import com.sylato.personal.App;
import com.sylato.personal.R;
import com.sylato.personal.common.Router;
import com.sylato.personal.http.DataAdapter;
import com.sylato.personal.http.api.Author;
import com.sylato.personal.http.api.TopicComment;
import com.sylato.personal.cosmetics.CosmeticsDetailActivity;
import com.sylato.personal.utils.CommonUtils;
import com.sylato.personal.utils.TimeUtils;
import com.sylato.personal.widget.BaseListAdapter;
import com.sylato.personal.widget.MultiTypeBaseListAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The base class provides items and context and calls createViewHolder, getLayoutResId and
 * bindViewHolder with the type that getItemViewType reports.
 */
public class TopicDetailsListAdapter extends MultiTypeBaseListAdapter {

    /**
     * Acts as the topic author. setAuthor and setData copy it onto items[0]. Rows and launched
     * activities fall back to it when a comment carries no author.
     */
    Author author;

    /**
     * Handed to every content row at bind time. Rows that were bound before setTopicDetailListener
     * was called keep the earlier value until they are bound again.
     */
    private TopicDetailListener listener;

    public TopicDetailsListAdapter(Context context) {
        super(context);
    }

    @Override
    public Object getItemData(int position) {
        return getComment(position);
    }

    @Override
    protected BaseListAdapter.BaseViewHolder createViewHolder(int itemViewType) {
        // Any type other than 0 gets the load-all holder. This matches getItemViewType, which only
        // ever returns 0 or 1.
        return itemViewType == 0 ? new TopicDetailViewHolder() : new LoadAllViewHolder();
    }

    @Override
    protected int getLayoutResId(int itemViewType) {
        return itemViewType == 0 ? R.layout.list_item_topic_detail
                : R.layout.layout_all_topic_comment;
    }

    public Author getAuthor() {
        return author;
    }

    @Override
    public int getItemViewType(int position) {
        // A null from getComment occurs only at the trailing position that getCount adds when
        // items[0] has more replies. That position becomes the load-all row.
        return getComment(position) == null ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        // This must stay at 2 to cover the types 0 and 1 returned by getItemViewType. The list
        // view sizes its recycling pools from this count.
        return 2;
    }

    @Override
    public int getCount() {
        // The count adds three parts: the number of items, the number of replies on items[0], and
        // one more when getNext() is true. Example: 3 items, where the first has 2 replies and
        // getNext() is true, gives 3 + 2 + 1 = 6. Empty or null items give 0, so no load-all row
        // is shown either.
        if (items != null && items.size() > 0) {
            int count = items.size();
            TopicComment commentFirst = (TopicComment) items.get(0);
            count += commentFirst.getComments().size();
            if (commentFirst.getNext()) {
                count += 1;
            }
            return count;
        }

        return 0;
    }

    @Override
    public Object getItem(int position) {
        return getComment(position);
    }

    /**
     * Positions below items.size() index items directly. Later positions index into the replies of
     * items[0], offset by items.size(). Example: with 3 items and 2 replies, position 4 returns
     * reply 1, and position 5 falls past both and returns null.
     */
    public TopicComment getComment(int position) {
        if (items != null && items.size() > 0) {
            if (position < items.size()) {
                return (TopicComment) items.get(position);
            } else {
                TopicComment comment = (TopicComment) items.get(0);
                if ((position - items.size()) < comment.getComments().size()) {
                    return comment.getComments().get(position - items.size());
                }
            }
        }

        return null;
    }

    public void setAuthor(Author author) {
        this.author = author;

        // Only the first item receives the author. Other items keep whatever author they already
        // had.
        if (items != null && items.size() > 0) {
            TopicComment comment = (TopicComment) items.get(0);
            comment.setAuthor(author);
        }
    }

    @Override
    public void setData(List data) {
        // The base class stores the list first. The author, if one is already set, is then written
        // onto the new first entry, so setAuthor and setData can be called in either order.
        super.setData(data);

        if (author != null && data != null && data.size() > 0) {
            TopicComment comment = (TopicComment) data.get(0);
            comment.setAuthor(author);
        }
    }

    @Override
    protected void bindViewHolder(View view,int itemViewType, BaseListAdapter.BaseViewHolder holder, int position) {
        if (itemViewType == 1) {
            final LoadAllViewHolder viewHolder = (LoadAllViewHolder) holder;
            // The click reads items[0] and author when the tap happens, not when the row is bound.
            // The activity therefore gets the current topic id and author.
            viewHolder.mTvAllComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, AllTopicCommentActivity.class);
                    intent.putExtra("topic_id", ((TopicComment) items.get(0)).getId());
                    intent.putExtra("author", author);
                    context.startActivity(intent);
                }
            });
        } else {
            TopicComment comment = getComment(position);
            TopicDetailViewHolder viewHolder = (TopicDetailViewHolder) holder;
            App.getInstance();
            // This fallback only changes what bind receives as its author parameter. bind still
            // draws the header from comment.getAuthor() and uses this value only for the
            // all-replies screen.
            Author commentAuthor = comment.getAuthor();
            if (commentAuthor == null) {
                commentAuthor = author;
            }
            // This is true only for the first reply row after the top-level items, for example
            // position 3 when there are 3 items. That row shows mTvGop. Position 0 is the topic
            // itself, so isTopic is true only there.
            boolean show = items != null && position == items.size();
            viewHolder.bind(context, commentAuthor, position == 0, comment, listener, show);
        }
    }

    /**
     * Holds one content row's views, filled by the generated injector from the ids annotated
     * below.
     */
    static class TopicDetailViewHolder extends BaseListAdapter.BaseViewHolder {
        @InjectView(R.id.iv_avatar) ImageView mAvatarImageView;
        @InjectView(R.id.tv_nick) TextView mNickTextView;
        @InjectView(R.id.tv_skin) TextView mSkinTextView;
        @InjectView(R.id.tv_age) TextView mAgeTextView;
        @InjectView(R.id.tv_topic_title) TextView mTitleTextView;
        @InjectView(R.id.iv_image) ImageView mImageView;
        @InjectView(R.id.tv_content) TextView mContentTextView;
        @InjectView(R.id.tv_topic_detial_item_time) TextView mTimeTextView;
        @InjectView(R.id.tv_visits) TextView mVisitsTextView;
        @InjectView(R.id.tv_posts) TextView mPostsTextView;
        @InjectView(R.id.iv_like) ImageView mLikeImageView;
        @InjectView(R.id.iv_reply) ImageView mReplyImageView;
        @InjectView(R.id.tv_like_count) TextView mLikeCountTextView;
        @InjectView(R.id.layout_author) View mLayoutAuthor;
        @InjectView(R.id.layout_comments) LinearLayout mCommentsLayout;
        @InjectView(R.id.tv_gop) TextView mTvGop;
        @InjectView(R.id.grid_image) GridView mImageGridView;
        @InjectView(R.id.layout_cosmetic) View mLayoutCosmetic;
        @InjectView(R.id.iv_cosmetic_thumbnails) ImageView mThumbnailsImageView;
        @InjectView(R.id.tv_item_cosmetic_title) TextView mTvCosmeticTitle;
        @InjectView(R.id.tv_item_cosmetic_effect) TextView mEffectTextView;
        @InjectView(R.id.tv_item_cosmetic_price) TextView mPriceTextView;
        @InjectView(R.id.rating_bar_item_cosmetic) RatingBar mRatingBar;
        @InjectView(R.id.tv_item_cosmetic_rate) TextView mRateTextView;
        @InjectViews({R.id.tv_skin_score_1, R.id.tv_skin_score_2, R.id.tv_skin_score_3,
                R.id.tv_skin_score_4, R.id.tv_skin_score_5}) List<TextView> skinScoreTextViews;

        /**
         * Sets every view on each call, because recycled holders still carry the state of the
         * previous row. isTopic switches between the topic layout (title, visit and post counts)
         * and the comment layout (reply button, nested replies). show controls only mTvGop.
         */
        public void bind(final Context context, final Author author,
                         boolean isTopic, final TopicComment comment, final TopicDetailListener listener, boolean show) {
            final Author commentAuthor = comment.getAuthor();

            // The header's visibility depends only on the comment's own author, not on the author
            // parameter.
            if (commentAuthor == null) {
                mLayoutAuthor.setVisibility(View.GONE);
            } else {
                mLayoutAuthor.setVisibility(View.VISIBLE);
            }

            if (commentAuthor != null) {
                if (!TextUtils.isEmpty(commentAuthor.getHead())) {
                    // The placeholder appears while the avatar loads. When there is no head URL,
                    // the pending request is cancelled first so that an earlier load can't
                    // overwrite the default image.
                    Picasso.with(context).load(commentAuthor.getHead()).placeholder(R.drawable.default_avatar).into(mAvatarImageView);
                } else {
                    Picasso.with(context).cancelRequest(mAvatarImageView);
                    mAvatarImageView.setImageResource(R.drawable.default_avatar);
                }
                mNickTextView.setText(commentAuthor.getNick());
                mSkinTextView.setText(commentAuthor.getSkin());
                if (!TextUtils.isEmpty(commentAuthor.getAge())) {
                    mAgeTextView.setVisibility(View.VISIBLE);
                    mAgeTextView.setText(context.getString(R.string.bbs_author_age, commentAuthor.getAge()));
                } else {
                    mAgeTextView.setVisibility(View.GONE);
                }

                // Each array entry is a format string that receives one formatted score.
                String[] skinScoreStrs = context.getResources().getStringArray(R.array.bbs_skin_score);
                // Score i goes to text view i and to format string i. getSkinScore() must have at
                // most 5 entries and no more than the bbs_skin_score array, or this throws
                // IndexOutOfBoundsException. Views past the list size are left empty.
                for (TextView scoreView : skinScoreTextViews) {
                    scoreView.setText("");
                }
                for (int i = 0; i < commentAuthor.getSkinScore().size(); i++) {
                    String skinScoreStr = String.format(skinScoreStrs[i],
                            CommonUtils.formatNumber(commentAuthor.getSkinScore().get(i)));
                    skinScoreTextViews.get(i).setText(skinScoreStr);
                }
            }

            if (isTopic) {
                mTitleTextView.setText(comment.getTitle());
                mTitleTextView.setVisibility(View.VISIBLE);
                mReplyImageView.setVisibility(View.GONE);
                mVisitsTextView.setVisibility(View.VISIBLE);
                mPostsTextView.setVisibility(View.VISIBLE);

                String visitCountStr = String.valueOf(comment.getVisits());
                String visitStr = context.getString(R.string.bbs_visit_format, visitCountStr);
                SpannableString spanVisit = new SpannableString(visitStr);
                // Only the first visitCountStr.length() characters are coloured. This lines up
                // with the number only when bbs_visit_format places the count at the start.
                // Example: 128 visits colours characters 0 to 3.
                int color = context.getResources().getColor(R.color.main_pink);
                spanVisit.setSpan(new ForegroundColorSpan(color), 0, visitCountStr.length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                mVisitsTextView.setText(spanVisit);

                mPostsTextView.setText(context.getString(R.string.bbs_post_format,
                        comment.getPosts()));
            } else {
                mTitleTextView.setVisibility(View.GONE);
                mVisitsTextView.setVisibility(View.GONE);
                mPostsTextView.setVisibility(View.GONE);
                mReplyImageView.setVisibility(View.VISIBLE);
            }

            if (comment.getImg().size() > 0) {
                if (comment.getImg().size() > 1) {
                    // show grid view
                    mImageGridView.setVisibility(View.VISIBLE);
                    mImageView.setVisibility(View.GONE);

                    // A new grid adapter is created on every bind. Thumbnails fill the grid, and
                    // the full image paths are passed alongside them.
                    NetworkImageGridAdapter adapter = new NetworkImageGridAdapter(context);
                    mImageGridView.setAdapter(adapter);
                    adapter.setData(comment.getThumbnail());
                    adapter.setImagePaths(comment.getImg());
                } else {
                    // show single image
                    mImageGridView.setVisibility(View.GONE);
                    mImageView.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(comment.getImg().get(0))) {
                        // The width is the screen width minus the padding on both sides. The
                        // height keeps the aspect ratio from getImgInfo. Example: 1080 px screen,
                        // 30 px padding, 800x600 image gives 1020 px wide and 1020 * 600 / 800 =
                        // 765 px high.
                        int padding = context.getResources().getDimensionPixelSize(R.dimen.topic_detial_left_padding);
                        int width = context.getResources().getDisplayMetrics().widthPixels - padding * 2;
                        int height = (int) (width
                                * ((float) comment.getImgInfo().getHeight() / (float) comment.getImgInfo().getWidth()));
                        String imagePath = comment.getImg().get(0);

                        // The view is resized before loading, so the row takes its final height
                        // while the placeholder is still showing.
                        ViewGroup.LayoutParams params = mImageView.getLayoutParams();
                        params.width = width;
                        params.height = height;
                        mImageView.setLayoutParams(params);

                        // resize uses the same width and height as the layout params, and
                        // centerCrop fills that box. skipMemoryCache keeps these full-width
                        // bitmaps out of Picasso's memory cache.
                        Picasso.with(context).load(imagePath)
                                .placeholder(R.drawable.timeline_image_loading)
                                .resize(width, height)
                                .skipMemoryCache().centerCrop().into(mImageView);
                        mImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Router.openSingleImage(context, comment.getImg().get(0));
                            }
                        });
                    }
                }
            } else {
                mImageView.setVisibility(View.GONE);
                mImageGridView.setVisibility(View.GONE);
            }

            // The title text is set on every row, but it is visible only on the topic row, where
            // the visibility was already chosen above.
            mTitleTextView.setText(comment.getTitle());
            mContentTextView.setText(comment.getContent());
            mTimeTextView.setText(TimeUtils.formatRelativeTime(context, comment
                    .getTime().getTime()));
            mLikeCountTextView.setText(context.getString(R.string.bbs_like_count_format,
                    comment.getPraise()));

            // hide like count layout if there are no likes and no replies to show
            if (comment.getPraise() > 0 || (comment.getComments().size() > 0 && !isTopic)) {
                ((View) mLikeCountTextView.getParent()).setVisibility(View.VISIBLE);
            } else {
                ((View) mLikeCountTextView.getParent()).setVisibility(View.GONE);
            }

            // The like count text is hidden at zero praise. Its parent can still stay visible on a
            // comment row that has replies.
            if (comment.getPraise() > 0) {
                mLikeCountTextView.setVisibility(View.VISIBLE);
            } else {
                mLikeCountTextView.setVisibility(View.GONE);
            }

            // The selected state mirrors getPraised() at bind time. The click handler reads
            // getPraised() again when tapped to decide between praising and cancelling.
            mLikeImageView.setSelected(comment.getPraised());
            mLikeImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // checkLoggedIn decides whether to continue; when it returns false, no request
                    // is made.
                    if (!CommonUtils.checkLoggedIn(context)) {
                        return;
                    }

                    DataAdapter adapter = new DataAdapter(this, context, null);
                    if (comment.getPraised()) {
                        adapter.cancelPraiseTopic(comment.getId(), "topic");
                    } else {
                        adapter.praiseTopic(comment.getId(), "topic");
                    }
                }
            });

            // The flag comes from bindViewHolder and is true only on the first reply row after the
            // top-level items.
            if (show) {
                mTvGop.setVisibility(View.VISIBLE);
            } else {
                mTvGop.setVisibility(View.GONE);
            }

            // Reply lines are added as child views on each bind. Without this clear, a recycled
            // row would keep the previous comment's replies and add new ones after them.
            mCommentsLayout.removeAllViews();

            if (!isTopic && comment.getComments().size() > 0) {
                for (final TopicComment reply : comment.getComments()) {
                    // Replies without a replyTo produce no line at all.
                    if (reply.getReplyTo() != null) {
                        String authorNick = reply.getAuthor().getNick();
                        String replyTo = reply.getReplyTo().getNick();
                        // The line is built as authorNick, a two-character literal, replyTo, a
                        // colon and the content. If a nick is null, string concatenation inserts
                        // the text "null".
                        String replyStr = authorNick + "回复" + replyTo + ":" + reply.getContent();

                        SpannableString spanReplyStr = new SpannableString(replyStr);
                        final int color = context.getResources().getColor(R.color.main_pink);
                        ClickableSpan clickSpan1 = new ClickableSpan() {

                            @Override
                            public void onClick(View widget) {
                                Router.openUserDetail(context, reply.getAuthor());
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setColor(color);
                                ds.setUnderlineText(false);
                            }
                        };

                        ClickableSpan clickSpan2 = new ClickableSpan() {

                            @Override
                            public void onClick(View widget) {
                                Router.openUserDetail(context, reply.getReplyTo());
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setColor(color);
                                ds.setUnderlineText(false);
                            }
                        };

                        // Both nicks must be non-null before the span offsets are computed.
                        // Otherwise the line is shown without clickable names.
                        if (authorNick != null && replyTo != null) {
                            spanReplyStr.setSpan(clickSpan1,
                                    0,
                                    authorNick.length(),
                                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                            // The search starts after the author's nick, so the span covers the
                            // second name even when both nicks are the same. Example: "Ann" and
                            // "Bo" give a start of 3 + 2 = 5 and an end of 7.
                            spanReplyStr.setSpan(clickSpan2,
                                    replyStr.indexOf(replyTo, authorNick.length()),
                                    replyStr.indexOf(replyTo, authorNick.length()) + replyTo.length(),
                                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        }

                        TextView replyTextView = new TextView(context);
                        replyTextView.setTextAppearance(context,
                                android.R.style.TextAppearance_Small);
                        replyTextView.setText(spanReplyStr);
                        // LinkMovementMethod is what passes taps on the two ClickableSpans to
                        // their onClick methods.
                        replyTextView.setMovementMethod(LinkMovementMethod.getInstance());
                        // A tap outside the name spans reports the reply itself, not the parent
                        // comment, to the listener.
                        replyTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (listener != null) {
                                    listener.onCommentClick(reply);
                                }
                            }
                        });

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.topMargin = context.getResources()
                                .getDimensionPixelSize(R.dimen.small_text_top_margin);
                        mCommentsLayout.addView(replyTextView, params);
                    }
                }

                // The all-replies entry is added after the reply lines, inside the same layout, so
                // it is also removed on the next bind.
                if (comment.getNext()) {
                    TextView showAllReplyTextView = new TextView(context);
                    showAllReplyTextView.setGravity(Gravity.CENTER);
                    showAllReplyTextView.setText("查看全部回复");
                    int paddingTop = context.getResources().getDimensionPixelSize(
                            R.dimen.topic_detial_left_padding);
                    showAllReplyTextView.setPadding(0, paddingTop, 0, paddingTop);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    mCommentsLayout.addView(showAllReplyTextView, params);

                    // author is the adapter-level fallback passed in by bindViewHolder. It is used
                    // only when the comment itself carries no author.
                    final Author finalAuthor = author;
                    showAllReplyTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, AllReplyActivity.class);
                            intent.putExtra("comment", comment);
                            if (comment.getAuthor() != null) {
                                intent.putExtra("author", comment.getAuthor());
                            } else {
                                intent.putExtra("author", finalAuthor);
                            }
                            context.startActivity(intent);
                        }
                    });
                }
            }

            // show cosmetic
            if (comment.getCosmetic() != null) {
                mLayoutCosmetic.setVisibility(View.VISIBLE);
                // The default cosmetic image covers both the loading state and a failed load.
                Picasso.with(context).load(comment.getCosmetic().getIcon()).placeholder(R.drawable.default_cosmetic)
                        .error(R.drawable.default_cosmetic).into(mThumbnailsImageView);
                mTvCosmeticTitle.setText(comment.getCosmetic().getName());
                // An empty effect hides the line instead of showing the format string with a blank
                // value.
                if (!TextUtils.isEmpty(comment.getCosmetic().getEffect())) {
                    mEffectTextView.setText(App.getInstance()
                            .getString(R.string.cosmetics_effect_format,
                                    comment.getCosmetic().getEffect()));
                    mEffectTextView.setVisibility(View.VISIBLE);
                } else {
                    mEffectTextView.setVisibility(View.GONE);
                }
                mPriceTextView.setText(App.getInstance().getString(R.string.cosmetics_price_format,
                        comment.getCosmetic().getPrice()));
                mRatingBar.setRating(comment.getCosmetic().getScore());
                mRateTextView.setText(App.getInstance().getString(R.string.cosmetics_rate_format,
                        comment.getCosmetic().getCommentNum()));
                // The cosmetic id is read again from the comment when the tap happens.
                mLayoutCosmetic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, CosmeticsDetailActivity.class);
                        intent.putExtra("BUNDLE_KEY_COSMETICS_ID",
                                comment.getCosmetic().getId());
                        context.startActivity(intent);
                    }
                });
            } else {
                mLayoutCosmetic.setVisibility(View.GONE);
            }

            // The reply button reports the comment of this row. The reply-line handlers above
            // report the individual reply instead.
            mReplyImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCommentClick(comment);
                    }
                }
            });

            mAvatarImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // commentAuthor is the comment's own author. It is null when the header was
                    // hidden above.
                    Router.openUserDetail(context, commentAuthor);
                }
            });
        }
    }

    /**
     * Holder for the trailing load-all row, whose only view is the text that opens the full
     * comment list.
     */
    static class LoadAllViewHolder extends BaseListAdapter.BaseViewHolder {
        @InjectView(R.id.tv_all_comment) TextView mTvAllComment;
    }

    /**
     * Set this before the list binds its rows. Each row copies the listener when it is bound and
     * keeps that copy until it is bound again.
     */
    public void setTopicDetailListener(TopicDetailListener listener) {
        this.listener = listener;
    }

    /**
     * Receives taps on a row's reply button, with the row's comment, and taps on a nested reply
     * line, with that reply.
     */
    public interface TopicDetailListener {

        void onCommentClick(TopicComment comment);
    }
}
