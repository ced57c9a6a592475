/*
 * Renders a user's comments as rows in the shared cosmetic list layout. The base adapter takes the
 * row layout from getLayoutId and a holder from createViewHolder, then calls bindView for each
 * item. bindView fills in the cosmetic's image, name, price, score and comment count, along with
 * the user's own comment text.
 */
package com.sylato.personal.usercenter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.InjectView;

import com.sylato.personal.App;
import com.sylato.personal.R;
import com.sylato.personal.http.api.UserComment;
import com.sylato.personal.widget.BaseListAdapter;
import com.sylato.personal.widget.SimpleBaseListAdapter;
import com.squareup.picasso.Picasso;

public class UserCommentAdapter extends SimpleBaseListAdapter<UserComment> {
    public UserCommentAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_cosmetic;
    }

    @Override
    protected BaseViewHolder createViewHolder() {
        return new UserCommentViewHolder();
    }

    @Override
    protected void bindView(UserComment item, BaseViewHolder holder, int position) {
        UserCommentViewHolder viewHolder = (UserCommentViewHolder) holder;

        // The row layout is shared with plain cosmetic lists. For that reason the effect line is
        // hidden and the comment line shown, and both are set on every bind so a row ends in this
        // state whatever the layout's defaults are.
        viewHolder.mEffectTextView.setVisibility(View.GONE);
        viewHolder.mCommentTextView.setVisibility(View.VISIBLE);

        // The same default drawable is shown while the icon loads and if it fails to load.
        Picasso.with(context).load(item.getCosmetic().getIcon())
                .placeholder(R.drawable.default_cosmetic).error(R.drawable.default_cosmetic)
                .into(viewHolder.mThumbnailsImageView);

        viewHolder.mTitleTextView.setText(item.getCosmetic().getName());

        viewHolder.mEffectTextView.setText(App.getInstance().getString(R.string.cosmetics_effect_format,
                item.getCosmetic().getEffect()));

        viewHolder.mPriceTextView.setText(App.getInstance().getString(R.string.cosmetics_price_format,
                item.getCosmetic().getPrice()));

        viewHolder.mRatingBar.setRating(item.getCosmetic().getScore());
        viewHolder.mRateTextView.setText(App.getInstance().getString(R.string.cosmetics_rate_format,
                item.getCosmetic().getCommentNum()));

        // The user's comment text goes through the my_comment_format string rather than being
        // shown raw.
        viewHolder.mCommentTextView.setText(App.getInstance().getString(R.string.my_comment_format, item.getContent()));
    }

    /**
     * Holds the row's views. The fields are package-visible so the view injector in this package
     * can assign them.
     */
    static class UserCommentViewHolder extends BaseListAdapter.BaseViewHolder {
        @InjectView(R.id.iv_cosmetic_thumbnails)
        ImageView mThumbnailsImageView;

        @InjectView(R.id.tv_item_cosmetic_title)
        TextView mTitleTextView;

        @InjectView(R.id.tv_item_cosmetic_effect)
        TextView mEffectTextView;

        @InjectView(R.id.tv_item_cosmetic_price)
        TextView mPriceTextView;

        @InjectView(R.id.rating_bar_item_cosmetic)
        RatingBar mRatingBar;

        @InjectView(R.id.tv_item_cosmetic_rate)
        TextView mRateTextView;

        @InjectView(R.id.tv_item_cosmetic_my_comment)
        TextView mCommentTextView;
    }
}
