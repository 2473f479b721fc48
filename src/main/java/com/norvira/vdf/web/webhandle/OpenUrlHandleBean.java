/*
 * Parameters for opening a page: the address, a title, and whether sharing is on along with its
 * share data. Fields keep Java defaults, so shareEnable reads false and the others are null when
 * they are missing from the input.
 */
package com.norvira.vdf.web.webhandle;

/**
 * openUrl 的参数（Gson 按字段名解析）：shareEnable 为 true 时带上 shareBean 打开
 */
public class OpenUrlHandleBean {

    private boolean shareEnable;
    private String url;
    private String title;
    private ShareBean shareBean;

    public boolean isShareEnable() {
        return shareEnable;
    }

    public void setShareEnable(boolean shareEnable) {
        this.shareEnable = shareEnable;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ShareBean getShareBean() {
        return shareBean;
    }

    public void setShareBean(ShareBean shareBean) {
        this.shareBean = shareBean;
    }
}
