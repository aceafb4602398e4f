/*
 * Models a paged list of rows, each with username, cid, description, pic and time as strings, plus
 * an int total in PageBean. Getters only return parsed values, so absent strings stay null and an
 * absent total reads 0.
 */
package com.melledex.qizon.bean;

import java.util.List;

public class PingLunBean extends BaseQZBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<ListBean> list;
        private PageBean page;

        public List<ListBean> getList() {
            return list;
        }

        public PageBean getPage() {
            return page;
        }

        public static class PageBean {

            private int total;

            public int getTotal() {
                return total;
            }
        }

        public static class ListBean {

            private String username;
            private String cid;
            private String description;
            /**
             * pic and time are held as raw strings with no parsing here, so a change in the
             * reply's date or image format needs no change in this class.
             */
            private String pic;
            private String time;

            public String getUsername() {
                return username;
            }

            public String getCid() {
                return cid;
            }

            public String getDescription() {
                return description;
            }

            public String getPic() {
                return pic;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
