/*
 * Parameters for a request that forwards data to an API address: the target apiUrl, a map of
 * values, and two flags. Missing flags read false, so by default a request is unencrypted and
 * needs no token; a missing map stays null.
 */
package com.norvira.vdf.web.webhandle;

import java.util.Map;

/**
 * translateData 的参数（Gson 按字段名解析）：needToken 为 true 且未登录时先去登录，
 * 否则把 data 发到 apiUrl，encrypt 为是否加密请求
 */
public class TranslateDataHandleBean {

    private boolean needToken;
    private String apiUrl;
    private Map<String, Object> data;
    private boolean encrypt;

    public boolean isNeedToken() {
        return needToken;
    }

    public void setNeedToken(boolean needToken) {
        this.needToken = needToken;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }

    public boolean isEncrypt() {
        return encrypt;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }
}
