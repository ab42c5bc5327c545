/*
 * Uses the same wrapping as NewsListInfo, with DataBeanX around BodyBean, but here body's data is
 * directly a list of types, each an id and a name, read with getData().getBody().getData(). None
 * of these holders implements Serializable.
 */
package com.melmelor.melmelor.bean;

import java.util.List;

/**
 * News types of the home tab, under data.body.data.
 */
public class NewsTypeInfo {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        private BodyBean body;

        public BodyBean getBody() {
            return body;
        }

        public void setBody(BodyBean body) {
            this.body = body;
        }

        public static class BodyBean {
            /**
             * May be null or empty; returned as held, not copied.
             */
            private List<DataBean> data;

            public List<DataBean> getData() {
                return data;
            }

            public void setData(List<DataBean> data) {
                this.data = data;
            }

            public static class DataBean {
                /**
                 * A String, so comparing two ids needs equals rather than ==.
                 */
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
