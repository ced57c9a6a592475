/*
 * Fills each user row of a list from an Author and, in two modes, lets the user follow or unfollow
 * that author from the row. bindView fills the holder's views. The mode set through
 * setAttentionMode decides whether the attention button is hidden, removes the row on tap, or
 * toggles the follow state on tap. Each tap changes the local items at once and sends a request
 * through dataAdapter. The reply arrives in onMessage, which on success posts a
 * FollowStatusChangeEvent on EventBus so that UserListFragment.onEvent can update its own list.
 */
package com.sylato.personal.usercenter;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.InjectViews;

import com.sylato.personal.R;
import com.sylato.personal.event.FollowStatusChangeEvent;
import com.sylato.personal.http.DataAdapter;
import com.sylato.personal.http.DataCallback;
import com.sylato.personal.http.api.Author;
import com.sylato.personal.http.api.FollowResult;
import com.sylato.personal.utils.CommonUtils;
import com.sylato.personal.utils.TimeUtils;
import com.sylato.personal.widget.BaseListAdapter;
import com.sylato.personal.widget.SimpleBaseListAdapter;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class UserListAdapter extends SimpleBaseListAdapter<Author> implements DataCallback {

    /**
     * Values for setAttentionMode. Any value other than MODE_IDOLS or MODE_FANS falls into the
     * default branch and hides the button, just as MODE_NONE does.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_IDOLS = 1;
    public static final int MODE_FANS = 2;
    /**
     * Set to the tapped row's author before each follow or unfollow request.
     */
    Author selectedAuthor;

    private Context context;
    /**
     * Per adapter, so each list keeps the mode its own setAttentionMode call gave it. It is
     * read on each bind, so a change shows only on rows bound afterwards.
     */
    private int attentionMode = MODE_NONE;

    DataAdapter dataAdapter;

    public UserListAdapter(Context context) {
        super(context);
        this.context = context;
        // This adapter is passed as the callback, so follow and unfollow results come back to
        // onMessage below.
        dataAdapter = new DataAdapter(this, context, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_user;
    }

    @Override
    protected BaseListAdapter.BaseViewHolder createViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void bindView(final Author author, BaseListAdapter.BaseViewHolder baseViewHolder, final int position) {
        ViewHolder viewHolder = (ViewHolder) baseViewHolder;
        // Rows are reused, so the branch for an empty head cancels any pending Picasso load for
        // this view. Without that, an earlier row's avatar could finish loading over the default
        // image.
        if (!TextUtils.isEmpty(author.getHead())) {
            Picasso.with(context)
                   .load(author.getHead())
                   .placeholder(R.drawable.default_avatar)
                   .into(viewHolder.mIvAvatar);
        } else {
            Picasso.with(context).cancelRequest(viewHolder.mIvAvatar);
            viewHolder.mIvAvatar.setImageResource(R.drawable.default_avatar);
        }

        viewHolder.mTvNick.setText(author.getNick());

        viewHolder.mTvSkin.setText(author.getSkin());

        // The age line is shown only when an age is present, formatted through the bbs_author_age
        // string.
        if (!TextUtils.isEmpty(author.getAge())) {
            viewHolder.mTvAge.setVisibility(View.VISIBLE);
            viewHolder.mTvAge.setText(context.getString(R.string.bbs_author_age, author.getAge()));
        } else {
            viewHolder.mTvAge.setVisibility(View.GONE);
        }

        // The counts block is hidden only when all four counts are negative. Otherwise each
        // negative count is shown as 0. For example, a comment count of -1 with a topic count of 3
        // shows 0 and 3 after their labels.
        if (author.getCommentNum() < 0 &&
                author.getTopicNum() < 0 &&
                author.getIdolNum() < 0 &&
                author.getFansNum() < 0) {
            viewHolder.mCountInfoLayout.setVisibility(View.GONE);
        } else {
            viewHolder.mCountInfoLayout.setVisibility(View.VISIBLE);
            viewHolder.mTvCommentNum.setText("点评" + Math.max(0, author.getCommentNum()));
            viewHolder.mTvTopicNum.setText("话题" + Math.max(0, author.getTopicNum()));
            viewHolder.mTvFollowNum.setText("关注" + Math.max(0, author.getIdolNum()));
            viewHolder.mTvFansNum.setText("粉丝" + Math.max(0, author.getFansNum()));
        }

        // All five score views are cleared first, so a reused row keeps no scores left over from a
        // longer list. Index i selects both the format string and the view, so the list must hold
        // at most five scores and no more than formatArray has entries. For example, scores [3.5,
        // 2] fill views 1 and 2 and leave views 3 to 5 blank.
        if (author.getSkinScore().size() > 0) {
            viewHolder.mLayoutSkinScore.setVisibility(View.VISIBLE);
            String[] formatArray = context.getResources().getStringArray(R.array.bbs_skin_score);
            for (TextView scoreView : viewHolder.skinScoreViews) {
                scoreView.setText("");
            }
            for (int i = 0; i < author.getSkinScore().size(); i++) {
                String scoreText = String.format(formatArray[i], CommonUtils.formatNumber(author.getSkinScore().get(i)));
                viewHolder.skinScoreViews.get(i).setText(scoreText);
            }
        } else {
            viewHolder.mLayoutSkinScore.setVisibility(View.GONE);
        }
        // The message and time lines are each hidden when their value is missing, so a reused row
        // shows no stale text.
        if (TextUtils.isEmpty(author.getLastContent())) {
            viewHolder.mTvMessage.setVisibility(View.GONE);

        } else {
            viewHolder.mTvMessage.setVisibility(View.VISIBLE);
            viewHolder.mTvMessage.setText(author.getLastContent());
        }
        if (author.getTime() != null) {
            viewHolder.mTvTime.setText(TimeUtils.formatRelativeTime(context, author.getTime().getTime()));
            viewHolder.mTvTime.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mTvTime.setVisibility(View.GONE);
        }


        // 关注 粉丝
        switch (attentionMode) {
            // Only the visibility changes here. A click listener set by an earlier bind of this
            // view stays attached but cannot be tapped while the view is GONE.
            case MODE_NONE:
                viewHolder.mIvAttentionOption.setVisibility(View.GONE);
                break;

            // The icon depends on whether the follow is mutual, but a tap always sends an unfollow
            // request. The row is also dropped from items right away, without waiting for the
            // server's reply.
            case MODE_IDOLS:
                if (author.isEachFollowed()) {
                    viewHolder.mIvAttentionOption.setImageResource(R.drawable.ic_attention_other);
                } else {
                    viewHolder.mIvAttentionOption.setImageResource(R.drawable.ic_attention_remove);
                }

                viewHolder.mIvAttentionOption.setVisibility(View.VISIBLE);
                viewHolder.mIvAttentionOption.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedAuthor = author;
                        dataAdapter.unfollowUser(author);
                        items.remove(author);
                        UserListAdapter.this.notifyDataSetChanged();
                    }
                });

                break;

            // In the fans list a mutual follow can be undone and any other row can be followed
            // back. The row stays in place, and notifyDataSetChanged rebinds it so the icon and
            // listener match the flipped eachFollowed flag.
            case MODE_FANS:
                if (author.isEachFollowed()) {
                    viewHolder.mIvAttentionOption.setImageResource(R.drawable.ic_attention_other);
                    viewHolder.mIvAttentionOption.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectedAuthor = author;
                            dataAdapter.unfollowUser(author);
                            // position is the value captured at bind time, so it refers to this
                            // author only as long as items has not shifted since then.
                            items.get(position).setEachFollowed(false);
                            notifyDataSetChanged();
                        }
                    });

                } else {
                    viewHolder.mIvAttentionOption.setImageResource(R.drawable.ic_attention_add);
                    viewHolder.mIvAttentionOption.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectedAuthor = author;
                            dataAdapter.followUser(author);
                            items.get(position).setEachFollowed(true);
                            notifyDataSetChanged();
                        }
                    });

                }
                viewHolder.mIvAttentionOption.setVisibility(View.VISIBLE);
                break;

            default:
                viewHolder.mIvAttentionOption.setVisibility(View.GONE);
                break;

        }
    }

    @Override
    public void onMessage(Message message) {
        switch (message.what) {
            case 1023:
            case 1024:
                // The rows changed when tapped; the counters elsewhere follow the server's answer.
                FollowResult result = (FollowResult) message.obj;
                // The event is posted only for a non-null result whose ret is 0. It carries the
                // user and the follow flag.
                if (result != null && result.getRet() == 0) {
                    EventBus.getDefault().post(new FollowStatusChangeEvent(result.getFollowUser(), result.isFollow()));
                }
                break;

            default:
                break;
        }

    }

    /**
     * The new mode takes effect only when rows are rebound. UserListFragment calls
     * notifyDataSetChanged right after setting it.
     */
    public void setAttentionMode(int mode) {
        attentionMode = mode;
    }

    /**
     * The ids here must match the ones looked up in the injector. skinScoreViews must keep its
     * five ids in this order, since bindView indexes the list by score position.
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

        @InjectView(R.id.layout_author_data)
        LinearLayout mLayoutAuthorData;

        @InjectView(R.id.tv_message)
        TextView mTvMessage;

        @InjectView(R.id.layout_author)
        RelativeLayout mLayoutAuthor;

        @InjectView(R.id.tv_comment_num)
        TextView mTvCommentNum;

        @InjectView(R.id.tv_topic_num)
        TextView mTvTopicNum;

        @InjectView(R.id.tv_follow_num)
        TextView mTvFollowNum;

        @InjectView(R.id.tv_fans_num)
        TextView mTvFansNum;

        @InjectView(R.id.layout_count_info)
        View mCountInfoLayout;

        @InjectView(R.id.layout_author_skin_score)
        View mLayoutSkinScore;

        @InjectViews({R.id.tv_skin_score_1, R.id.tv_skin_score_2, R.id.tv_skin_score_3,
                R.id.tv_skin_score_4, R.id.tv_skin_score_5})
        List<TextView> skinScoreViews;

        @InjectView(R.id.tv_time)
        TextView mTvTime;

        @InjectView(R.id.iv_attention_option)
        ImageView mIvAttentionOption;
    }
}
