/*
 * Backs a ListView with one row per string. It inflates item_topic for new rows and reuses
 * recycled rows through the view holder stored in each row's tag. ButterKnife binds the holder's
 * three views when the holder is built.
 */
package com.sylato.personal.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sylato.personal.R;

import java.util.List;

public class TopicAdapter extends BaseAdapter {

	private Context context;
	private List<String> items;
	private ViewHolder viewHolder;

	public TopicAdapter(Context context, List<String> items) {
		this.context = context;
		this.items = items;
	}


	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids shift when the list changes order or length.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_topic, null);
			viewHolder = new ViewHolder(convertView);
			// Storing the holder in the tag is what lets the else branch recover it without
			// repeating the id lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		return convertView;
	}

	class ViewHolder {
		@InjectView(R.id.iv_avatar)
		ImageView mIvAvatar;

		@InjectView(R.id.tv_title)
		TextView mTvTitle;

		@InjectView(R.id.tv_content)
		TextView mTvContent;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

}
