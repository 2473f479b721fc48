package com.norvira.vdf.Utils.event;

/**
 * 页面之间的事件
 * type：gowebactivity 切换到第三个 tab，newuser 首页重新检查新手专享，mine 刷新消息小红点，
 * pic 头像更新（other 是新的头像地址），loginout 退出登录
 */
public class EventScreen {

    private String type;
    private Object other;

    public EventScreen(String type, String other) {
        this.type = type;
        this.other = other;
    }

    public String getType() {
        return type;
    }

    public Object getOther() {
        return other;
    }
}
