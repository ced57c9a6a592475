package com.sylato.personal.bbs;

import com.sylato.personal.http.api.Author;
import com.sylato.personal.http.api.TopicComment;
import com.sylato.personal.utils.CommonUtils;

class AllReplyActivity$2 implements TopicDetailsListAdapter.TopicDetailListener {
  final AllReplyActivity activity;

  AllReplyActivity$2(AllReplyActivity activity) {
    this.activity = activity;
  }

  @Override public void onCommentClick(TopicComment topicComment) {

    // Without a login nothing changes, and any earlier reply target stays in place.
    if (!CommonUtils.checkLoggedIn(activity))
      return;
    activity.replyTarget = topicComment;
    Author author = activity.replyTarget.getAuthor();
    // A reply with no author falls back to the activity's required author, so the hint always has
    // a nick.
    if (author==null)
      author = activity.mAuthor;
    activity.mEdContent.setHint("回复" + author.getNick() + ":");
    CommonUtils.showSoftInput2(activity, activity.mEdContent);
  }
}
