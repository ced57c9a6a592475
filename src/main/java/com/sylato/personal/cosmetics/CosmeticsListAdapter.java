/*
 * Binds Cosmetic items to list rows, supplying the row layout and a CosmeticViewHolder to
 * SimpleBaseListAdapter, which passes each item with its holder to bindView. bindView loads the
 * icon through Picasso and fills the name, the optional effect, price, rating and comment count,
 * the last three through formatted string resources.
 */
package com.sylato.personal.cosmetics;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.InjectView;

import com.sylato.personal.App;
import com.sylato.personal.R;
import com.sylato.personal.http.api.Cosmetic;
import com.sylato.personal.widget.BaseListAdapter;
import com.sylato.personal.widget.SimpleBaseListAdapter;
import com.squareup.picasso.Picasso;

/**
 *
 * 化妆品列表页面适配器
 */
public class CosmeticsListAdapter extends SimpleBaseListAdapter<Cosmetic> {

    /**
     * Constructor with context
     */
    public CosmeticsListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        // Row layout whose view ids the holder's @InjectView fields refer to.
        return R.layout.list_item_cosmetic;
    }

    @Override
    protected BaseListAdapter.BaseViewHolder createViewHolder() {
        return new CosmeticViewHolder();
    }

    @Override
    protected void bindView(Cosmetic object, BaseListAdapter.BaseViewHolder holder, int position) {
        // The cast holds because createViewHolder makes only CosmeticViewHolder instances; the
        // icon load below shows the default image both while loading and on error, and is tagged
        // with the context.
        CosmeticViewHolder viewHolder = (CosmeticViewHolder) holder;

        //显示商品图标
        Picasso.with(context).load(object.getIcon())
                .placeholder(R.drawable.default_cosmetic)
                .tag(context)
                .error(R.drawable.default_cosmetic)
                .into(viewHolder.mThumbnailsImageView);

        // 显示标题
        viewHolder.mTitleTextView.setText(object.getName());

        // 显示效果
        if (!TextUtils.isEmpty(object.getEffect())){
            // Effect text appears only when non-empty, wrapped by the effect format string; an
            // empty or null effect hides the line instead.
            viewHolder.mEffectTextView.setText(App.getInstance().getString(R.string.cosmetics_effect_format, object.getEffect()));
            // Visibility is set in both branches so the row is right whatever state it had before.
            viewHolder.mEffectTextView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mEffectTextView.setVisibility(View.GONE);
        }

        // 显示价格
        viewHolder.mPriceTextView.setText(App.getInstance().getString(R.string.cosmetics_price_format, object.getPrice()));

        // 显示评分
        viewHolder.mRatingBar.setRating(object.getScore());

        // 显示评论数
        viewHolder.mRateTextView.setText(App.getInstance().getString(R.string.cosmetics_rate_format, object.getCommentNum()));

    }

    /**
     * 化妆品条目的ViewHolder
     */
    static class CosmeticViewHolder extends BaseListAdapter.BaseViewHolder {
        /** 缩略图 */
        @InjectView(R.id.iv_cosmetic_thumbnails)
        ImageView mThumbnailsImageView;
        /** 标题 */
        @InjectView(R.id.tv_item_cosmetic_title)
        TextView mTitleTextView;
        /** 功效 */
        @InjectView(R.id.tv_item_cosmetic_effect)
        TextView mEffectTextView;
        /** 价格 */
        @InjectView(R.id.tv_item_cosmetic_price)
        TextView mPriceTextView;
        /** 星级评价 */
        @InjectView(R.id.rating_bar_item_cosmetic)
        RatingBar mRatingBar;
        /** 评论数 */
        @InjectView(R.id.tv_item_cosmetic_rate)
        TextView mRateTextView;
    }
}
