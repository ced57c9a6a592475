package com.sylato.personal.usercenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.InjectViews;

import com.sylato.personal.R;
import com.sylato.personal.http.api.MessageData;
import com.sylato.personal.utils.CommonUtils;
import com.sylato.personal.widget.BaseListAdapter;
import com.sylato.personal.widget.SimpleBaseListAdapter;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Renders one row per MessageData: the sender's avatar, profile, message text and unread marker.
 */
public class MessageListAdapter extends SimpleBaseListAdapter<MessageData> {
	public MessageListAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.list_item_message;
	}

	@Override
	protected BaseListAdapter.BaseViewHolder createViewHolder() {
		return new ViewHolder();
	}

	@Override
	protected void bindView(MessageData data, BaseListAdapter.BaseViewHolder viewHolder, int position) {
		// The avatar is only loaded when a head URL is present; otherwise the default shows.
		if (!TextUtils.isEmpty(data.getUser().getHead()))
			Picasso.with(context).load(data.getUser().getHead())
					.placeholder(R.drawable.default_avatar)
					.into(((ViewHolder) viewHolder).mIvAvatar);
		else {
			Picasso.with(context).cancelRequest(((ViewHolder) viewHolder).mIvAvatar);
			((ViewHolder) viewHolder).mIvAvatar.setImageResource(R.drawable.default_avatar);
		}
		((ViewHolder) viewHolder).mCountInfoLayout.setVisibility(View.GONE);
		((ViewHolder) viewHolder).mTvNick.setText(data.getUser().getNick());
		((ViewHolder) viewHolder).mTvSkin.setText(data.getUser().getSkin());
		// Age goes through the bbs_author_age format only when present. Otherwise the view is
		// hidden, so a recycled row shows no stale age.
		if (!TextUtils.isEmpty(data.getUser().getAge())) {
			((ViewHolder) viewHolder).mTvAge.setText(context.getString(R.string.bbs_author_age, data.getUser().getAge()));
			((ViewHolder) viewHolder).mTvAge.setVisibility(View.VISIBLE);
		}
		else
			((ViewHolder) viewHolder).mTvAge.setVisibility(View.GONE);

		//皮肤评分
		if (data.getUser().getSkinScore().size() > 0) {
			((ViewHolder) viewHolder).mLayoutSkinScore.setVisibility(View.VISIBLE);
			// Score i is formatted with string i of bbs_skin_score and written to score view i.
			// The array, the score list and the views must therefore stay in the same order.
			String[] skinScoreStrs = context.getResources().getStringArray(R.array.bbs_skin_score);
			for (TextView scoreView : ((ViewHolder) viewHolder).skinScoreViews) {
				scoreView.setText("");
			}
			for (int i=0;i< data.getUser().getSkinScore().size();i++) {
				String value = String.format(skinScoreStrs[i], CommonUtils.formatNumber(data.getUser().getSkinScore().get(i)));
				((ViewHolder) viewHolder).skinScoreViews.get((i)).setText(value);
			}
		} else
			((ViewHolder) viewHolder).mLayoutSkinScore.setVisibility(View.GONE);
		((ViewHolder) viewHolder).mTvMessage.setVisibility(View.VISIBLE);
		((ViewHolder) viewHolder).mTvMessage.setText(data.getContent());
		//未读提示
		if (!data.getIsRead()) {
			((ViewHolder) viewHolder).mTvUnread.setVisibility(View.VISIBLE);
		} else {
			((ViewHolder) viewHolder).mTvUnread.setVisibility(View.GONE);
		}
	}

	/**
	 * Holds one row's views, bound by the generated injector.
	 */
	static class ViewHolder extends BaseListAdapter.BaseViewHolder {
		@InjectView(R.id.iv_avatar)
		CircleImageView mIvAvatar;
		@InjectView(R.id.tv_nick)
		TextView mTvNick;
		@InjectView(R.id.tv_skin)
		TextView mTvSkin;
		@InjectView(R.id.tv_age)
		TextView mTvAge;
		@InjectView(R.id.tv_message)
		TextView mTvMessage;
		@InjectView(R.id.layout_count_info)
		View mCountInfoLayout;
		@InjectView(R.id.layout_author_skin_score)
		View mLayoutSkinScore;
		@InjectView(R.id.tv_unread)
		TextView mTvUnread;
		@InjectView(R.id.iv_attention_option)
		ImageView mIvAttentionOption;
		/**
		 * The order of these ids sets which view receives score i in bindView.
		 */
		@InjectViews({
				R.id.tv_skin_score_1,
				R.id.tv_skin_score_2,
				R.id.tv_skin_score_3,
				R.id.tv_skin_score_4,
				R.id.tv_skin_score_5
		})
		List<TextView> skinScoreViews;

	}
}
