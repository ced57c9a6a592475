/*
 * Shows and edits a chat room's settings, with the visible controls set by the room type passed in
 * or by the server's admin flag. onCreate binds views and extras, hides or disables everything,
 * then requests the room detail. Server results come back through onMessage, where the message
 * code selects the handler. The detail result stores mChat and calls applyRoomType to fill and
 * unlock the screen. Click handlers read mChat, so they need a successful detail load first.
 * Changing the avatar runs a chain: pick an image, request an upload token, upload the file, then
 * send the new image URL to the server. Registration with EventBus lets other screens trigger a
 * reload.
 */
package com.sylato.personal.chat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.f2prateek.dart.Dart;
import com.f2prateek.dart.InjectExtra;
import com.sylato.personal.App;
import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.common.Router;
import com.sylato.personal.event.ChatInfoChangeEvent;
import com.sylato.personal.event.ChatLeaveEvent;
import com.sylato.personal.event.ChatReviewChangeEvent;
import com.sylato.personal.http.ServerHosts;
import com.sylato.personal.http.api.BaseResult;
import com.sylato.personal.http.api.Chat;
import com.sylato.personal.http.api.ChatDetailResult;
import com.sylato.personal.http.api.ComResult;
import com.sylato.personal.utils.Hint;
import com.sylato.personal.utils.image.PictureGetter;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天设置
 */
public class ChatSettingActivity extends BaseActivity {

    /**
     * These keys must match the strings read by the extra injector; both extras are required.
     */
    public static final String EXTRA_ROOM_ID = "room_id";
    public static final String EXTRA_ROOM_TYPE = "room_type";

    /**
     * applyRoomType compares the room type against these three values. Any other string leaves the
     * sections as hideAllViews set them, though the room details are still filled in.
     */
    public static final String ROOM_TYPE_NORMAL = "room_type_normal";
    public static final String ROOM_TYPE_MANAGER = "room_type_manager";
    public static final String ROOM_TYPE_APPLY = "room_type_apply";

    /**
     * The room type comes from the launching intent, but the detail handler overwrites it with the
     * manager type when the server marks the user as admin.
     */
    @InjectExtra(EXTRA_ROOM_ID) String mExtraRoomId;
    @InjectExtra(EXTRA_ROOM_TYPE) String mExtraRoomType;

    @InjectView(R.id.layout_header) LinearLayout mLayoutHeader;
    @InjectView(R.id.iv_avatar) ImageView mIvAvatar;
    @InjectView(R.id.tv_name) TextView mTvName;
    @InjectView(R.id.tv_num) TextView mTvNum;
    @InjectView(R.id.iv_tri_header) ImageView mIvTriHeader;
    @InjectView(R.id.layout_description) LinearLayout mLayoutDescription;
    @InjectView(R.id.tv_description) TextView mTvDescription;
    @InjectView(R.id.iv_tri_description) ImageView mIvTriDesription;
    @InjectView(R.id.layout_announcement) LinearLayout mLayoutAnnouncement;
    @InjectView(R.id.tv_announcement) TextView mTvAnnouncement;
    @InjectView(R.id.iv_tri_annoucement) ImageView mIvTriAnnoucement;
    @InjectView(R.id.layout_users) LinearLayout mLayoutUsers;
    @InjectView(R.id.layout_users_apply) LinearLayout mLayoutUsersApply;
    @InjectView(R.id.iv_red) ImageView mIvRed;
    @InjectView(R.id.layout_config) LinearLayout mLayoutConfig;
    @InjectView(R.id.cb_config) CheckBox mCbConfig;
    @InjectView(R.id.layout_invite) LinearLayout mLayoutInvite;
    @InjectView(R.id.tv_invite) TextView mTvInvite;
    @InjectView(R.id.btn_logout) Button mBtnLogout;
    /**
     * The seven slots show avatars of the first seven members, in index order.
     */
    @InjectViews({R.id.iv_image_1, R.id.iv_image_2, R.id.iv_image_3, R.id.iv_image_4, R.id.iv_image_5, R.id.iv_image_6, R.id.iv_image_7})
    List<ImageView> mIvImages;
    @InjectView(R.id.btn_apply) Button mBtnApply;

    private PictureGetter mPictureGetter; //图片选择器
    /**
     * Null until the first successful detail result. The click handlers and applyRoomType read it
     * without a null check.
     */
    private Chat mChat; //聊天室信息
    /**
     * Set when the picture getter returns a path, and read later by the upload-token handler to
     * upload that same file.
     */
    File mAvatarFile = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_setting);
        // Views and extras must both be injected before hideAllViews touches the widgets and
        // before loadChatInfo reads mExtraRoomId.
        ButterKnife.inject(this);
        Dart.inject(this);
        // Registration is needed for onEvent to get ChatInfoChangeEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        setTitle("群设置");

        mPictureGetter = new PictureGetter(this, new PictureGetter.OnPictureGetterListener() {
            @Override
            public void onSuccess(ArrayList<String> list) {
                // Only the first returned path is used, and an empty path is ignored without any
                // message.
                String path = list.get(0);
                if (!TextUtils.isEmpty(path)) {
                    mAvatarFile = new File(path);

                    // The picked file is shown as a preview at once, before it is uploaded; the
                    // placeholder and error images are the launcher icon.
                    Picasso.with(activityContext)
                            .load(mAvatarFile)
                            .placeholder(R.drawable.ic_launcher)
                            .error(R.drawable.ic_launcher)
                            .into(mIvAvatar);

                    //获取Token
                    showLoading(true);
                    // The loading indicator stays on through the token request and the upload, and
                    // is turned off only in the token handler's failure branches or when the
                    // upload completes.
                    getDataAdapter().requestUploadToken();
                }
            }

            @Override
            public void onError(String errorMsg) {
                Hint.showShort(activityContext, errorMsg);
            }
        });

        // The screen starts locked and hidden so nothing can be edited before the room detail
        // arrives and applyRoomType decides what to unlock.
        hideAllViews();

        //获取数据
        loadChatInfo(true);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarding the result lets the picture getter finish a camera or gallery pick and call
        // its onSuccess or onError.
        mPictureGetter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);

        switch (msg.what) {
            case 1079:
                showLoading(false);

                ChatDetailResult result = (ChatDetailResult) msg.obj;
                if (result != null) {
                    if (result.getRet() == 0) {
                        mChat = result.getData();
                        // Once set to the manager type, mExtraRoomType stays so for later reloads,
                        // even if a later result no longer marks the user as admin.
                        if (Boolean.valueOf(mChat.getIsAdmin()))
                            mExtraRoomType = ROOM_TYPE_MANAGER;
                        applyRoomType(mExtraRoomType);
                    } else {
                        Hint.showShort(activityContext, result.getMsg());
                    }
                }
                break;
            case 1093:
                showLoading(false);

                BaseResult result1 = (BaseResult) msg.obj;
                if (result1 != null) {
                    if (result1.getRet() == 0) {
                        Hint.showShort(activityContext, "设置成功");
                    } else {
                        Hint.showShort(activityContext, result1.getMsg());
                    }
                }
                break;
            case 1071:
                // Loading is not turned off on success here, because the upload it starts keeps
                // the indicator on until its completion callback.
                ComResult result2 = (ComResult) msg.obj;
                if (result2 != null) {
                    if (result2.getRet() == 0) {
                        String token = result2.getData().getToken();

                        UploadManager uploadManager = ServerHosts.newUploadManager();
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        // With inJustDecodeBounds set, decodeFile fills outWidth and outHeight
                        // from the file header without loading the pixels.
                        opts.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(mAvatarFile.getPath(), opts);
                        String imageWidth = String.valueOf(opts.outWidth);
                        String imageHeight = String.valueOf(opts.outHeight);
                        // The extension keeps its dot. For "IMG_1.jpg" it is ".jpg"; for "photo",
                        // which has no dot, it is empty.
                        String fileType = mAvatarFile.getName().lastIndexOf(".") < 0 ? "" : mAvatarFile.getName().substring(mAvatarFile.getName().lastIndexOf("."));
                        // For example, uid "42" at millisecond 1500 with ".jpg" gives key
                        // "42-1500.jpg". The timestamp keeps repeated uploads by the same user
                        // from sharing a key.
                        final String objectKey = App.getInstance().getAuthor().getUid() + "-" + String.valueOf(System.currentTimeMillis()) + fileType;
                        uploadManager.put(mAvatarFile, objectKey, token, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo responseInfo, JSONObject jsonObject) {
                                showLoading(false);
                                if (responseInfo.isOK()){
                                    // The stored image URL is the image base URL with the upload
                                    // key appended. The two null arguments leave the other chat
                                    // fields out of this modify call.
                                    getDataAdapter().modifyChatInfo(App.getInstance().getAuthor().getUid(), mExtraRoomId, ServerHosts.imageBaseUrl + objectKey, null, null);
                                } else {
                                    Hint.showShort(activityContext, "头像修改失败：" + responseInfo.error);
                                }
                            }
                        }, null);
                    } else {
                        showLoading(false);
                        Hint.showShort(activityContext, result2.getMsg());
                    }
                } else {
                    showLoading(false);
                }
                break;
            case 1085:
                showLoading(false);

                BaseResult result3 = (BaseResult) msg.obj;
                if (result3 != null) {
                    if (result3.getRet() == 0) {
                        // A successful join request closes the screen, since there is nothing to
                        // manage until the owner approves the request.
                        Hint.showShort(activityContext, "申请成功，请等待群主审核");
                        finish();
                    } else {
                        Hint.showShort(activityContext, result3.getMsg());
                    }
                }
                break;
            case 1091:
                showLoading(false);

                BaseResult result4 = (BaseResult) msg.obj;
                if (result4 != null) {
                    if (result4.getRet() == 0) {
                        Hint.showShort(activityContext, "退群成功");
                        // The ChatLeaveEvent lets other EventBus subscribers react to the
                        // departure before this screen closes.
                        EventBus.getDefault().post(new ChatLeaveEvent());
                        finish();
                    } else {
                        Hint.showShort(activityContext, result4.getMsg());
                    }
                }
                break;
        }
    }

    @OnClick({R.id.layout_header, R.id.layout_description, R.id.layout_announcement, R.id.layout_users, R.id.layout_users_apply})
    void onLayoutsClick(View view) {
        switch (view.getId()) {
            case R.id.layout_header:
                Router.openChatSettingModify(activityContext, mExtraRoomId, "type_title", mChat.getTitle());
                break;
            case R.id.layout_description:
                Router.openChatSettingModify(activityContext, mExtraRoomId, "type_des", mChat.getDes());
                break;
            case R.id.layout_announcement:
                Router.openChatSettingModify(activityContext, mExtraRoomId, "type_announcement", mChat.getAnnouncement());
                break;
            case R.id.layout_users:
                // The null check means a missing admin flag opens the member list in non-manager
                // mode.
                boolean isMgr = mChat.getIsAdmin() != null && Boolean.valueOf(mChat.getIsAdmin());
                Router.openChatUsers(activityContext, mExtraRoomId, isMgr);
                break;
            case R.id.layout_users_apply:
                Router.openChatUserApply(activityContext, mExtraRoomId);
                break;
        }
    }

    @OnClick(R.id.iv_avatar)
    void onIvAvatarClick() {
        mPictureGetter.showPictureDialog(this);
    }

    @OnClick(R.id.cb_config)
    void onCbConfigClick(){
        mCbConfig.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                showLoading(true);
                // The config is sent as "1" when checked and "0" when unchecked.
                getDataAdapter().updateChatMsgConfig(mExtraRoomId, App.getInstance().getAuthor().getUid(), b?"1":"0");
            }
        });
    }

    @OnClick(R.id.tv_invite)
    void onTvInviteClick() {
        Router.openChatInvite(activityContext, mExtraRoomId);
    }

    @OnClick({ R.id.btn_logout, R.id.btn_apply   })
    void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_logout:
                // An admin cannot leave the group. A non-admin must confirm in a dialog before the
                // leave request is sent; cancelling does nothing.
                if (!Boolean.valueOf(mChat.getIsAdmin())) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activityContext);
                    builder.setTitle("提示");
                    builder.setMessage("确定要退出本群？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showLoading(true);
                            getDataAdapter().leaveChat(mExtraRoomId, App.getInstance().getAuthor().getUid());
                        }
                    });
                    builder.setNegativeButton("取消", null);
                    builder.create().show();
                } else {
                    Hint.showShort(activityContext, "管理员不允许退群");
                }
                break;
            case R.id.btn_apply:
                showLoading(true);
                // The join request sends the room id and the current user's uid. Its result
                // arrives in onMessage, where success closes the screen.
                getDataAdapter().applyJoinChat(mExtraRoomId, App.getInstance().getAuthor().getUid());
                break;
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(ChatInfoChangeEvent event) {
        loadChatInfo(false);
    }

    private void loadChatInfo(boolean withDialog) {
        // The boolean controls only whether the loading indicator shows. Either way the detail
        // result comes back to onMessage.
        showLoading(withDialog);
        getDataAdapter().getChatDetail(App.getInstance().getAuthor().getUid(), mExtraRoomId);
    }

    /**
     * This is the most restrictive state. Editing is disabled, the edit arrows are gone, and the
     * config, invite, join and leave sections are hidden until applyRoomType decides which to
     * show.
     */
    private void hideAllViews() {
        mIvAvatar.setEnabled(false);
        mLayoutHeader.setEnabled(false);
        mLayoutDescription.setEnabled(false);
        mLayoutAnnouncement.setEnabled(false);
        mIvTriHeader.setVisibility(View.GONE);
        mIvTriDesription.setVisibility(View.GONE);
        mIvTriAnnoucement.setVisibility(View.GONE);
        mLayoutUsersApply.setVisibility(View.GONE);
        mLayoutConfig.setVisibility(View.GONE);
        mLayoutInvite.setVisibility(View.GONE);
        mBtnApply.setVisibility(View.GONE);
        mBtnLogout.setVisibility(View.GONE);
    }

    private void applyRoomType(String roomType) {
        // The normal and apply branches do not re-enable editing or show the arrows, so only the
        // manager branch unlocks the avatar, title, description and announcement.
        if (roomType.equals(ROOM_TYPE_NORMAL)) {
            mLayoutUsersApply.setVisibility(View.GONE);
            mLayoutConfig.setVisibility(View.VISIBLE);
            mLayoutInvite.setVisibility(View.VISIBLE);
            mBtnApply.setVisibility(View.GONE);
            mBtnLogout.setVisibility(View.VISIBLE);
        } else if (roomType.equals(ROOM_TYPE_MANAGER)) {
            mIvAvatar.setEnabled(true);
            mLayoutHeader.setEnabled(true);
            mLayoutDescription.setEnabled(true);
            mLayoutAnnouncement.setEnabled(true);
            mIvTriHeader.setVisibility(View.VISIBLE);
            mIvTriDesription.setVisibility(View.VISIBLE);
            mIvTriAnnoucement.setVisibility(View.VISIBLE);
            mLayoutUsersApply.setVisibility(View.VISIBLE);
            mLayoutConfig.setVisibility(View.VISIBLE);
            mLayoutInvite.setVisibility(View.VISIBLE);
            mBtnApply.setVisibility(View.GONE);
            mBtnLogout.setVisibility(View.VISIBLE);
        } else if (roomType.equals(ROOM_TYPE_APPLY)) {
            mLayoutUsersApply.setVisibility(View.GONE);
            mLayoutConfig.setVisibility(View.GONE);
            mLayoutInvite.setVisibility(View.GONE);
            mBtnApply.setVisibility(View.VISIBLE);
            mBtnLogout.setVisibility(View.GONE);
        }

        // A group made without an avatar has an empty img, which Picasso refuses.
        if (!TextUtils.isEmpty(mChat.getImg()))
            Picasso.with(activityContext).load(mChat.getImg()).into(mIvAvatar);
        mTvName.setText(mChat.getTitle());
        mTvNum.setText(mChat.getKey());
        mTvDescription.setText(mChat.getDes());
        // An empty announcement shows the fixed "none yet" text instead of a blank field.
        mTvAnnouncement.setText(TextUtils.isEmpty(mChat.getAnnouncement()) ? "暂无公告" : mChat.getAnnouncement());
        // All seven slots are hidden first, and then only as many as there are members are shown.
        // With 3 members, slots 0 to 2 show and 3 to 6 stay hidden. With 10 members, all seven
        // show, so members 8 to 10 are not displayed. A member with an empty head URL gets a
        // visible slot but no image load.
        for (int i = 0; i < 7; i++) {
            mIvImages.get(i).setVisibility(View.GONE);
        }
        for (int i = 0; i < Math.min(mChat.getUsers().size(), 7); i++) {
            mIvImages.get(i).setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mChat.getUsers().get(i).getHead())) {
                Picasso.with(activityContext).load(mChat.getUsers().get(i).getHead()).into(mIvImages.get(i));
            }
        }
        // The red dot appears only for an admin when there are pending reviews. Either way the
        // review state is posted, so other subscribers can update their indicators.
        if (Boolean.valueOf(mChat.getIsAdmin()) && mChat.getHasReviewUsers()) {
            mIvRed.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new ChatReviewChangeEvent(true));
        } else {
            EventBus.getDefault().post(new ChatReviewChangeEvent(false));
            mIvRed.setVisibility(View.GONE);
        }
        // setChecked runs before this listener is attached, so the value loaded from the server
        // does not send an update request through it.
        mCbConfig.setChecked(Boolean.valueOf(mChat.getMsg_config()));
        mCbConfig.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                getDataAdapter().updateChatMsgConfig(mExtraRoomId, App.getInstance().getAuthor().getUid(), b?"1":"0");
            }
        });
    }
}
