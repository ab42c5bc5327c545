/*
 * Mutable pair of an int type and a string urlmark, starting as zero and null.
 */
package com.melmelor.melmelor.bean;

public class CommonBean {
    int type;
    String urlmark;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrlmark() {
        return urlmark;
    }

    public void setUrlmark(String urlmark) {
        this.urlmark = urlmark;
    }
}
