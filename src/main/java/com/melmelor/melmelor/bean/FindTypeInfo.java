/*
 * Plain nested holders with getters and setters only. A reader reaches the categories through
 * data.getBody().getData(), and any level is null when the response lacks it.
 */
package com.melmelor.melmelor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Video categories from getVideoListType, nested as data.body.data. It travels to FindAddVideo as
 * a Serializable extra, so every nested class is Serializable too.
 */
public class FindTypeInfo implements Serializable {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * Every level implements Serializable. A field whose type did not implement it would make
     * writing the extra fail with NotSerializableException.
     */
    public static class DataBeanX implements Serializable {

        private BodyBean body;

        public BodyBean getBody() {
            return body;
        }

        public void setBody(BodyBean body) {
            this.body = body;
        }

        public static class BodyBean implements Serializable {

            private List<DataBean> data;

            public List<DataBean> getData() {
                return data;
            }

            public void setData(List<DataBean> data) {
                this.data = data;
            }

            /**
             * One category: an id and a display name, both kept as strings.
             */
            public static class DataBean implements Serializable {

                private String id;
                private String name;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
