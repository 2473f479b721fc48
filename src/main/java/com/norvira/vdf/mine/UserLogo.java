/*
 * Parcelable holder for one user image URL, so it can be passed between Android components in an
 * Intent or Bundle.
 */
package com.norvira.vdf.mine;

import android.os.Parcel;
import android.os.Parcelable;

public class UserLogo implements Parcelable{

    private String userImgUrl;

    public UserLogo(String userImgUrl) {
        this.userImgUrl = userImgUrl;
    }

    public UserLogo() {
    }

    /**
     * Reads fields in the order writeToParcel writes them; with a single string, a null URL
     * written there comes back null.
     */
    protected UserLogo(Parcel in) {
        userImgUrl = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays when unparcelling.
     */
    public static final Creator<UserLogo> CREATOR = new Creator<UserLogo>() {
        @Override
        public UserLogo createFromParcel(Parcel in) {
            return new UserLogo(in);
        }

        @Override
        public UserLogo[] newArray(int size) {
            return new UserLogo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userImgUrl);
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }

    public void setUserImgUrl(String userImgUrl) {
        this.userImgUrl = userImgUrl;
    }
}
