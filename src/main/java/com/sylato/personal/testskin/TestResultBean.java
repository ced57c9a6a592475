/*
 * Holds one skin test result — id, image file path, per-dimension scores, an overall score, name,
 * tags, note and a flag — and lets it be passed between Android components as a Parcelable. The
 * parcel constructor reads fields in exactly the order writeToParcel writes them. Any field added
 * or moved must change both sides together, or later fields will be read from the wrong position.
 * isValid reports whether the result still points at an existing file and has scores.
 */
package com.sylato.personal.testskin;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;

public class TestResultBean implements  Parcelable{

    /**
     * Set only by a constructor, so a result keeps its id for its whole life.
     */
    private final String id;
    private String filePath = null;
    private boolean flag = false;
    private float [] scores;
    private float score;
    private String name;
    private String[] tags;
    private String note;

    /**
     * Used by Android to rebuild instances from a Parcel, and to allocate arrays of them.
     */
    public static final Creator<TestResultBean> CREATOR = new Creator<TestResultBean>() {
        @Override
        public TestResultBean createFromParcel(Parcel source) {
            return new TestResultBean(source);
        }

        @Override
        public TestResultBean[] newArray(int size) {
            return new TestResultBean[size];
        }
    };

    private TestResultBean(Parcel in) {
        id = in.readString();
        filePath = in.readString();
        // Pairs with writeFloatArray. A null scores array is restored as null, which keeps isValid
        // false after the round trip.
        scores = in.createFloatArray();
        name = in.readString();
        score = in.readFloat();
        tags = in.createStringArray();
        note = in.readString();
        // The flag travels as one byte: 1 for true, 0 for false.
        flag = in.readByte() != 0;
    }

    public TestResultBean(String id) {
        this.id = id;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public float getScore() {
        return this.score;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public float [] getScores() {
        return scores;
    }

    public void setScores(float[] scores) {
        this.scores = scores;
    }


    public boolean isValid() {
        // Checks that the path is non-empty before building a File from it, then that the file
        // exists on disk, then that scores is set. A result whose image was deleted becomes
        // invalid even though its fields are unchanged.
        return !TextUtils.isEmpty(filePath) && new File(filePath).exists() && scores != null;
    }


    public String getId() {
        return id;
    }

    public  String getFilePath(){
        return filePath;
    }


    public void setFilePath(String fileName) {
        this.filePath = fileName;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public String[] getTags() {
        return tags;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNote() {
        return this.note;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here must match the parcel constructor field for field: id, filePath, scores,
        // name, score, tags, note, flag.
        dest.writeString(id);
        dest.writeString(filePath);
        dest.writeFloatArray(scores);
        dest.writeString(name);
        dest.writeFloat(score);
        dest.writeStringArray(tags);
        dest.writeString(note);
        dest.writeByte((byte) (flag ? 1 : 0));
    }
}
