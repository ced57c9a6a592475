/*
 * Shows the current user's avatar and nickname above a pull-to-refresh list of experience tasks.
 * onCreate fills in the user header from the app's stored author and requests the task list
 * through its own DataAdapter. Both the first load and each pull-down reply arrive in onMessage,
 * which stops the refresh and, on success, replaces the list and its adapter.
 */
package com.sylato.personal.usercenter.exp;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylato.personal.App;
import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.http.DataAdapter;
import com.sylato.personal.http.api.Author;
import com.sylato.personal.http.api.ExpMore;
import com.sylato.personal.http.api.UserExpMoreResult;
import com.sylato.personal.utils.TimeUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 获取经验(任务)
 *
 */
public class GetExpActivity extends BaseActivity {

    @InjectView(R.id.iv_avatar)
    CircleImageView mIvAvatar;

    @InjectView(R.id.tv_user_name)
    TextView mTvUserName;

    @InjectView(R.id.lv_task)
    PullToRefreshListView mLvTask;

    private List<ExpMore> expList = new ArrayList<ExpMore>();
    private GetExpAdapter expAdapter;
    DataAdapter dataAdapter;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_exp);
        context = this;
        // The activity is passed to the DataAdapter, and replies come back through onMessage.
        dataAdapter = new DataAdapter(this, this, this);
        ButterKnife.inject(this);

        setTitle("获取经验值");
        // Pull-down only, since each load returns the whole task list and there is nothing to
        // page.
        mLvTask.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mLvTask.setOnRefreshListener(new RefreshListener(this));
        loadUserInfo();
        showLoading(true);
        dataAdapter.getUserExpMore();
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            // Only code 1057 is handled; other messages are ignored.
            case 1057:
                showLoading(false);
                // The last-updated label and refresh completion run before the result is checked,
                // so they update even when the load fails.
                mLvTask.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(TimeUtils.formatUpdateTime(context,
                        Calendar.getInstance().getTimeInMillis()));
                mLvTask.onRefreshComplete();
                UserExpMoreResult result = (UserExpMoreResult) msg.obj;
                if (result != null && result.getRet() == 0) {
                    // On success the list and adapter are replaced, not updated in place. On
                    // failure or a null reply, the previous rows stay.
                    expList = result.getData();
                    expAdapter = new GetExpAdapter(context, expList);
                    mLvTask.setAdapter(expAdapter);
                }
                break;
        }
    }

    //加载用户信息
    private void loadUserInfo() {
        Author author = App.getInstance().getAuthor();
        if (author != null) {
            // The avatar is loaded only when a head URL is present; otherwise the view keeps its
            // layout image. The nickname is set whenever an author exists.
            if (!TextUtils.isEmpty(author.getHead())) {
                Picasso.with(context).
                        load(author.getHead())
                        .placeholder(R.drawable.default_avatar).resize(300, 300).centerCrop().
                        into(mIvAvatar);
            }
            mTvUserName.setText(author.getNick());
        }
    }

    static class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
        final  GetExpActivity activity;

        RefreshListener(GetExpActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
            // This repeats the initial request without showing the loading overlay, since the pull
            // indicator already shows progress.
            activity.dataAdapter.getUserExpMore();
        }
    }
}
