/*
 * Holds an image's width and height as Gson-mapped fields and carries them through an Android
 * Parcel. writeToParcel writes width then height, and CREATOR reads them back in that same order
 * into a fresh instance, so the two must always change together.
 */
package com.sylato.personal.http.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * Pixel size of a comment image, built by ImageInfoTypeAdapter and carried inside TopicComment's
 * Parcel.
 */
public class ImageInfoData implements Parcelable {

    @Expose
    private int width;
    @Expose
    private int height;

    public static final Creator<ImageInfoData> CREATOR = new Creator<ImageInfoData>() {
        @Override
        public ImageInfoData createFromParcel(Parcel parcel) {
            ImageInfoData imageInfo = new ImageInfoData();
            // Reads must follow writeToParcel's order, width first and then height; swapping
            // either side silently transposes the size.
            imageInfo.width = parcel.readInt();
            imageInfo.height = parcel.readInt();
            return imageInfo;
        }

        @Override
        public ImageInfoData[] newArray(int size) {
            return new ImageInfoData[size];
        }
    };

    public ImageInfoData() {
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(width);
        parcel.writeInt(height);
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
