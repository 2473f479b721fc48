/*
 * Callback given the parsed response of a successful request.
 */
package com.norvira.vdf.network;

import com.norvira.vdf.response.BaseResponse;

public interface ResponseSuccess<T> {
    void onRequestSucceed(BaseResponse<T> rm);
}
