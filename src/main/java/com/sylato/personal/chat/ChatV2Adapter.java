/*
 * Renders a chat message list in which each ChatBean maps to one of thirteen row types: six
 * message kinds received, the same six sent by the current user, and a system notification.
 * getItemViewType calls resolveViewType, so ListView recycles rows only within the same type.
 * getView then fills only the ViewHolder fields that the chosen layout has. Rows other than
 * notifications also show the sender's avatar and nick, plus a time label when the gap from the
 * previous message exceeds 300 seconds. Taps on the avatar, image, topic and cosmetic areas open
 * other screens through Router or an Intent.
 */
package com.sylato.personal.chat;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.sylato.personal.App;
import com.sylato.personal.R;
import com.sylato.personal.chat.emoji.EmojiUtil;
import com.sylato.personal.common.Router;
import com.sylato.personal.cosmetics.CosmeticsDetailActivity;
import com.sylato.personal.http.api.Author;
import com.sylato.personal.http.api.ChatBean;
import com.sylato.personal.utils.AppLogger;
import com.sylato.personal.utils.TimeUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ChatV2Adapter extends BaseAdapter {

    /**
     * Reassigned on every getView call. The click listeners capture the final chat rather than
     * this field, so each listener stays tied to its own row.
     */
    private ViewHolder holder;

    private LayoutInflater inflater;
    /**
     * Kept by reference, not copied, so changes to the caller's list appear at the next getCount
     * or getView.
     */
    private List<ChatBean> chats;

    Context context;

    /**
     * Receive types run from 0 to 5, and each send type is its receive type plus 6.
     * resolveViewType relies on this spacing when it adds 6 for the current user's messages.
     */
    private static final int VIEW_TYPE_RECEIVE_TEXT = 0;

    private static final int VIEW_TYPE_RECEIVE_IMAGE = 1;

    private static final int VIEW_TYPE_RECEIVE_VOICE = 2;

    private static final int VIEW_TYPE_RECEIVE_VIDEO = 3;

    private static final int VIEW_TYPE_RECEIVE_TOPIC = 4;

    private static final int VIEW_TYPE_RECEIVE_COSMETIC = 5;


    private static final int VIEW_TYPE_SEND_TEXT = 6;

    private static final int VIEW_TYPE_SEND_IMAGE = 7;

    private static final int VIEW_TYPE_SEND_VOICE = 8;

    private static final int VIEW_TYPE_SEND_VIDEO = 9;

    private static final int VIEW_TYPE_SEND_TOPIC = 10;

    private static final int VIEW_TYPE_SEND_COSMETIC = 11;

    /**
     * Notification rows are never shifted by 6, whoever sent them.
     */
    private static final int VIEW_TYPE_NOTIFICATION = 12;

    /**
     * Equals the number of row types (0 to 12), which is why getViewTypeCount returns it. A new
     * row type must come before it and raise it.
     */
    private static final int VIEW_TYPE_RESERVED = 13;

    /**
     * Holds the type of the row most recently bound by getView.
     */
    private int viewType = 0;

    public ChatV2Adapter(Context context, List<ChatBean> chats) {
        this.context = context;
        this.chats = chats;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return chats.size();
    }

    @Override
    public Object getItem(int position) {
        return chats.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires every value from getItemViewType to lie between 0 and this count minus
        // 1. A count of 13 covers types 0 to 12.
        return VIEW_TYPE_RESERVED;
    }

    @Override
    public int getItemViewType(int position) {
        return resolveViewType(chats.get(position));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ChatBean chat = chats.get(position);
        ChatBean previousChat = null;
        // The first row has no previous message, so previousChat stays null and isTimeGapLarge
        // compares it against 0.
        if (position != 0) {
            previousChat = chats.get(position - 1);
        }

        viewType = getItemViewType(position);

        // A recycled convertView always comes from a row of the same type, so its tagged
        // ViewHolder already points into the right layout.
        if (convertView == null) {
            convertView = createItemView(viewType);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Notification rows get only their text; the time, avatar and nick steps apply to every
        // other type.
        if (viewType != VIEW_TYPE_NOTIFICATION) {
            if (isTimeGapLarge(previousChat, chat)) {
                holder.mTvTime.setVisibility(View.VISIBLE);
                // the time is in seconds, the formatter expects milliseconds
                String timeText = TimeUtils.formatRelativeTime(context, Long.valueOf(chat.getTime() + "000"));
                holder.mTvTime.setText(timeText);
            } else {
                holder.mTvTime.setVisibility(View.GONE);
            }

            // Loads the sender's avatar as a 180 by 180 center crop when an address is present.
            if (chat.getUser() != null && !TextUtils.isEmpty(chat.getUser().getAvatar())) {
                Picasso.with(context)
                        .load(chat.getUser().getAvatar())
                        .placeholder(R.drawable.default_avatar)
                        .resize(180, 180)
                        .centerCrop()
                        .into(holder.mIvAvatar);
            } else {
                // Cancelling first stops a load still pending from this row's earlier use from
                // replacing the default avatar.
                Picasso.with(context).cancelRequest(holder.mIvAvatar);
                holder.mIvAvatar.setImageResource(R.drawable.default_avatar);
            }

            holder.mIvAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the message has no user, tapping the avatar does nothing.
                    if (chat.getUser() == null) {
                        return;
                    }
                    Author author = new Author();
                    author.setUid(chat.getUser().getId());
                    author.setNick(chat.getUser().getNick());
                    author.setHead(chat.getUser().getAvatar());

                    Router.openUserDetail(context, author);
                }
            });

            holder.mTvNick.setText(chat.getUser() != null ? chat.getUser().getNick() : "");
        }
        switch (viewType) {
            case VIEW_TYPE_RECEIVE_TEXT:
            case VIEW_TYPE_SEND_TEXT:
                Spannable span = EmojiUtil.buildEmojiSpannable(context, chat.getContent());
                holder.mTvContent.setText(span, TextView.BufferType.SPANNABLE);
                break;

            case VIEW_TYPE_RECEIVE_IMAGE:
            case VIEW_TYPE_SEND_IMAGE:
                // The content holds the image address. The thumbnail loads with "-thumb" appended,
                // and a tap opens the picture with "-origin" appended.
                Picasso.with(context)
                        .load(chat.getContent() + "-thumb")
                        .placeholder(R.drawable.default_avatar)
                        .resize(180, 180)
                        .centerCrop()
                        .into(holder.mIvImage);
                holder.mLayoutImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.openSingleImage(context, chat.getContent() + "-origin");
                    }
                });
                break;

            case VIEW_TYPE_RECEIVE_VOICE:
            // Voice and video rows bind no content, and createItemView gives them the receive-text
            // layout.
            case VIEW_TYPE_SEND_VOICE:
                break;

            case VIEW_TYPE_RECEIVE_VIDEO:
            case VIEW_TYPE_SEND_VIDEO:
                break;

            case VIEW_TYPE_RECEIVE_TOPIC:
            case VIEW_TYPE_SEND_TOPIC:
                holder.mTvTitle.setText(chat.getExtra().getTitle());
                holder.mTvSummary.setText(chat.getExtra().getSummary());
                // The launcher icon stands in when there is no image, so a recycled row does not
                // keep the previous picture.
                if (!TextUtils.isEmpty(chat.getExtra().getImage())) {
                    Picasso.with(context)
                            .load(chat.getExtra().getImage())
                            .placeholder(R.drawable.default_avatar)
                            .into(holder.mIvImage);
                } else {
                    holder.mIvImage.setImageResource(R.drawable.ic_launcher);
                }
                holder.mLayoutTopic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.openTopicDetailNewTask(context, chat.getExtra().getId());
                    }
                });
                break;
            case VIEW_TYPE_RECEIVE_COSMETIC:
            case VIEW_TYPE_SEND_COSMETIC:
                holder.mTvTitle.setText(chat.getExtra().getTitle());
                Picasso.with(context)
                        .load(chat.getExtra().getImage())
                        .placeholder(R.drawable.default_avatar)
                        .into(holder.mIvImage);

                holder.mLayoutCosmetic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, CosmeticsDetailActivity.class);
                        // Integer.parseInt throws NumberFormatException at tap time if the extra
                        // id is not numeric.
                        intent.putExtra("BUNDLE_KEY_COSMETICS_ID", Integer.parseInt(chat.getExtra().getId()));
                        context.startActivity(intent);
                    }
                });
                break;
            case VIEW_TYPE_NOTIFICATION:
                holder.mTvNotification.setText(chat.getContent());
                break;
        }
        return convertView;
    }

    private int resolveViewType(ChatBean chat) {
        // The current user's uid is read on every call, so the sent or received side follows
        // whoever is logged in.
        String uid = App.getInstance().getAuthor().getUid();
        // Falls back to the receive-text type, with a logged warning, for a null bean, a null or
        // empty type, or a missing user.
        int viewType = VIEW_TYPE_RECEIVE_TEXT;
        if (chat == null) {
            AppLogger.logWarn("chat==null");
        } else if (chat.getType() == null) {
            AppLogger.logWarn("chat.getType()==null");
        } else if (chat.getType().equals("")) {
            AppLogger.logWarn("chat.getType().equals(\"\")");
        } else if (chat.getUser() == null) {
            AppLogger.logWarn("chat.getUser() == null");
        } else {
            // An unrecognised type string keeps the receive-text type.
            if (chat.getType().equals("text")) {
                viewType = VIEW_TYPE_RECEIVE_TEXT;
            } else if (chat.getType().equals("image")) {
                viewType = VIEW_TYPE_RECEIVE_IMAGE;
            } else if (chat.getType().equals("voice")) {
                viewType = VIEW_TYPE_RECEIVE_VOICE;
            } else if (chat.getType().equals("video")) {
                viewType = VIEW_TYPE_RECEIVE_VIDEO;
            } else if (chat.getType().equals("topic")) {
                viewType = VIEW_TYPE_RECEIVE_TOPIC;
            } else if (chat.getType().equals("cosmetic")) {
                viewType = VIEW_TYPE_RECEIVE_COSMETIC;
            } else if (chat.getType().equals("message")) {
                viewType = VIEW_TYPE_NOTIFICATION;
            }

            // messages sent by the current user use the matching send layout
            if (chat.getUser().getId().equals(uid) && !chat.getType().equals("message")) {
                // An "image" from the current user gives 1 + 6 = 7, VIEW_TYPE_SEND_IMAGE, and an
                // unknown type from them gives 6, SEND_TEXT. "message" is excluded so
                // notifications stay at 12.
                viewType += 6;
            }
        }
        return viewType;
    }

    /**
     * Inflates with no parent, so the layout's root layout parameters are not applied.
     */
    private View createItemView(int viewType) {
        View view;
        switch (viewType) {
            case VIEW_TYPE_RECEIVE_TEXT:
                view = inflater.inflate(R.layout.item_chat_receive_text, null);
                break;
            case VIEW_TYPE_RECEIVE_IMAGE:
                view = inflater.inflate(R.layout.item_chat_receive_image, null);
                break;
            case VIEW_TYPE_RECEIVE_TOPIC:
                view = inflater.inflate(R.layout.item_chat_receive_topic, null);
                break;
            case VIEW_TYPE_RECEIVE_COSMETIC:
                view = inflater.inflate(R.layout.item_chat_receive_cosmetic, null);
                break;
            case VIEW_TYPE_SEND_TEXT:
                view = inflater.inflate(R.layout.item_chat_send_text, null);
                break;
            case VIEW_TYPE_SEND_IMAGE:
                view = inflater.inflate(R.layout.item_chat_send_image, null);
                break;
            case VIEW_TYPE_SEND_TOPIC:
                view = inflater.inflate(R.layout.item_chat_send_topic, null);
                break;
            case VIEW_TYPE_SEND_COSMETIC:
                view = inflater.inflate(R.layout.item_chat_send_cosmetic, null);
                break;
            case VIEW_TYPE_NOTIFICATION:
                view = inflater.inflate(R.layout.item_chat_notification, null);
                break;
            // Covers the voice and video types (2, 3, 8 and 9), which have no layout of their own.
            default:
                view = inflater.inflate(R.layout.item_chat_receive_text, null);
        }
        return view;
    }

    // true when more than 300 seconds passed since the previous message
    private boolean isTimeGapLarge(ChatBean previousChat, ChatBean chat) {
        // With no previous message the gap is measured from 0.0, so the first row shows its time
        // whenever its time value exceeds 300.
        Double previousTime = 0.0;
        try {
            if (previousChat != null) {
                previousTime = Double.valueOf(Double.parseDouble(previousChat.getTime()));
            }
            Double time = Double.valueOf(Double.parseDouble(chat.getTime()));

            // If the previous time is "1000" and this one is "1400", 400 > 300 shows the label;
            // "1200" gives 200 and hides it. Any time that fails to parse, including a null one,
            // is caught and yields false.
            if ((time - previousTime) > 300.0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Every field is optional, so one holder class serves all row layouts. Fields absent from the
     * inflated layout stay null, which is why getView touches only the fields of the row's own
     * type.
     */
    class ViewHolder {
        @InjectView(R.id.tv_notification)
                @Optional
        TextView mTvNotification;
        @InjectView(R.id.tv_time)
                @Optional
        TextView mTvTime;
        @InjectView(R.id.iv_avatar)
                @Optional
        ImageView mIvAvatar;
        @InjectView(R.id.tv_nick)
                @Optional
        TextView mTvNick;
        @InjectView(R.id.pb_loading)
                @Optional
        ProgressBar mPbLoading;
        @InjectView(R.id.tv_ack)
                @Optional
        TextView mTvAck;
        @InjectView(R.id.tv_content)
                @Optional
        TextView mTvContent;
        @InjectView(R.id.layout_image)
                @Optional
        RelativeLayout mLayoutImage;
        @InjectView(R.id.iv_image)
                @Optional
        ImageView mIvImage;
        @InjectView(R.id.layout_topic)
                @Optional
        LinearLayout mLayoutTopic;
        @InjectView(R.id.layout_cosmetic)
                @Optional
        LinearLayout mLayoutCosmetic;
        @InjectView(R.id.tv_title)
                @Optional
        TextView mTvTitle;
        @InjectView(R.id.tv_summary)
                @Optional
        TextView mTvSummary;

        /**
         * Binds the fields against the given row view, so it must be called with the inflated item
         * view before any field is used.
         */
        public ViewHolder(View itemView) {
            ButterKnife.inject(this, itemView);
        }
    }
}
