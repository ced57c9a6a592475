/*
 * Screen for creating a new school. The user picks an avatar, which is compressed and uploaded to
 * Qiniu storage before the form can be submitted. A pick goes from onIvAvatar through
 * PictureGetter and ImageCompress to a token request answered by message 1071, and then to an
 * UploadManager put whose callback stores avatarUrl and the measured size. The right-hand title
 * text validates avatarUrl, name and description and then calls createSchool. Message 1073 brings
 * the result, and on success with an id it opens the school's detail page and closes this screen.
 * avatarFile and avatarUrl hold the state shared by these asynchronous steps.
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
import com.sylato.personal.http.api.ComResult;
import com.sylato.personal.http.api.SchoolCreateResult;
import com.sylato.personal.utils.Hint;
import com.sylato.personal.utils.image.ImageCompress;
import com.sylato.personal.utils.image.PictureGetter;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

/**
 * 新建帮页面，
 */
public class SchoolNewActivity extends BaseActivity {

    public static final String EXTRA_NAME = "name";

    /**
     * Dart.inject fills this in onCreate. The extra is required, so starting the screen without
     * "name" throws before the screen is set up.
     */
    @InjectExtra(EXTRA_NAME)  String mExtraName;

    @InjectView(R.id.iv_avatar)	      ImageView mIvAvatar;
    @InjectView(R.id.et_name)         EditText mEtName;
    @InjectView(R.id.et_description)  EditText mEtDescription;

	/**
	 * Points first at the picked original, then at the compressed copy. Message 1071 reads it for
	 * the upload, so it must be set before the token is requested.
	 */
	File avatarFile = null;
	/**
	 * Only a successful upload sets this. validateInput refuses to submit while it is empty, and
	 * createSchool receives it as the avatar.
	 */
	String avatarUrl;
	/**
	 * Pixel width and height of the uploaded file as decimal strings, stored together with
	 * avatarUrl.
	 */
	String imageWidth;
	String imageHeight;
    private PictureGetter pictureGetter;
    private String schoolName;
    private String schoolDescription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_new);
        // Views are bound before mEtName is prefilled below; without the binding that call would
        // hit a null field.
        ButterKnife.inject(this);
        Dart.inject(this);

		setTitle("新建帮");
        updateRightText("创建");
        setRightTextVisible(true);

		// Only a non-empty extra replaces the field's text.
		if(!TextUtils.isEmpty(mExtraName)) mEtName.setText(mExtraName);

        pictureGetter = new PictureGetter(this, new PictureGetter.OnPictureGetterListener() {
            @Override
            public void onSuccess(ArrayList<String> paths) {
                // Only the first returned path is used. An empty path skips both compression and
                // upload.
                String fPath = paths.get(0);
                if (!TextUtils.isEmpty(fPath)) {
                    avatarFile = new File(fPath);
                    // Shows the uncompressed original right away, before compression finishes.
                    Picasso.with(activityContext).load(avatarFile).into(mIvAvatar);

                    ImageCompress imgCompress = new ImageCompress(new ImageCompress.ImageCompressListener() {
                        @Override
                        public void onCompressed(ArrayList<String> images) {
                            // Swaps in the compressed output, so the upload sends that file
                            // instead of the original.
                            avatarFile = new File(images.get(0));

                            showLoading(true);
                            // Requests the upload token. The reply comes to onMessage as code
                            // 1071, which continues the upload.
                            getDataAdapter().requestUploadToken();

                        }

                        @Override
                        public void onError(String error) {
                            showLoading(false);
                            Hint.showShort(activityContext, error);
                        }
                    });
                    // Gives ImageCompress a 300 by 300 limit.
                    imgCompress.setMaxSize(300, 300);

                    // The loading indicator stays up through compression, the token request and
                    // the upload. Each failure branch on that path hides it again, and so does the
                    // upload callback.
                    showLoading(true);
                    ArrayList<String> list = new ArrayList<String>(); list.add(avatarFile.getPath());
                    imgCompress.compressImages(activityContext, list);
                }
            }

            @Override
            public void onError(String message) {
                Hint.showShort(activityContext, message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes each result on to PictureGetter, so a picker started by showPictureDialog can
        // report back through the listener set in onCreate.
        pictureGetter.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onMessage(Message message) {
        super.onMessage(message);
        switch (message.what) {

            // Token reply. ret 0 starts the upload. Any other ret, or a null result, hides the
            // loading indicator.
            case 1071:
                ComResult result = (ComResult) message.obj;
                if(result != null){
                    if(result.getRet() == 0) {
                        final String upToken = result.getData().getToken();

                        UploadManager uploadManager = ServerHosts.newUploadManager();

                        BitmapFactory.Options opt = new BitmapFactory.Options();
                        // Decodes only the image header to get its size, so no bitmap is
                        // allocated.
                        opt.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(avatarFile.getPath(), opt);

                        final String widthText = String.valueOf(opt.outWidth);
                        final String heightText = String.valueOf(opt.outHeight);

                        String fName = avatarFile.getName();
                        // Keeps the extension with its dot; for example "a1b2.jpg" gives ".jpg".
                        String suffix = fName.substring(fName.lastIndexOf("."));
                        // The storage key is the uid, a hyphen, the current epoch milliseconds and
                        // the extension, for example "42-<millis>.jpg".
                        final String fileName = App.getInstance().getAuthor().getUid()+"-" + String.valueOf(System.currentTimeMillis()) + suffix;
                        uploadManager.put(avatarFile, fileName, upToken, new UpCompletionHandler() {
                            @Override
                            public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                                showLoading(false);
                                if (responseInfo.isOK()) {
                                    // The public URL is the image base plus the same key. It is
                                    // stored only in this success branch, and until then
                                    // validateInput blocks submission.
                                    avatarUrl = ServerHosts.imageBaseUrl + fileName;
                                    imageWidth = widthText;
                                    imageHeight = heightText;
                                } else {
                                    Hint.showShort(activityContext, "图片上传失败：" + responseInfo.error);
                                }
                            }
                        }, null);
                    }else{
                        showLoading(false);
                        Hint.showShort(activityContext, result.getMsg());
                    }
                }else{
                    showLoading(false);
                }
                break;

            // Create reply. The loading indicator is hidden first. Only ret 0 with a non-empty id
            // leaves the screen; ret 0 with an empty id changes nothing on the screen.
            case 1073:
                showLoading(false);
                SchoolCreateResult r = (SchoolCreateResult) message.obj;
                if(r != null){
                    if(r.getRet() == 0) {
                        if(!TextUtils.isEmpty(r.getData().getId())){
                            Hint.showShort(activityContext, "创建成功");
                            // Opens the new school's detail for the current user, and then finish
                            // closes this form.
                            Router.openSchoolDetail(activityContext, App.getInstance().getAuthor().getUid(), r.getData().getId());
                            finish();
                        }
                    }else{
                        Hint.showShort(activityContext, r.getMsg());
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRightTextClick() {
        super.onRightTextClick();

        // The trimmed values are kept in fields because validateInput reads them from there, not
        // from the views.
        schoolName = mEtName.getText().toString().trim();
        schoolDescription = mEtDescription.getText().toString().trim();

        if(validateInput()){
            showLoading(true);
            // Sends the uploaded avatarUrl. The reply comes back as message 1073.
            getDataAdapter().createSchool(App.getInstance().getAuthor().getUid(), schoolName, avatarUrl, schoolDescription);
        }
    }


    @OnClick(R.id.iv_avatar)
    void onIvAvatar(){
        pictureGetter.showPictureDialog(this);
    }

    /**
     * Checks the avatar, then the name, then the description, and shows a hint only for the first
     * one that fails. For example, with no avatar and an empty name the user sees only the avatar
     * hint.
     */
    private boolean validateInput(){
        boolean isOk = false;
        if(TextUtils.isEmpty(avatarUrl)){
            Hint.showShort(activityContext, "请上传帮头像");
        }else if(schoolName.equals("")){
            Hint.showShort(activityContext, "帮名称不能为空");
        }else if(schoolDescription.equals("")){
            Hint.showShort(activityContext, "帮描述不能为空");
        }else{
            isOk = true;
        }
        return isOk;
    }
}
