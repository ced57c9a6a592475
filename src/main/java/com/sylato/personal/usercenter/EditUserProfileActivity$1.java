package com.sylato.personal.usercenter;

import android.text.TextUtils;

import com.sylato.personal.utils.Hint;
import com.sylato.personal.utils.PicConfig;
import com.sylato.personal.utils.image.PictureGetter;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * Receives pictures from PictureGetter and shows the chosen one as the avatar.
 */
class EditUserProfileActivity$1 implements PictureGetter.OnPictureGetterListener {
    @Override
    public void onSuccess(
            ArrayList<String> pictures
    ) {
        // 处理得到的图片集合
        String picPath = pictures.get(0);
        if (!TextUtils.isEmpty(picPath)) {
            activity.avatarFile = new File(picPath);
            int size = PicConfig.getDefaultSize();
            Picasso.with(activity).load(activity.avatarFile).resize(size, size).centerCrop()
                    .into(activity.mIvAvatar);
        }
    }

    @Override
    public void onError(
            String errorMsg
    ) {
        Hint.showShort(activity, errorMsg);
    }

    final EditUserProfileActivity activity;
    EditUserProfileActivity$1(EditUserProfileActivity activity) {
        this.activity = activity;
    }
}
