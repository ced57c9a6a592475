/*
 * Shows the signed-in author's profile screen, bound to its layout by the generated injector
 * during onViewCreated. onViewCreated binds the views, draws everything from App's cached Author
 * through refreshUserInfo, then registers on the default EventBus. onResume redraws exp, coin,
 * level, the sign icon and the room-new button, then asks DataAdapter for fresh user data that
 * returns through onMessage. Bus events change the follow count, repeat the resume refresh, or
 * switch the more-button icon. Click handlers only start other screens or the sign-up dialog,
 * passing the cached author's uid where a screen needs it.
 */
package com.sylato.personal.usercenter;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.sylato.personal.App;
import com.sylato.personal.BaseFragment;
import com.sylato.personal.R;
import com.sylato.personal.common.Router;
import com.sylato.personal.cosmetics.CosmeticsActivity;
import com.sylato.personal.event.ExpStatusChangeEvent;
import com.sylato.personal.event.FollowStatusChangeEvent;
import com.sylato.personal.event.NewVersionEvent;
import com.sylato.personal.http.DataAdapter;
import com.sylato.personal.http.DataCallback;
import com.sylato.personal.http.api.Author;
import com.sylato.personal.http.api.UserDataResult;
import com.sylato.personal.usercenter.more.UserInviteActivity;
import com.sylato.personal.usercenter.more.UserMoreActivity;
import com.sylato.personal.utils.CommonUtils;
import com.sylato.personal.utils.PreferenceManager;
import com.sylato.personal.utils.SharedUtil;
import com.sylato.personal.widget.SignUpDialog;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Profile summary screen for the signed-in author. It implements DataCallback so the
 * refreshUserData result reaches onMessage. Views are first filled from App's cached author, then
 * overwritten with fresh exp, coin and level.
 */
public class UserCenterFragment extends BaseFragment implements DataCallback {
    /**
     * Each bound view is null until ButterKnife.inject runs in onViewCreated; the injector assigns
     * these fields by id and its reset nulls them again.
     */
    @InjectView(R.id.iv_avatar)
    CircleImageView mIvAvatar;
    @InjectView(R.id.tv_fans)
    TextView mBtnFans;
    @InjectView(R.id.tv_follow)
    TextView mBtnFollow;
    @InjectView(R.id.layout_user_content)
    View mUserContent;
    @InjectView(R.id.tv_user_name)
    TextView mTvUserName;
    @InjectView(R.id.tv_message)
    TextView mTvMessage;
    @InjectView(R.id.tv_get_exp)
    TextView mTvGetExp;
    @InjectView(R.id.iv_sign) ImageView mIvSign;
    @InjectView(R.id.tv_exp)
    TextView mTvExp;
    @InjectView(R.id.iv_level)
    ImageView mIvLevel;
    @InjectView(R.id.tv_level)
    TextView mTvLevel;
    @InjectView(R.id.tv_coin)
    TextView mTvCoin;
    @InjectView(R.id.tv_show_coin)
    TextView mTvShowCoin;
    @InjectView(R.id.iv_room_new)
    ImageView mIvRoomNew;
    @InjectView(R.id.iv_user_center_more)
    ImageView mIvUserCenterMore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; container is still passed so the root's layout params are honored.
        View v = inflater.inflate(R.layout.fragment_user_center, container, false);
        return v;
    }

    /**
     * Redraws every profile view from App's cached Author; it writes to injected fields, so it may
     * only run after ButterKnife.inject.
     */
    private void refreshUserInfo() {
        Author author = App.getInstance().getAuthor();

        mUserContent.setVisibility(View.VISIBLE);
        // head
        if (!TextUtils.isEmpty(author.getHead())) {
            // Reached only with a non-empty head URL, otherwise the avatar keeps the layout's
            // image. Picasso shows the default avatar while loading, scales the image to 300 by
            // 300 and center-crops it to fill that square; centerCrop needs the resize call before
            // it.
            Picasso.with(getActivity()).load(author.getHead())
                    .placeholder(R.drawable.default_avatar)
                    .resize(300, 300)
                    .centerCrop()
                    .into(mIvAvatar);
        }
        mTvUserName.setText(author.getNick());
        mBtnFans.setText(getResources().getString(R.string.fans_format, author.getFansNum()));
        mBtnFollow.setText(getResources().getString(R.string.follow_format, author.getIdolNum()));
        // A positive count shows as a multiplier, for example 3 becomes "× 3"; zero or a negative
        // count falls back to the fixed label below.
        if (author.getMessageTotal() > 0) {
            mTvMessage.setText("× " + author.getMessageTotal());
        } else {
            mTvMessage.setText("私信");
        }

        // Exp, coin and level are each written only when present, so a missing one leaves the
        // view's previous text or icon in place.
        if (author != null && author.getExp() != null) {
            mTvExp.setText(getResources().getString(R.string.experience_format, author.getExp()));
        }

        if (author != null && author.getCoin() != null) {
            mTvCoin.setText(author.getCoin());
        }

        if (author != null && author.getLevel() != null) {
            int resId = CommonUtils.getLevelIcon(author.getLevel().getLevel());
            mIvLevel.setImageResource(resId);
            mTvLevel.setText(author.getLevel().getTitle());
        }

        mTvShowCoin.setText("查看详情");
        mTvShowCoin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        PreferenceManager preferenceManager = new PreferenceManager(getActivity());
        // The stored today flag is overwritten from the account data before it is read, so here
        // the icon follows the account's signed state; onResume reads the stored flag without this
        // copy.
        preferenceManager.setSignedUpToday(preferenceManager.getAccountData().isSigned());
        if (preferenceManager.isSignedUpToday()) {
            mIvSign.setImageResource(R.drawable.ic_user_sign_yet);
        } else {
            mIvSign.setImageResource(R.drawable.ic_user_sign);
        }
        // Builds a NewVersionEvent from the flag SharedUtil keeps and passes it to the same
        // handler EventBus would call, so the more icon is set even if no event has been posted
        // yet.
        onEvent(new NewVersionEvent(Boolean.valueOf(SharedUtil.getInstance(context).getNewVersion())));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection has to come before refreshUserInfo, which writes to the bound views, and
        // registration comes after both, so no event handler runs against unbound fields.
        ButterKnife.inject(this, view);
        refreshUserInfo();
        // onViewCreated can run again for the same fragment when its view is rebuilt, while
        // registration lasts until onDestroy; EventBus throws on a second register of the same
        // subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips all view work when the fragment is detached or its activity is closing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        Author author = App.getInstance().getAuthor();
        if (author != null && author.getExp() != null) {
            mTvExp.setText(getResources().getString(R.string.experience_format, author.getExp()));
        }

        if (author != null && author.getCoin() != null) {
            mTvCoin.setText(author.getCoin());
        }

        if (author != null && author.getLevel() != null) {
            int resId = CommonUtils.getLevelIcon(author.getLevel().getLevel());
            mIvLevel.setImageResource(resId);
            mTvLevel.setText(author.getLevel().getTitle());
        }

        mTvShowCoin.setText("查看详情");
        mTvShowCoin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        PreferenceManager preferenceManager = new PreferenceManager(getActivity());
        if (preferenceManager.isSignedUpToday()) {
            mIvSign.setImageResource(R.drawable.ic_user_sign_yet);
        } else {
            mIvSign.setImageResource(R.drawable.ic_user_sign);
        }

        // Requests fresh user data. onMessage only acts on what 1063 and casts its obj to
        // UserDataResult.
        new DataAdapter(getActivity(), getActivity(), this).refreshUserData();

        // The room-new button is shown or hidden on every resume, so a change to the SharedUtil
        // setting appears the next time the screen comes back.
        if (SharedUtil.getInstance(context).canChatCreate()) {
            mIvRoomNew.setVisibility(View.VISIBLE);
        } else {
            mIvRoomNew.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here rather than when the view goes matches the register guard: one
        // registration spans every view the fragment creates.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 1063:
                // The reply can arrive after the user has left the screen, so views are touched
                // only while the activity is alive.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                UserDataResult res = (UserDataResult) msg.obj;
                // A null result, or a result without data, changes nothing; each field is again
                // written only when present.
                if (res != null) {
                    Author author = res.getData();
                    if (author != null && author.getExp() != null) {
                        mTvExp.setText(getResources().getString(R.string.experience_format, author.getExp()));
                    }

                    if (author != null && author.getCoin() != null) {
                        mTvCoin.setText(author.getCoin());
                    }

                    if (author != null && author.getLevel() != null) {
                        int resId = CommonUtils.getLevelIcon(author.getLevel().getLevel());
                        mIvLevel.setImageResource(resId);
                        mTvLevel.setText(author.getLevel().getTitle());
                    }
                }
                break;
            default:
                break;
        }
    }

    public void onEvent(FollowStatusChangeEvent event) {
        if (event.isFollow()) {
            // The cached follow count moves by one in the event's direction, for example 10
            // becomes 11 on a follow and 9 on an unfollow. The whole view set is then redrawn from
            // the cache.
            App.getInstance().setIdolNum(App.getInstance().getAuthor().getIdolNum() + 1);
        } else {
            App.getInstance().setIdolNum(App.getInstance().getAuthor().getIdolNum() - 1);
        }
        refreshUserInfo();
    }

    public void onEvent(ExpStatusChangeEvent event) {
        // A changed event reruns the onResume body directly, which redraws from the cache and
        // sends another refresh request; an unchanged event does nothing.
        if (event.isChanged()) {
            onResume();
        }
    }

    /**
     * Bound to both the avatar and the settings icon; the injector gives each id its own listener
     * that calls this method.
     */
    @OnClick({R.id.iv_avatar, R.id.iv_user_center_set})
    protected void openEditProfile() {
        Intent intent = new Intent(getActivity(), EditUserProfileActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.iv_user_center_like)
    protected void openCosmetics() {
        Intent intent = new Intent(getActivity(), CosmeticsActivity.class);
        intent.putExtra("bundle_key_cosmetic_key_is_like", true);
        startActivity(intent);
    }

    @OnClick(R.id.iv_user_center_more)
    protected void openMore() {
        startActivity(new Intent(getActivity(), UserMoreActivity.class));
    }

    @OnClick(R.id.iv_user_center_invite)
    protected void openInvite() {
        startActivity(new Intent(getActivity(), UserInviteActivity.class));
    }

    @OnClick(R.id.iv_user_center_comment)
    protected void openComments() {
        Intent intent = new Intent(getActivity(), UserCommentActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.tv_fans)
    protected void openFans() {
        Author author = App.getInstance().getAuthor();

        Intent intent = new Intent(getActivity(), FansActivity.class);
        // The uid comes from App's cached author and is sent under the key intent_uid; openFollows
        // uses the same key.
        intent.putExtra("intent_uid", author.getUid());
        startActivity(intent);
    }

    @OnClick(R.id.tv_follow)
    protected void openFollows() {
        Author author = App.getInstance().getAuthor();

        Intent intent = new Intent(getActivity(), FollowsActivity.class);
        intent.putExtra("intent_uid", author.getUid());
        startActivity(intent);
    }

    @OnClick(R.id.iv_user_center_topic)
    protected void openTopics() {
        Intent intent = new Intent(getActivity(), UserTopicsActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.tv_message)
    void openMessages() {
        Intent intent = new Intent(getActivity(), MessageActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.iv_user_center_test)
    void openTestHistory() {
        Router.openTestHistory(getActivity());
    }

    void openShop() {
        Intent intent = new Intent(getActivity(), ShopActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.iv_user_center_help)
    void openHelp() {
        Router.openVideoHelper(getActivity());
    }

    @OnClick(R.id.tv_get_exp)
    void openExp() {
        Router.openGetExp(getActivity());
    }

    @OnClick(R.id.tv_show_coin)
    void openGoldDetail() {
        Router.openShowCoin(getActivity());
    }

    @OnClick(R.id.iv_room_new)
    void openRoomNew() {
        Router.openRoomNew(context, "", "");
    }

    @OnClick(R.id.iv_sign)
    void showSignUp() {
        // A new SignUpDialog is built on each click, and getOrCreate is then called on it with the
        // activity before it is made visible.
        new SignUpDialog(getActivity())
                .getOrCreate(getActivity())
                .setVisible(true);
    }

    public void onEvent(NewVersionEvent event) {
        // ismHasNew being true picks the red icon and false restores the plain one, so the icon
        // can switch in both directions.
        if(event.ismHasNew()) {
            mIvUserCenterMore.setImageResource(R.drawable.usercentermorebtn_red);
        } else {
            mIvUserCenterMore.setImageResource(R.drawable.usercentermorebtn);
        }
    }
}
