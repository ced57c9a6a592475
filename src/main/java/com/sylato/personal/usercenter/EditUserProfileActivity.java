/*
 * Lets the signed-in user view and edit their profile: populateProfile fills the form from the
 * author held by App, the click handlers keep one choice selected in each of the sex, age and skin
 * groups, and saveProfile validates the form before sending it through the data adapter. A picked
 * avatar arrives through PictureListener into the shared avatarFile field, and when that file
 * exists saveProfile compresses it first, leaving CompressListener to send the profile once
 * compression finishes. Replies return through onMessage keyed by message code: one handles the
 * save result, one uploads avatarFile with a returned token, one closes the screen. The static
 * listener classes reach the activity only through the reference they are given.
 */
package com.sylato.personal.usercenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.sylato.personal.App;
import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.http.ServerHosts;
import com.sylato.personal.http.api.Author;
import com.sylato.personal.http.api.BaseResult;
import com.sylato.personal.http.api.ComResult;
import com.sylato.personal.utils.CommonUtils;
import com.sylato.personal.utils.DirectoryUtils;
import com.sylato.personal.utils.Hint;
import com.sylato.personal.utils.PicConfig;
import com.sylato.personal.utils.image.ImageCompress;
import com.sylato.personal.utils.image.PictureGetter;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

/**
 * 编辑个人信息
 */
public class EditUserProfileActivity extends BaseActivity{

    /**
     * These view fields are filled by the view-injector class's inject and set to null again by
     * its reset.
     */
    @InjectView(R.id.iv_avatar)
    CircleImageView mIvAvatar;
    @InjectView(R.id.ed_name)
    EditText mEdName;
    @InjectView(R.id.tv_male)
    TextView mTvMale;
    @InjectView(R.id.tv_female)
    TextView mTvFemale;
    @InjectView(R.id.ed_address)
    EditText mEdAddress;
    @InjectView(R.id.ed_phone_number)
    EditText mPhoneNum;

    /**
     * Ordered tv_age_1 to tv_age_6; each entry's text is both what is matched against the author's
     * age and what saveProfile sends.
     */
    @InjectViews({R.id.tv_age_1, R.id.tv_age_2, R.id.tv_age_3, R.id.tv_age_4, R.id.tv_age_5,
            R.id.tv_age_6})
    List<TextView> ageViews;

    /**
     * Ordered tv_skin_1 to tv_skin_5; the selected entry's text is what saveProfile sends as skin.
     */
    @InjectViews({R.id.tv_skin_1, R.id.tv_skin_2, R.id.tv_skin_3, R.id.tv_skin_4, R.id.tv_skin_5})
    List<TextView> skinViews;

    private PictureGetter pictureGetter;
    /**
     * Set by PictureListener to the picked image and replaced by CompressListener with the
     * compressed copy; saveProfile and onMessage read it, and it stays null when no picture was
     * picked.
     */
    File avatarFile = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_profile);
        // Injection must follow setContentView so the views exist, and precede populateProfile,
        // which reads the injected fields and lists.
        ButterKnife.inject(EditUserProfileActivity.this);
        setTitle(R.string.title_activity_edit_user_data);
        updateRightText("保存");
        populateProfile();
        // 实例化图片获取工具类
        pictureGetter = new PictureGetter(this, new PictureListener(this));
    }

    /**
     * Copies the App author into the form; the avatar is loaded only when the head URL is
     * non-empty, so an empty one leaves the layout's own image in place.
     */
    private void populateProfile() {
        Author author = App.getInstance().getAuthor();
        if (!TextUtils.isEmpty(author.getHead())) {
            int size = PicConfig.getDefaultSize();
            // Resized to a square of PicConfig's default size and center-cropped, so a non-square
            // image is trimmed to fill the circle rather than stretched.
            Picasso.with(EditUserProfileActivity.this).load(author.getHead()).resize(size, size).centerCrop()
                    .into(mIvAvatar);
        }
        mEdName.setText(author.getNick());

        // Selecting through onAgeClick also clears the other age views; an age matching no view's
        // text leaves all six unselected, and saveProfile then refuses to save until one is
        // picked.
        for (TextView tv : ageViews) {
            if (tv.getText().toString().equals(author.getAge())) {
                onAgeClick(tv);
                break;
            }
        }
        // No break here, but each onSkinClick call clears the others, so if two skin views shared
        // the author's text the later one would end up selected.
        for (TextView sv : skinViews) {
            if (sv.getText().toString().equals(author.getSkin())) {
                onSkinClick(sv);
            }
        }
        // 未设置性别时默认选中女
        boolean isFemale = true;
        // Only the exact string m selects male; null, f or any other value keeps female, so a
        // gender of "M" shows female.
        if (author.getGender() != null) {
            isFemale = !author.getGender().equals("m");
        }
        mTvFemale.setSelected(isFemale);
        mTvMale.setSelected(!isFemale);
        mEdAddress.setText(author.getAddress());
        mPhoneNum.setText(author.getPhone());
    }

    @Override
    protected void onRightIconClick() {
        // The right icon and the right text, which onCreate sets to save, both lead to the same
        // save path.
        saveProfile();
    }

    @Override
    protected void onRightTextClick() {
        saveProfile();
    }

    @Override
    public void finish() {
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the name field's window token to hide the soft keyboard before the activity
        // finishes.
        imm.hideSoftInputFromWindow(mEdName.getWindowToken(), 0);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of activities started for the picture are handed to pictureGetter here; it must
        // already be set, which onCreate does.
        pictureGetter.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.tv_skin_1, R.id.tv_skin_2, R.id.tv_skin_3, R.id.tv_skin_4, R.id.tv_skin_5})
    protected void onSkinClick(View view) {
        // Radio-style selection by reference: exactly the clicked view ends up selected, and a
        // view not in the list would clear all five.
        for (TextView tv : skinViews) {
            if (tv == view) {
                tv.setSelected(true);
            } else {
                tv.setSelected(false);
            }
        }
    }

    @OnClick({R.id.tv_age_1, R.id.tv_age_2, R.id.tv_age_3, R.id.tv_age_4, R.id.tv_age_5,
            R.id.tv_age_6})
    protected void onAgeClick(View view) {
        // Same rule for ages: only the clicked one of the six stays selected.
        for (TextView tv : ageViews) {
            if (tv == view) {
                tv.setSelected(true);
            } else {
                tv.setSelected(false);
            }
        }
    }

    @OnClick(R.id.iv_avatar)
    public void onAvatarClick() {
        pictureGetter.showPictureDialog(this);
    }

    /**
     * 保存个人资料
     */
    private void saveProfile() {
        // Clears an earlier error so a now-valid name does not keep the old message.
        mEdName.setError(null);
        // Checks run in the order name, skin, age, phone, and the first failure reports and
        // returns, so nothing is sent until all pass.
        String name = mEdName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            mEdName.setError("昵称不能为空");
            return;
        }

        // 肤质
        String skin = null;
        for (TextView tv : skinViews) {
            if (tv.isSelected()) {
                skin = tv.getText().toString();
                break;
            }
        }
        // isEmpty covers both no selected view and a selected view whose text is empty.
        if (TextUtils.isEmpty(skin)) {
            Hint.showShort(this, "你还未选择肤质");
            return;
        }
        // 年龄
        String age = null;
        for (TextView tv : ageViews) {
            if (tv.isSelected()) {
                age = tv.getText().toString();
                break;
            }
        }
        if (TextUtils.isEmpty(age)) {
            Hint.showShort(this, "你还未选择年龄");
            return;
        }

        // Anything other than a selected male view is sent as f.
        String gender = mTvMale.isSelected() ? "m" : "f";
        String phone = mPhoneNum.getText().toString();
        // Phone is optional: an empty field passes, and only a non-empty value must satisfy
        // CommonUtils.isValidPhoneNumber.
        if (!TextUtils.isEmpty(phone) && !CommonUtils.isValidPhoneNumber(phone)) {
            Hint.showShort(this, "请输入正确的手机号");
            return;
        }

        String address = mEdAddress.getText().toString();

        // With an existing avatar file the save waits for compression, after which
        // CompressListener makes the same saveUserProfile call with the compressed file; otherwise
        // the save is sent at once, with avatarFile null or naming a missing file.
        if (avatarFile != null && avatarFile.exists()) {
            ImageCompress compress = new ImageCompress(
                    new CompressListener(this, name, skin, age, gender, phone, address));
            // Caps the compressed image at 300 by 300; the loading shown next is hidden by the
            // save reply in onMessage or by CompressListener.onError.
            compress.setMaxSize(300,300);
            showLoading(true);
            ArrayList<String> files = new ArrayList<>();
            files.add(avatarFile.getPath());
            compress.compressImages(EditUserProfileActivity.this,files);
        } else {
            getDataAdapter().saveUserProfile(avatarFile, name, skin, age, gender, phone, address);
        }
    }

    @OnClick({R.id.tv_male, R.id.tv_female})
    void onSexClick(View view) {
        // Any view other than tv_female, tv_male included, selects male.
        boolean isFemale = view.getId() == R.id.tv_female;
        mTvFemale.setSelected(isFemale);
        mTvMale.setSelected(!isFemale);
    }

    @Override
    public void onMessage(Message message) {
        // message.obj must hold the type each case casts it to; a null object makes the first two
        // cases do nothing beyond hiding loading.
        switch (message.what) {
            case 1019: {
                showLoading(false);
                BaseResult retInfo = (BaseResult) message.obj;
                if (retInfo != null) {
                    // Ret 0 is success; any other value shows the server's message and leaves the
                    // form open.
                    if (retInfo.getRet() == 0) {
                        try {
                            // Loading, hidden on entry to this case, is shown again before
                            // refreshAuthorInfo is requested; case 1034 hides it and finishes the
                            // activity.
                            showLoading(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        getDataAdapter().refreshAuthorInfo(this);
                        // 删除缓存头像图片
                        if (avatarFile != null && avatarFile.exists() && avatarFile.getPath()
                                .startsWith(DirectoryUtils.getExternalCachePath(this))) {
                            avatarFile.delete();
                        }
                    } else {
                        Hint.showShort(this, retInfo.getMsg());
                    }
                }
                break;
            }
            case 1071: {
                ComResult result = (ComResult) message.obj;
                if (result != null) {
                    if (result.getRet() == 0) {
                        // The token from the reply authorizes the UploadManager.put call below.
                        String uptoken = result.getData().getToken();

                        UploadManager uploadManager = ServerHosts.newUploadManager();
                        try {
                            FileInputStream fis = new FileInputStream(avatarFile.getPath());
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        // inJustDecodeBounds fills only the image's height and width into options
                        // for the log line, without decoding pixels.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(avatarFile.getPath(),options) ;
                        Log.i("Test","文件height="+options.outHeight+";weight"+options.outWidth);

                        // The upload key is the current time in milliseconds plus the file's
                        // extension, dot included: a file a.jpg uploaded at time 12345 gets key
                        // 12345.jpg.
                        String suffix = avatarFile.getName().substring(avatarFile.getName().lastIndexOf("."));

                        // The null argument leaves the upload options unset; UploadCompletion
                        // hides loading and reports the outcome.
                        uploadManager.put(avatarFile,System.currentTimeMillis()+suffix, uptoken,
                                new UploadCompletion(this), null);

                    } else {
                        Hint.showShort(EditUserProfileActivity.this, result.getMsg());
                    }
                }
                break;
            }
            case 1034: {
                // Hides loading, then finish also hides the soft keyboard.
                showLoading(false);
                finish();
                break;
            }

        }
    }

    /**
     * Only the first picture of the result is used; an empty path is ignored and leaves avatarFile
     * as it was.
     */
    static class PictureListener implements PictureGetter.OnPictureGetterListener {
        @Override
        public void onSuccess(
                ArrayList<String> pictures
        ) {
            // 处理得到的图片集合
            String picPath = pictures.get(0);
            if (!TextUtils.isEmpty(picPath)) {
                activity.avatarFile = new File(picPath);
                int size = PicConfig.getDefaultSize();
                // Previews the local file with the same square size and crop as the avatar loaded
                // in populateProfile.
                Picasso.with(activity).load(activity.avatarFile).resize(size, size).centerCrop()
                        .into(activity.mIvAvatar);
            }
        }

        @Override
        public void onError(
                String errorMsg
        ) {
            // A failure only shows its message; avatarFile and the preview stay unchanged.
            Hint.showShort(activity, errorMsg);
        }

        final EditUserProfileActivity activity;
        PictureListener(EditUserProfileActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Carries the form values already validated by saveProfile so the save can be sent once
     * compression is done.
     */
    static class CompressListener implements ImageCompress.ImageCompressListener {
        @Override
        public void onCompressed(
                ArrayList<String> images
        ) {

            String path = images.get(0);
            // Replacing avatarFile matters: the save reply in onMessage may delete this compressed
            // file, and the upload case sends it.
            activity.avatarFile = new File(path);
            activity.getDataAdapter()
                    .saveUserProfile(activity.avatarFile, name, skin, age, gender, phone,
                            address);
        }

        @Override
        public void onError(
                String err
        ) {
            // Hides the loading that saveProfile showed and reports the error; the profile is not
            // saved.
            activity.showLoading(false);
            Hint.showShort(activity, err);
        }
        final String name;
        final String skin;
        final String age;
        final String gender;
        final String phone;
        final String address;

        final EditUserProfileActivity activity;
        CompressListener(
                EditUserProfileActivity activity, final String name, final String skin, final String age, final String gender,
                final String phone, final String address
        ) {
            this.activity = activity;
            this.name = name;
            this.skin = skin;
            this.age = age;
            this.gender = gender;
            this.phone = phone;
            this.address = address;
        }
    }

    static class UploadCompletion implements UpCompletionHandler {
        @Override
        public void complete(
                String key, ResponseInfo info, JSONObject response
        ) {
            activity.showLoading(false);
            // Shows a success hint when info.isOK, otherwise info's error text.
            if (info.isOK()) {
                Hint.showShort(activity, "上传成功");
            } else {
                Hint.showShort(activity, "上传返回：" + info.error);
            }
        }

        final EditUserProfileActivity activity;
        UploadCompletion(EditUserProfileActivity activity) {
            this.activity = activity;
        }
    }
}
