package com.norvira.vdf.web.webhandle;

/**
 * umeng 的参数（Gson 按字段名解析）：key 是友盟事件 id
 */
public class UmengHandleBean {

    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
