/*
 * Shows one cosmetic's detail header and its paged comments in a pull-to-refresh list, and lets
 * the user like, unlike or write a comment. The id extra is injected in onPostCreate, which then
 * starts the first fetch. Each reply arrives in onMessage, which stores it as detailResult, fills
 * the shared mComments list and sets which pull directions are allowed. On reloads it compares the
 * new reply with the previous one and posts EventBus events when the count, score or the user's
 * own comment changed; a successful like or unlike posts events too. When the like state changed,
 * finish returns the id and like flag as the result.
 */
package com.sylato.personal.cosmetics;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.f2prateek.dart.Dart;
import com.f2prateek.dart.InjectExtra;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylato.personal.App;
import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.event.CosmeticCommentChangeEvent;
import com.sylato.personal.event.CosmeticDislikeEvent;
import com.sylato.personal.event.CosmeticLikeEvent;
import com.sylato.personal.http.DataCallback;
import com.sylato.personal.http.api.BaseResult;
import com.sylato.personal.http.api.Cosmetic;
import com.sylato.personal.http.api.CosmeticComment;
import com.sylato.personal.http.api.CosmeticDetailResult;
import com.sylato.personal.utils.CommonUtils;
import com.sylato.personal.utils.Hint;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 化妆品详情页面
 */
public class CosmeticsDetailActivity extends BaseActivity implements DataCallback {

    /**
     * Serves as the key under which the id is injected, sent to the comment writer and returned in
     * finish, and the injector looks up this same string, so the two must stay equal.
     */
    public static final String EXTRA_COSMETICS_ID = "BUNDLE_KEY_COSMETICS_ID";

    /**
     * 是否喜欢过的标记
     */
    public static final String EXTRA_COSMETICS_IS_LIKE = "COSMETICS_IS_LIKE";

    /**
     * Required: injection throws IllegalStateException when the extra is missing, and it happens
     * only in onPostCreate, so nothing in onCreate may read this field.
     */
    @InjectExtra(value = EXTRA_COSMETICS_ID)
    int mCosmeticsId;

    private PullToRefreshListView mCommentsListView;

    private CosmeticCommentsAdapter mCommentsAdapter;

    /**
     * Latest detail reply, null until the first one arrives; toggleLike ignores clicks while it is
     * null, and the pull-from-end listener reads its page index.
     */
    private CosmeticDetailResult detailResult;

    /**
     * Rows handed to the adapter in onCreate; onMessage edits this list in place and then calls
     * notifyDataSetChanged, so the reference is never replaced.
     */
    private final List<CosmeticComment> mComments = new ArrayList<CosmeticComment>();

    /**
     * Request code for the comment writer; a RESULT_OK returned under it triggers a full reload.
     */
    private static final int REQUEST_CODE_WRITE_COMMENT = 1;

    /**
     * Set only after a like or unlike succeeds; finish then returns a result, otherwise no result
     * is set.
     */
    private boolean dataChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cosmetic_detail);
        setTitle(R.string.cosmetics_detail);
        mCommentsListView = (PullToRefreshListView) findViewById(R.id.list_comments);

        // The adapter gets the detail header later through setDetail, and its like and
        // write-comment clicks are routed back to this activity.
        mCommentsAdapter = new CosmeticCommentsAdapter(this);
        mCommentsAdapter.setData(mComments);
        mCommentsListView.setAdapter(mCommentsAdapter);
        mCommentsAdapter.setListener(new CosmeticCommentsAdapter.Listener() {
            @Override
            public void onLikeClick() {
                toggleLike();
            }

            @Override
            public void onWriteCommentClick() {
                openWriteComment();
            }
        });

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Extras are injected here, before the fetch below reads mCosmeticsId.
        Dart.inject(this);
        ButterKnife.inject(this);

        // Pulling from the start asks for page 1 again and pulling from the end for the page after
        // the last reply's. The page index in the reply decides whether rows are replaced or appended.
        mCommentsListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                    // Reachable only after a reply reported a next page, because end pulling is
                    // enabled only then, so detailResult is set; after page 2 was loaded this asks
                    // for page 3.
                    getDataAdapter().fetchCosmeticDetail(mCosmeticsId, detailResult.getComments().getPageIndex() + 1);
                } else {
                    getDataAdapter().fetchCosmeticDetail(mCosmeticsId);
                }
            }
        });
        // The first load shows the loading indicator and asks for the first page; the reply comes
        // back through onMessage.
        showLoading(true);
        getDataAdapter().fetchCosmeticDetail(mCosmeticsId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled write changes nothing; only a confirmed comment reloads the detail from the
        // first page so the new comment and changed counts show.
        if (resultCode == RESULT_OK ){
            switch (requestCode){
                case REQUEST_CODE_WRITE_COMMENT:
                    showLoading(true);
                    getDataAdapter().fetchCosmeticDetail(mCosmeticsId);
                    break;
            }
        }
    }

    @Override
    public void onMessage(Message message) {
        switch (message.what) {
            case 1003: // 获取详情成功
                showLoading(false);
                // Ends any pull in progress whether or not the reply carries data.
                mCommentsListView.onRefreshComplete();
                CosmeticDetailResult detail = (CosmeticDetailResult) message.obj;
                // A null reply leaves the rows, pull mode and stored detail as they were.
                if (detail != null){
                    // Change events are posted only on reloads, since the first reply has nothing
                    // to compare against.
                    if (detailResult != null) {
                        /** 评论数或评分发生了变化，通知更新头部信息和评论信息 */
                        if (detailResult.getPosts() != detail.getPosts() || detailResult.getScore() != detail.getScore()){
                            // The event carries the new count and score, plus the current user's
                            // comment text when it appears on this page; with no logged-in author
                            // or no match the content stays unset.
                            CosmeticCommentChangeEvent event = new CosmeticCommentChangeEvent(mCosmeticsId, detail.getPosts(), detail.getScore());

                            for (CosmeticComment comment : detail.getComments().getComments()){
                                if (App.getInstance().getAuthor() != null && comment.getAuthor().getUid().equals(App.getInstance().getAuthor().getUid())){
                                    event.setContent(comment.getContent());
                                    break;
                                }
                            }

                            EventBus.getDefault().post(event);

                        } else {
                            /** 检测用户自己的评论内容是否发生了变化，如果变化则更新头部信息 */
                            CosmeticComment newComment = null;
                            // Looks for the current user's comment on the new page; if it is
                            // absent, no event is posted even when the previous reply held one.
                            for (CosmeticComment comment : detail.getComments().getComments()){
                                if (App.getInstance().getAuthor() != null && comment.getAuthor().getUid().equals(App.getInstance().getAuthor().getUid())){
                                    newComment = comment;
                                    break;
                                }
                            }

                            if (newComment != null){
                                CosmeticComment oldComment = null;
                                for (CosmeticComment comment : detailResult.getComments().getComments()){
                                    if (App.getInstance().getAuthor() != null && comment.getAuthor().getUid().equals(App.getInstance().getAuthor().getUid())){
                                        oldComment = comment;
                                        break;
                                    }
                                }

                                // An event is posted when the user's comment is new on this page
                                // or its text differs, for example an edited comment that leaves
                                // count and score unchanged.
                                if (oldComment == null || !newComment.getContent().equals(oldComment.getContent())){
                                    CosmeticCommentChangeEvent event = new CosmeticCommentChangeEvent(mCosmeticsId, detail.getPosts(), detail.getScore());
                                    event.setContent(newComment.getContent());
                                    EventBus.getDefault().post(event);
                                }
                            }
                        }

                    }
                    // Stored before the list update so the header and the next page index follow
                    // this reply.
                    detailResult = detail;
                    mCommentsAdapter.setDetail(detailResult);

                    // Page 1 replaces the rows and a later page appends, e.g. page 1 with 10 rows
                    // then page 2 with 10 gives 20; a total of 0 empties the list.
                    if (detail.getComments().getTotal() > 0) {
                        // 如果是刷新，则首先清空列表
                        if (detail.getComments().getPageIndex() == 1) {
                            mComments.clear();
                        }
                        mComments.addAll(detail.getComments().getComments());
                    } else {
                        mComments.clear();
                    }
                    mCommentsAdapter.notifyDataSetChanged();
                    // End pulling is offered only while the reply reports a next page, which keeps
                    // the page index read by the refresh listener meaningful.
                    if (detail.getComments().getNext()) {
                        mCommentsListView.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        mCommentsListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                }
                break;
            case 1007: // 取消喜欢成功
                showLoading(false);
                BaseResult dislikeResult = (BaseResult) message.obj;
                if (dislikeResult != null){
                    // A ret of 0 marks success; any other value shows the returned message and
                    // leaves the like flag and dataChanged untouched.
                    if (dislikeResult.getRet() == 0){
                        detailResult.setWtb(false);
                        dataChanged = true;
                        mCommentsAdapter.notifyDataSetChanged();

                        // Tells other screens, by id only, that this cosmetic is no longer liked.
                        CosmeticDislikeEvent dislikeEvent = new CosmeticDislikeEvent(mCosmeticsId);
                        EventBus.getDefault().post(dislikeEvent);
                    } else {
                        Hint.showShort(this, dislikeResult.getMsg());
                    }
                }
                break;
            case 1008: // 喜欢成功
                showLoading(false);
                BaseResult likeResult = (BaseResult) message.obj;
                if (likeResult != null){
                    if (likeResult.getRet() == 0){
                        detailResult.setWtb(true);
                        dataChanged = true;
                        mCommentsAdapter.notifyDataSetChanged();

                        /** 将完整数据发回列表进行更新 */
                        Cosmetic cosmetic = new Cosmetic();
                        // Only id, name, icon (taken from the detail image), price and score are
                        // filled into the cosmetic sent with the like event.
                        cosmetic.setId(detailResult.getId());
                        cosmetic.setName(detailResult.getName());
                        cosmetic.setIcon(detailResult.getImage());
                        cosmetic.setPrice(detailResult.getPrice());
                        cosmetic.setScore(detailResult.getScore());
                        CosmeticLikeEvent event = new CosmeticLikeEvent(cosmetic);
                        EventBus.getDefault().post(event);

                    } else {
                        Hint.showShort(this, likeResult.getMsg());
                    }
                }
                break;
        }
    }


    @Override
    public void finish(){

        // dataChanged is set only after detailResult was used in a success branch, so detailResult
        // is non-null here.
        if (dataChanged){
            Intent intent = new Intent();
            intent.putExtra(EXTRA_COSMETICS_ID, mCosmeticsId);
            intent.putExtra(EXTRA_COSMETICS_IS_LIKE, detailResult.getWtb());
            setResult(RESULT_OK, intent);
        }

        super.finish();
    }

    final void openWriteComment(){
        // checkLoggedIn gates the action; when it returns false nothing opens.
        if (CommonUtils.checkLoggedIn(this)){
            Intent intent = new Intent(this, CosmeticsWriteCommentActivity.class);
            intent.putExtra(EXTRA_COSMETICS_ID, mCosmeticsId);
            startActivityForResult(intent, REQUEST_CODE_WRITE_COMMENT);
        }
    }

    final void toggleLike(){
        if (CommonUtils.checkLoggedIn(this)){
            if (detailResult != null){
                // The current like flag picks the request, liked sends unlike and otherwise like,
                // and the outcome is handled in onMessage.
                if (detailResult.getWtb()){
                    getDataAdapter().dislikeCosmetic(mCosmeticsId);
                } else {
                    getDataAdapter().likeCosmetic(mCosmeticsId);
                }
            }
        }
    }
}
