/*
 * Holds one topic comment read by Gson from JSON, with nested replies in comments, and carries it
 * between Android components as a Parcelable. Praise has a server value (praised, praise) and a
 * local override, fixPraised, which getPraised and getPraise copy from praised on first use and
 * setFixPraised replaces, so the shown count follows local toggles. writeToParcel and the Parcel
 * constructor, reached through CREATOR, must handle the same fields in the same order.
 */
package com.sylato.personal.http.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TopicComment implements Parcelable{
    @Expose
    private String title;
    @Expose
    private String visits;
    @Expose
    private String posts;
    @Expose
    private boolean isFans;

    @Expose
    private String id;
    @Expose
    @SerializedName(value = "topic_id")
    private String topicId;
    @Expose
    private String content;
    @Expose
    private Date time;
    @Expose
    private ArrayList<String> img = new ArrayList<String>();
    @Expose
    private ArrayList<String> thumbnail = new ArrayList<String>();
    @Expose
    private Cosmetic cosmetic;
    @Expose
    private Author author;
    @Expose
    private Boolean next;
    @Expose
    private int praise;
    @Expose
    private Boolean praised;
    @Expose
    @SerializedName(value = "reply_to")
    private Author replyTo;
    @Expose
    private String rpid;
    @Expose
    private ImageInfoData imgInfo;
    @Expose
    private boolean isCollect;


    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

    private Boolean fixPraised;
    /**
     * Nested replies; writeToParcel leaves this out, so a copy rebuilt from a Parcel keeps only
     * the empty initial list.
     */
    @Expose
    private List<TopicComment> comments = new ArrayList<TopicComment>();

    public ImageInfoData getImgInfo() {
        return imgInfo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getTime() {
        return time;
    }

    public ArrayList<String> getImg() {
        return img;
    }

    public ArrayList<String> getThumbnail() {
        return thumbnail;
    }

    public Cosmetic getCosmetic() {
        return cosmetic;
    }

    public void setCosmetic(Cosmetic cosmetic) {
        this.cosmetic = cosmetic;
    }

    public Author getAuthor() {
        return author;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public Boolean getNext() {
        return next;
    }

    public void setNext(Boolean next) {
        this.next = next;
    }

    // Adjusts the server praise count by the locally toggled praise state
    public int getPraise() {
        // The first call records the server state as the local state, so no adjustment applies
        // yet.
        if (fixPraised == null) {
            fixPraised = praised;
            return praise;
        }
        // Only a mismatch between server and local state moves the count, clamped at zero: with
        // praise 5 and praised true, setFixPraised(false) gives 4; with praised false,
        // setFixPraised(true) gives 6.
        return praised && !fixPraised ? Math.max(0, praise - 1) : (!praised && fixPraised ? Math.max(0, praise + 1) : praise);
    }

    /**
     * Returns the local state, seeding it from the server value on first use, so it agrees with
     * the adjustment in getPraise.
     */
    public Boolean getPraised() {
        if (fixPraised == null) {
            fixPraised = praised;
        }
        return fixPraised;
    }

    public void setFixPraised(boolean isPraised) {
        this.fixPraised = isPraised;
    }

    public List<TopicComment> getComments() {
        return comments;
    }

    public void setComments(List<TopicComment> comments) {
        this.comments = comments;
    }

    public Author getReplyTo() {
        return replyTo;
    }

    public String getRpid() {
        return rpid;
    }

    public void setRpid(String rpid) {
        this.rpid = rpid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVisits() {
        return visits;
    }

    public void setVisits(String visits) {
        this.visits = visits;
    }

    public String getPosts() {
        return posts;
    }

    public void setPosts(String posts) {
        this.posts = posts;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public boolean getIsFans() {
        return isFans;
    }

    public void setIsFans(boolean isFans) {
        this.isFans = isFans;
    }

    /**
     * Android looks up this public static field to rebuild instances from a Parcel.
     */
    public static final Creator<TopicComment> CREATOR = new TopicCommentCreator();

    /**
     * Gson can create instances through this constructor, so the field initializers, such as the
     * empty lists, run before keys are filled in.
     */
    public TopicComment() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field on one
     * side only shifts every later read.
     */
    TopicComment(Parcel parcel) {
        title = parcel.readString();
        visits = parcel.readString();
        posts = parcel.readString();
        isFans = parcel.readByte() != 0;

        id = parcel.readString();
        topicId = parcel.readString();
        content = parcel.readString();

        long tempTime = parcel.readLong();
        // -1 is the marker writeToParcel uses for a null time.
        time = tempTime == -1 ? null : new Date(tempTime);
        img = (ArrayList<String>) parcel.readSerializable();
        thumbnail = (ArrayList<String>) parcel.readSerializable();
        cosmetic = parcel.readParcelable(Cosmetic.class.getClassLoader());

        author = (Author) parcel.readSerializable();
        next = (Boolean) parcel.readValue(Boolean.class.getClassLoader());

        praise = parcel.readInt();
        praised = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
        fixPraised = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
        replyTo = (Author) parcel.readSerializable();
        rpid = parcel.readString();
        imgInfo = parcel.readParcelable(ImageInfoData.class.getClassLoader());
       isCollect=parcel.readByte()!=0;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order defines the Parcel layout the constructor expects; comments, activeType
        // and activeLink are not written.
        parcel.writeString(title);
        parcel.writeString(visits);
        parcel.writeString(posts);
        parcel.writeByte((byte) (isFans ? 1 : 0));

        parcel.writeString(id);
        parcel.writeString(topicId);
        parcel.writeString(content);
        parcel.writeLong(time != null ? time.getTime() : -1);
        parcel.writeSerializable(img);
        parcel.writeSerializable(thumbnail);
        parcel.writeParcelable(cosmetic, 0);

        parcel.writeSerializable(author);
        parcel.writeValue(next);

        parcel.writeInt(praise);
        parcel.writeValue(praised);
        parcel.writeValue(fixPraised);
        parcel.writeSerializable(replyTo);
        parcel.writeString(rpid);
        parcel.writeParcelable(imgInfo, 0);
        parcel.writeByte((byte) (isCollect?1:0));

    }

    private String activeType;
    private String activeLink;

    public String getActiveType() {
        return activeType;
    }

    public void setActiveType(String activeType) {
        this.activeType = activeType;
    }

    public String getActiveLink() {
        return activeLink;
    }

    public void setActiveLink(String activeLink) {
        this.activeLink = activeLink;
    }
}
