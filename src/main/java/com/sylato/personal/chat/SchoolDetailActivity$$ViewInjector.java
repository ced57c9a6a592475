/*
 * Wires SchoolDetailActivity's views from its layout: each id is looked up through the finder,
 * cast and stored in its field, and the clickable ones get a listener. The four text tabs all call
 * onTvs and the three image buttons all call onIvs with the clicked view, so those methods must
 * tell them apart by id. reset nulls all twelve fields that inject set.
 */
package com.sylato.personal.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylato.personal.R;

public class SchoolDetailActivity$$ViewInjector {
  /**
   * findRequiredView fails with the given description text when the id is absent, so every id here
   * must exist in the layout passed as source.
   */
  public static void inject(ButterKnife.Finder finder, final SchoolDetailActivity target, Object source) {
    target.mIvAvatar = (ImageView) finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mTvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTopicNum = (TextView) finder.findRequiredView(source, R.id.tv_topic_num, "field 'mTvTopicNum'");
    target.mTvPostNum = (TextView) finder.findRequiredView(source, R.id.tv_post_num, "field 'mTvPostNum'");
    // One local view is reused for each clickable lookup: it is cast into the field and given its
    // listener before the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_user_list, "field 'mTvUserList' and method 'onTvs'");
    target.mTvUserList = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          // target is captured final, so the listener calls back into the activity this bind ran
          // for.
          target.onTvs(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.tv_room_list, "field 'mTvRoomList' and method 'onTvs'");
    target.mTvRoomList = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onTvs(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.tv_room_my, "field 'mTvRoomMy' and method 'onTvs'");
    target.mTvRoomMy = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onTvs(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.tv_school_join, "field 'mTvSchoolJoin' and method 'onTvs'");
    target.mTvSchoolJoin = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onTvs(p0);
        }
      }
    );
    // The pull-to-refresh list gets no listener here; SchoolDetailActivity attaches its own in
    // initListView.
    target.mListView = (PullToRefreshListView) finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'mIvSearch' and method 'onIvs'");
    target.mIvSearch = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onIvs(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.iv_step, "field 'mIvStep' and method 'onIvs'");
    target.mIvStep = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onIvs(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.iv_top, "field 'mIvTop' and method 'onIvs'");
    target.mIvTop = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onIvs(p0);
        }
      }
    );
  }

  /**
   * Nulling the same twelve fields makes the target stop holding these views; the click listeners
   * stay on the views themselves.
   */
  public static void reset(SchoolDetailActivity target) {
    target.mIvAvatar = null;
    target.mTvTitle = null;
    target.mTvTopicNum = null;
    target.mTvPostNum = null;
    target.mTvUserList = null;
    target.mTvRoomList = null;
    target.mTvRoomMy = null;
    target.mTvSchoolJoin = null;
    target.mListView = null;
    target.mIvSearch = null;
    target.mIvStep = null;
    target.mIvTop = null;
  }
}
