/*
 * A serializable loan amount option that pairs a display name with an integer value; the two are
 * set separately.
 */
package com.norvira.vdf.welcome;

import java.io.Serializable;

/**
 * 借款金额选项，value 是保存并上传的金额
 */
public class MoneyBean implements Serializable {

    private String name;
    private int value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
