package com.melmelor.melmelor.bean;

import java.util.List;

/**
 * Banner pages of the home tab, a plain list under data.
 */
public class BannerInfo {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * A banner page is a news record: it opens the same way, and NewsDetailActivity reads it as one.
     */
    public static class Data extends NewsListInfo.DataBeanX.BodyBean.DataBean.RecordsBean {
    }
}
