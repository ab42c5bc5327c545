/*
 * Holds a list of industry entries, each an id and a display name. Only the DataBean entries
 * implement Serializable, not the IndustryInfo around them.
 */
package com.melmelor.melmelor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Industries of the company show. Each entry travels in CompanyMoreDialog's arguments, so it is
 * Serializable.
 */
public class IndustryInfo {

    /**
     * Stays null until setData is called, and getData returns that same list rather than a copy.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Any field added here must itself be Serializable, or writing an entry out fails.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String industryName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIndustryName() {
            return industryName;
        }

        public void setIndustryName(String industryName) {
            this.industryName = industryName;
        }
    }
}
