/*
 * Lets a user create a group chat for a school: the name field is prefilled from the intent, and
 * tapping the avatar opens a picture picker. A picked picture is shown at once, compressed to at
 * most 300 by 300, and then uploaded with a token requested from the server, after which its CDN
 * URL is kept. Tapping the right-hand "创建" text validates the name and description and sends
 * createChat with the school id and the avatar URL. Server replies arrive in onMessage: what 1071
 * carries the token reply (a ComResult) and 1078 the create reply. A successful create opens the
 * new room and closes this screen.
 */
package com.sylato.personal.chat;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.f2prateek.dart.Dart;
import com.f2prateek.dart.InjectExtra;
import com.sylato.personal.App;
import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.common.Router;
import com.sylato.personal.http.ServerHosts;
import com.sylato.personal.http.api.ChatCreateResult;
import com.sylato.personal.http.api.ComResult;
import com.sylato.personal.utils.Hint;
import com.sylato.personal.utils.SharedUtil;
import com.sylato.personal.utils.image.ImageCompress;
import com.sylato.personal.utils.image.PictureGetter;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

public class RoomNewActivity extends BaseActivity {

    /**
     * These keys must match the strings used by the generated extra injector; both extras are
     * required.
     */
    public static final String EXTRA_SCHOOL_ID = "school_id";
    public static final String EXTRA_NAME = "name";

    @InjectView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @InjectView(R.id.et_name)
    EditText mEtName;
    @InjectView(R.id.et_description)
    EditText mEtDescription;

    @InjectExtra(EXTRA_SCHOOL_ID)
    String mExtraSchoolId;
    @InjectExtra(EXTRA_NAME)
    String mExtraName;

    private PictureGetter pictureGetter;
    /**
     * Null until a picture is picked. After compression it points at the compressed copy, which is
     * the file that gets measured and uploaded.
     */
    File avatarFile = null;
    /**
     * Set only when an upload completes OK. isInputValid turns it into "" only when no picture was
     * picked.
     */
    String avatarUrl;
    /**
     * Pixel dimensions of the uploaded file, as decimal strings taken from the bounds-only decode.
     */
    String avatarWidth;
    String avatarHeight;
    private String roomName;
    private String roomDescription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_new);
        ButterKnife.inject(this);
        // Views and extras must both be injected before the prefill below reads mEtName and
        // mExtraName; a missing extra throws here.
        Dart.inject(this);

        setTitle("新建群");
        updateRightText("创建");
        setRightTextVisible(true);

        // An empty or null name extra leaves the field as the layout defines it.
        if (!TextUtils.isEmpty(mExtraName))
            mEtName.setText(mExtraName);

        pictureGetter = new PictureGetter(this, new PictureGetter.OnPictureGetterListener() {
            @Override
            public void onSuccess(ArrayList<String> paths) {
                // Only the first picked path is used.
                String p = paths.get(0);
                if (!TextUtils.isEmpty(p)) {
                    avatarFile = new File(p);

                    // The original picture is previewed immediately, before compression finishes.
                    Picasso.with(activityContext).load(avatarFile).into(mIvAvatar);

                    ImageCompress ic = new ImageCompress(new ImageCompress.ImageCompressListener() {
                        @Override
                        public void onCompressed(ArrayList<String> paths) {
                            // Replacing avatarFile with the compressed copy means the 1071 upload
                            // sends the smaller file. Loading stays on through the token request.
                            avatarFile = new File(paths.get(0));
                            showLoading(true);
                            getDataAdapter().requestUploadToken();
                        }

                        @Override
                        public void onError(String msg) {
                            showLoading(false);
                            Hint.showShort(activityContext, msg);
                        }
                    });
                    // Caps the compressed output at 300 by 300, in whatever way ImageCompress
                    // interprets those bounds.
                    ic.setMaxSize(300, 300);
                    // Loading stays on until a compress error, a failed token reply or the upload
                    // callback turns it off.
                    showLoading(true);
                    ArrayList<String> strings = new ArrayList<String>();
                    strings.add(avatarFile.getPath());
                    ic.compressImages(activityContext, strings);
                }
            }

            @Override
            public void onError(String msg) {
                Hint.showShort(activityContext, msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result so PictureGetter can handle the result of the picker it launched.
        pictureGetter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        switch (msg.what) {
            case 1071:
                ComResult r1 = (ComResult) msg.obj;
                // Loading is hidden here only on failure. On success it stays on until the upload
                // callback.
                if (r1 == null || r1.getRet() != 0) showLoading(false);
                if (r1 != null) {
                    if (r1.getRet() == 0) {
                        String token = r1.getData().getToken();

                        UploadManager uploadManager = ServerHosts.newUploadManager();

                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        // A bounds-only decode fills outWidth and outHeight without allocating
                        // pixels; a 300x200 file yields "300" and "200".
                        opts.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(avatarFile.getPath(), opts);
                        final String width = String.valueOf(opts.outWidth);
                        final String height = String.valueOf(opts.outHeight);

                        // The extension keeps its dot, so "pic.jpg" gives ".jpg".
                        String ext = avatarFile.getName().substring(avatarFile.getName().lastIndexOf("."));
                        // The storage key is uid, a hyphen, the current millis and the extension,
                        // e.g. uid 42 at time t gives "42-t.jpg". The same key is appended to
                        // cdnBaseUrl on success.
                        final String key = App.getInstance().getAuthor().getUid() + "-" + String.valueOf(System.currentTimeMillis()) + ext;
                        uploadManager.put(avatarFile,
                                key,
                                token,
                                new UpCompletionHandler() {
                                    @Override
                                    public void complete(String k, ResponseInfo info, JSONObject response) {
                                        // complete runs for both outcomes, so the loading
                                        // indicator clears either way.
                                        showLoading(false);
                                        // upload succeeded
                                        if (info.isOK()) {
                                            // The dimensions were captured before the upload
                                            // started, so they describe the uploaded file.
                                            avatarUrl = ServerHosts.cdnBaseUrl + key;
                                            avatarWidth = width;
                                            avatarHeight = height;
                                        } else {
                                            Hint.showShort(activityContext, "上传返回：" + info.error);
                                        }
                                    }
                                },
                                null);
                    } else {
                        Hint.showShort(activityContext, r1.getMsg());
                    }
                }
                break;
            case 1078:
                // Loading is hidden for every 1078 reply, including null.
                showLoading(false);
                ChatCreateResult r = (ChatCreateResult) msg.obj;
                if (r != null) {
                    if (r.getRet() == 0) {
                        // A successful reply with an empty id shows nothing and keeps this screen
                        // open.
                        if (!TextUtils.isEmpty(r.getData().getId())) {
                            Hint.showShort(activityContext, "创建成功");
                            Router.openChatRoom(activityContext,
                                    r.getData().getId(),
                                    r.getData().getTitle());
                            // Finishing after opening the room removes this form from the back
                            // stack.
                            finish();
                        }
                    } else {
                        Hint.showShort(activityContext, r.getMsg());
                    }
                }
                break;
        }
    }

    @Override
    protected void onRightTextClick() {
        super.onRightTextClick();
        // The trimmed values are stored in fields so that validation and the create request see
        // identical strings.
        roomName = mEtName.getText().toString().trim();
        roomDescription = mEtDescription.getText().toString().trim();
        if (isInputValid()) {
            showLoading(true);
            // Sends the uid, the SharedUtil token, the school id, the name, the avatar URL and the
            // description. The reply comes back as message 1078.
            getDataAdapter().createChat(App.getInstance().getAuthor().getUid(),
                    SharedUtil.getInstance(activityContext).getXgToken(),
                    mExtraSchoolId,
                    roomName,
                    avatarUrl,
                    roomDescription);
        }
    }

    @OnClick(R.id.iv_avatar)
    void onIvAvatar() {
        pictureGetter.showPictureDialog(this);
    }

    private boolean isInputValid() {
        boolean ret = true;
        // With no picture picked, the avatar URL is sent as "" rather than null.
        if (avatarFile == null) {
            avatarUrl = "";
        }
        // The name is checked before the description, so only the first missing field's message is
        // shown.
        if (roomName.equals("")) {
            ret = false;
            Hint.showShort(activityContext, "群名称不能为空");
        } else if (roomDescription.equals("")) {
            ret = false;
            Hint.showShort(activityContext, "群描述不能为空");
        }
        return ret;
    }
}
