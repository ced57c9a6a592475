/*
 * Lists topic comments using the same row layout and view holder as the topic detail list. Each
 * row is bound from the comment, its author and the listener set through setReplyListener.
 */
package com.sylato.personal.bbs;

import android.content.Context;

import com.sylato.personal.R;
import com.sylato.personal.http.api.TopicComment;
import com.sylato.personal.widget.BaseListAdapter;
import com.sylato.personal.widget.SimpleBaseListAdapter;

public class AllTopicCommentAdapter extends SimpleBaseListAdapter<TopicComment>
{
    private TopicDetailsListAdapter.TopicDetailListener replyListener;

    public AllTopicCommentAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_topic_detail;
    }

    @Override
    protected BaseListAdapter.BaseViewHolder createViewHolder() {
        return new TopicDetailsListAdapter.TopicDetailViewHolder();
    }

    @Override
    protected void bindView(TopicComment item, BaseListAdapter.BaseViewHolder holder, int position)
    {
        ((TopicDetailsListAdapter.TopicDetailViewHolder)holder).bind(context, item.getAuthor(), false, item, replyListener, false);
    }

    /**
     * Rows take whatever listener the field holds when they are bound, so rows bound before this
     * call get null.
     */
    public void setReplyListener(TopicDetailsListAdapter.TopicDetailListener replyListener)
    {
        this.replyListener = replyListener;
    }
}
