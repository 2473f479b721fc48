/*
 * Holds four strings describing a share (link, title, body text and an image string) and is a
 * Parcelable, so it can be carried in an Intent or Bundle. ShareHandle fills it from JSON by field
 * name, so the expected keys are shareUrl, titleString, shareContent and imageString.
 */
package com.norvira.vdf.web.webhandle;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareBean implements Parcelable {

    private String shareUrl;
    private String titleString;
    private String shareContent;
    private String imageString;

    public ShareBean(String shareUrl, String titleString, String shareContent, String imageString) {
        this.shareUrl = shareUrl;
        this.titleString = titleString;
        this.shareContent = shareContent;
        this.imageString = imageString;
    }

    /**
     * Reads the strings in the same order writeToParcel writes them. Reordering either side
     * without the other would swap fields; for example, the title would land in shareUrl.
     */
    protected ShareBean(Parcel in) {
        shareUrl = in.readString();
        titleString = in.readString();
        shareContent = in.readString();
        imageString = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shareUrl);
        dest.writeString(titleString);
        dest.writeString(shareContent);
        dest.writeString(imageString);
    }

    /**
     * Returning 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this CREATOR to rebuild single instances and arrays when the parcel is read
     * back.
     */
    public static final Creator<ShareBean> CREATOR = new Creator<ShareBean>() {
        @Override
        public ShareBean createFromParcel(Parcel in) {
            return new ShareBean(in);
        }

        @Override
        public ShareBean[] newArray(int size) {
            return new ShareBean[size];
        }
    };

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getTitleString() {
        return titleString;
    }

    public void setTitleString(String titleString) {
        this.titleString = titleString;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getImageString() {
        return imageString;
    }

    public void setImageString(String imageString) {
        this.imageString = imageString;
    }
}
