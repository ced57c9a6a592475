/*
 * Builds TopicComment objects from a Parcel for its CREATOR field by calling the package-private
 * Parcel constructor, and allocates typed arrays.
 */
package com.sylato.personal.http.api;

import android.os.Parcel;
import android.os.Parcelable;

final class TopicCommentCreator implements Parcelable.Creator<TopicComment> {
    @Override
    public TopicComment createFromParcel(Parcel parcel) {
        return new TopicComment(parcel);
    }

    @Override
    public TopicComment[] newArray(int i) {
        return new TopicComment[i];
    }
}
