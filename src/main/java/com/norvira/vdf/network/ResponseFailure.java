/*
 * Callback for a failed request, given an exception and a message.
 */
package com.norvira.vdf.network;

import org.xutils.ex.HttpException;

/**
 * 响应 接口
 */
public interface ResponseFailure {
    void onRequestFailure(HttpException hx, String msg);
}
