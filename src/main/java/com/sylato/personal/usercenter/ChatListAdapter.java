/*
 * List adapter for the chat screen that renders a ChatMessage list as three row kinds: time
 * dividers, left messages and right messages. getItemViewType picks the kind and drives both
 * holder creation and layout choice. bindViewHolder fills the holder with text and, for message
 * rows, the matching author's avatar. setAuthors must be called before rows are drawn, because
 * message rows read both authors.
 */
package com.sylato.personal.usercenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.sylato.personal.R;
import com.sylato.personal.http.api.Author;
import com.sylato.personal.http.api.ChatMessage;
import com.sylato.personal.widget.BaseListAdapter;
import com.sylato.personal.widget.MultiTypeBaseListAdapter;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatListAdapter extends MultiTypeBaseListAdapter<ChatMessage> {

    protected ChatListAdapter(Context context) {
        super(context);
    }

    /**
     * The ids must stay within 0 to getViewTypeCount() - 1, as Android list adapters require.
     */
    private static final int TYPE_TIME = 0;
    private static final int TYPE_LEFT = 1;
    private static final int TYPE_RIGHT = 2;

    /**
     * ChatActivity passes the page's user as left and toUser as right; messages are matched to a
     * side by uid.
     */
    private Author leftAuthor;
    private Author rightAuthor;

    public void setAuthors(Author leftAuthor, Author rightAuthor) {
        this.leftAuthor = leftAuthor;
        this.rightAuthor = rightAuthor;
    }


    @Override
    protected BaseListAdapter.BaseViewHolder createViewHolder(int viewType) {
        BaseListAdapter.BaseViewHolder holder;
        switch (viewType) {
            case TYPE_TIME:
                holder = new TimeViewHolder();
                break;
            case TYPE_RIGHT:
                holder = new RightViewHolder();
                break;
            // Any unknown type falls back to a left row, matching getLayoutResId below.
            case TYPE_LEFT:
            default:
                holder = new LeftViewHolder();
                break;
        }

        return holder;
    }

    @Override
    protected int getLayoutResId(int viewType) {
        int resId;
        switch (viewType) {
            case TYPE_TIME:
                resId = R.layout.layout_chat_time;
                break;
            case TYPE_RIGHT:
                resId = R.layout.layout_chat_right;
                break;
            case TYPE_LEFT:
            // Kept in step with createViewHolder so each holder type gets its own layout.
            default:
                resId = R.layout.layout_chat_left;
                break;
        }

        return resId;
    }

    @Override
    public int getViewTypeCount() {
        // Equals the number of TYPE constants; a new row kind needs this raised.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessage msg = getItemData(position);
        // A time entry gives 0, a uid equal to the left author's gives 1, and anything else gives
        // 2. A null uid on a non-time entry or an unset leftAuthor throws here.
        return msg.isTime() ? TYPE_TIME : (msg.getUid().equals(leftAuthor.getUid()) ? TYPE_LEFT : TYPE_RIGHT);
    }

    @Override
    protected void bindViewHolder(View convertView, int viewType, BaseListAdapter.BaseViewHolder holder, int position) {

        ChatMessage msg = getItemData(position);

        switch (viewType) {
            case TYPE_TIME:
                TimeViewHolder holderTime = (TimeViewHolder) holder;
                holderTime.mTvChatTime.setText(msg.getTime());
                break;
            case TYPE_LEFT:
                LeftViewHolder holderLeft = (LeftViewHolder) holder;
                holderLeft.mTvChatLeftContent.setText(msg.getContent());
                // The avatar is fetched only when a head URL exists. It shows default_avatar until
                // loaded, and is resized to 180x180 and center-cropped.
                if (!TextUtils.isEmpty(leftAuthor.getHead())) {
                    Picasso.with(context)
                            .load(leftAuthor.getHead())
                            .placeholder(R.drawable.default_avatar)
                            .resize(180, 180)
                            .centerCrop()
                            .into(holderLeft.mIvChatLeftAvatar);
                }
                break;
            // Covers TYPE_RIGHT, the only remaining type that getItemViewType returns.
            default:
                RightViewHolder holderRight = (RightViewHolder) holder;
                holderRight.mTvChatRightContent.setText(msg.getContent());
                if (!TextUtils.isEmpty(rightAuthor.getHead())) {
                    Picasso.with(context)
                            .load(rightAuthor.getHead())
                            .placeholder(R.drawable.default_avatar)
                            .resize(180, 180)
                            .centerCrop()
                            .into(holderRight.mIvChatRightAvatar);
                }
                break;
        }
    }

    static class TimeViewHolder extends BaseListAdapter.BaseViewHolder {
        @InjectView(R.id.tv_chat_time)
        TextView mTvChatTime;
    }

    static class LeftViewHolder extends BaseListAdapter.BaseViewHolder {
        @InjectView(R.id.iv_chat_left_avatar)
        CircleImageView mIvChatLeftAvatar;
        @InjectView(R.id.tv_chat_left_content)
        TextView mTvChatLeftContent;
    }

    static class RightViewHolder extends BaseListAdapter.BaseViewHolder {
        @InjectView(R.id.tv_chat_right_content)
        TextView mTvChatRightContent;
        @InjectView(R.id.iv_chat_right_avatar)
        CircleImageView mIvChatRightAvatar;
    }
}
