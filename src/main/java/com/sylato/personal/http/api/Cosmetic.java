/*
 * Holds a cosmetic's summary and passes it between screens through Parcel. A Parcel stores values
 * by position with no names, so writeToParcel and the Parcel constructor must keep the same field
 * order and types. Android rebuilds the object through CREATOR. The no-argument constructor leaves
 * the fields at their defaults, ready for setters or parsing.
 */
package com.sylato.personal.http.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Built by CosmeticTypeAdapter from JSON and passed between screens as a Parcelable.
 */
public class Cosmetic implements Parcelable {

    @Expose
    private int id;
    @Expose
    private String name;
    @Expose
    private String icon;
    @Expose
    private String price;
    @Expose
    private int score;
    @Expose
    private String effect;
    /**
     * The JSON key is comment_num; SerializedName maps it onto the camel-case field.
     */
    @Expose@SerializedName(value = "comment_num")
    private int commentNum;

    /**
     * Android finds this field by its name when unparcelling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<Cosmetic> CREATOR = new Creator<Cosmetic>() {
        @Override
        public Cosmetic createFromParcel(Parcel parcel) {
            return new Cosmetic(parcel);
        }

        @Override
        public Cosmetic[] newArray(int size) {
            return new Cosmetic[size];
        }
    };

    public Cosmetic() {
    }

    /**
     * Reads fields in the order writeToParcel writes them.
     */
    Cosmetic(Parcel parcel) {
        // A mismatch in order, such as reading score before price, would shift every later value
        // and break the read.
        id = parcel.readInt();
        name = parcel.readString();
        icon = parcel.readString();
        price = parcel.readString();
        score = parcel.readInt();
        effect = parcel.readString();
        commentNum = parcel.readInt();
    }

    @Override
    public int describeContents() {
        // 0, because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Strings may be null here; writeString and readString carry null through as null.
        parcel.writeInt(id);
        parcel.writeString(name);
        parcel.writeString(icon);
        parcel.writeString(price);
        parcel.writeInt(score);
        parcel.writeString(effect);
        parcel.writeInt(commentNum);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getEffect() {
        return effect;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }
}
