/*
 * Holds two independent flags, read through isStatus and isFlag; each stays false when it is not
 * set.
 */
package com.norvira.vdf.welcome;

/**
 * 开关状态：status 新手专享是否打开（SwitchStatus），flag 注册时间是否还在新手期（CheckRegisterTimeExtended）
 */
public class SwitchStauts {

    private boolean status;
    private boolean flag;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
