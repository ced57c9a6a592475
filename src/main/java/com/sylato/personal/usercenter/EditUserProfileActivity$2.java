package com.sylato.personal.usercenter;

import com.sylato.personal.utils.Hint;
import com.sylato.personal.utils.image.ImageCompress;

import java.io.File;
import java.util.ArrayList;

/**
 * Carries the values that saveProfile has already checked, so saving can run once compression
 * ends.
 */
class EditUserProfileActivity$2 implements ImageCompress.ImageCompressListener {
    @Override
    public void onCompressed(
            ArrayList<String> images
    ) {

        // Only the first compressed image is used. avatarFile then points to the compressed copy,
        // and that copy is what the success handler later deletes from the cache.
        String path = images.get(0);
        activity.avatarFile = new File(path);
        activity.getDataAdapter()
                .saveUserProfile(activity.avatarFile, name, skin, age, gender, phone,
                        address);
    }

    @Override
    public void onError(
            String err
    ) {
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
    EditUserProfileActivity$2(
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
