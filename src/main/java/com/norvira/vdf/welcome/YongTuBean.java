/*
 * A serializable loan purpose option that holds only its display name.
 */
package com.norvira.vdf.welcome;

import java.io.Serializable;

/**
 * 借款用途选项
 */
public class YongTuBean implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
