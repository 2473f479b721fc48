/*
 * Holds one String token, null until a setter or a mapper fills it.
 */
package com.norvira.vdf.entity;

/**
 * 登录、注册返回的 token
 */
public class LoginAndRegisterBean {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
