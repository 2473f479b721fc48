/*
 * Holds one bridge message and converts it to and from JSON text with fastjson. A missing key
 * comes back as null, and WJBridgeProvider relies on that: a message with a responseId is a reply,
 * and any other message is a call. toJson writes fields in a fixed order and leaves nulls out, so
 * a message with no handlerName reaches the page's default handler.
 */
package com.norvira.vdf.web.webkit;

import com.alibaba.fastjson.JSONObject;

/**
 * 桥消息：调用为 {handlerName, data, callbackId}，回复为 {responseId, responseData}
 */
public class WJMessage {

    private String callbackId;
    private String responseId;
    private String responseData;
    private String data;
    private String handlerName;

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    /**
     * 只写出非空字段
     */
    public String toJson() {
        // An ordered object keeps insertion order. For example, a reply gives
        // {"responseId":"js_cb_1","responseData":"ok"}, with call fields left out.
        JSONObject json = new JSONObject(true);
        if (handlerName != null) json.put("handlerName", handlerName);
        if (data != null) json.put("data", data);
        if (callbackId != null) json.put("callbackId", callbackId);
        if (responseId != null) json.put("responseId", responseId);
        if (responseData != null) json.put("responseData", responseData);
        return json.toJSONString();
    }

    /**
     * 页面传来的 data 若不是字符串（对象、数字），取其JSON文本
     */
    public static WJMessage toObject(String json) {
        // Invalid JSON throws here, and the caller catches it and drops the message.
        JSONObject object = JSONObject.parseObject(json);
        WJMessage message = new WJMessage();
        message.setHandlerName(object.getString("handlerName"));
        message.setData(object.getString("data"));
        message.setCallbackId(object.getString("callbackId"));
        message.setResponseId(object.getString("responseId"));
        message.setResponseData(object.getString("responseData"));
        return message;
    }
}
