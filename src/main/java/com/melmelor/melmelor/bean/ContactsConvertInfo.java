/*
 * Carries one directory row through adapters and Intent extras. Fields that a row's type does not
 * use stay at their defaults (null, 0 or false). The Parcel constructor reads the fields in
 * exactly the order that writeToParcel writes them, with select sent as one byte.
 */
package com.melmelor.melmelor.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the flattened member directory: type 0 is a job header (jobName, count), type 1 a
 * member (guestId, name, mobile, headImg, select). It is handed between screens as a Parcelable
 * and sent as a meeting guest inside SendMeetInfo.
 */
public class ContactsConvertInfo implements Parcelable {

    /**
     * 0 marks a job header and 1 a member; the invite screen keeps only type 1 rows when
     * collecting picks.
     */
    private int type;
    private String jobName;
    /**
     * Member count shown on a header row, set from its group's userList size; it is 0 on member
     * rows.
     */
    private int count;
    /**
     * Key used to match rows against earlier picks, compared with equals; copied from the
     * directory user's id.
     */
    private String guestId;
    private String name;
    private String mobile;
    private String headImg;
    /**
     * Checked state of a member row. It crosses a Parcel as a byte: 1 for true and 0 for false.
     */
    private boolean select;

    public ContactsConvertInfo() {
    }

    /**
     * Must read field by field in the same order as writeToParcel. Adding a field means adding it
     * at the same position in both methods, or every later field is read shifted.
     */
    protected ContactsConvertInfo(Parcel in) {
        type = in.readInt();
        jobName = in.readString();
        count = in.readInt();
        guestId = in.readString();
        name = in.readString();
        mobile = in.readString();
        headImg = in.readString();
        select = in.readByte() != 0;
    }

    public static final Creator<ContactsConvertInfo> CREATOR = new Creator<ContactsConvertInfo>() {
        @Override
        public ContactsConvertInfo createFromParcel(Parcel in) {
            return new ContactsConvertInfo(in);
        }

        @Override
        public ContactsConvertInfo[] newArray(int size) {
            return new ContactsConvertInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because nothing written here is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(jobName);
        dest.writeInt(count);
        dest.writeString(guestId);
        dest.writeString(name);
        dest.writeString(mobile);
        dest.writeString(headImg);
        dest.writeByte((byte) (select ? 1 : 0));
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getGuestId() {
        return guestId;
    }

    public void setGuestId(String guestId) {
        this.guestId = guestId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
