/*
 * Gives a ListView one row per Chat in the list passed to the constructor, drawn from the
 * item_room layout. getView inflates a row only when none is recycled and keeps a ViewHolder in
 * the row's tag, so reused rows skip the view lookups. It then fills the avatar, title,
 * description, member count and add icon from the Chat at that position. The adapter keeps the
 * caller's list itself, so callers change that list and then call notifyDataSetChanged.
 */
package com.sylato.personal.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sylato.personal.R;
import com.sylato.personal.http.api.Chat;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 描述：群列表的adapter
 */
public class RoomAdapter extends BaseAdapter {

    private Context context;
    private List<Chat> chats;
    private boolean compact = false;

    public RoomAdapter(Context context, List<Chat> chats, boolean compact) {
        this.context = context;
        this.chats = chats;
        this.compact = compact;
    }

    public RoomAdapter(Context context, List<Chat> chats) {
        this(context, chats, false);
    }

    @Override
    public int getCount() {
        return this.chats.size();
    }

    @Override
    public Object getItem(int position) {
        return this.chats.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row's place and not the Chat in it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_room, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        chat = chats.get(position);
        // A recycled row may still have the icon hidden from an earlier joined chat, so it is
        // shown first and hidden again only for a joined chat.
        viewHolder.mIvAdd.setVisibility(View.VISIBLE);
        if (Boolean.valueOf(chat.getJoined())) {
            viewHolder.mIvAdd.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(chat.getImg())) {
            Picasso.with(context).load(chat.getImg()).placeholder(R.drawable.default_avatar).into(viewHolder.mIvAvatar);
        } else {
            // A recycled ImageView may still have an earlier row's Picasso load pending;
            // cancelling it keeps that image from replacing the default avatar set next.
            Picasso.with(context).cancelRequest(viewHolder.mIvAvatar);
            viewHolder.mIvAvatar.setImageResource(R.drawable.default_avatar);
        }

        viewHolder.mTvTitle.setText(chat.getTitle());
        viewHolder.mTvDescription.setText(chat.getDes());
        viewHolder.mTvUserNum.setText("群人数：" + chat.getUser_num());

        return convertView;
    }

    /**
     * Scratch fields that every getView call overwrites; they hold only the row being bound and
     * carry nothing from one call to the next.
     */
    private ViewHolder viewHolder;
    private Chat chat;

    class ViewHolder {
        @InjectView(R.id.iv_avatar)
        ImageView mIvAvatar;
        @InjectView(R.id.tv_title)
        TextView mTvTitle;
        @InjectView(R.id.iv_unread)
        ImageView mIvUnread;
        @InjectView(R.id.tv_description)
        TextView mTvDescription;
        @InjectView(R.id.tv_user_num)
        TextView mTvUserNum;
        @InjectView(R.id.iv_add)
        ImageView mIvAdd;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
