/*
 * Models a paged list in which result holds ListBean rows of nineteen strings and a PageBean with
 * an int total. Getters only return what was parsed, so strings for absent keys stay null and the
 * total reads 0.
 */
package com.melledex.qizon.bean;

import java.util.List;

public class ReceiveOrSendOfferBean extends BaseQZBean {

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

            /**
             * ID and id are separate fields that differ only by case and are read through getID
             * and getId. A name-based mapper treats them as two keys, so mixing up the getters
             * reads a different value.
             */
            private String ID;
            private String id;
            private String rc_id;
            private String job_id;
            private String job_name;
            /**
             * The field name compnay and its getter are matched as written, so a name-based mapper
             * fills this field only from a key with exactly that spelling.
             */
            private String compnay;
            private String Name;
            private String Xb;
            private String Year;
            private String Jyxl;
            private String Gznx;
            private String Mqzw;
            private String Yqzw;
            private String xz;
            /**
             * Pic0 and avatar are independent string fields, and nothing here chooses between them
             * when one is null.
             */
            private String Pic0;
            private String avatar;
            private String tqtime;
            private String ctime;
            /**
             * status stays a string. Comparing it with a number needs a parse, and a null status
             * from an absent key must be checked first.
             */
            private String status;

            public String getID() {
                return ID;
            }

            public String getId() {
                return id;
            }

            public String getRc_id() {
                return rc_id;
            }

            public String getJob_id() {
                return job_id;
            }

            public String getJob_name() {
                return job_name;
            }

            public String getCompnay() {
                return compnay;
            }

            public String getName() {
                return Name;
            }

            public String getXb() {
                return Xb;
            }

            public String getYear() {
                return Year;
            }

            public String getJyxl() {
                return Jyxl;
            }

            public String getGznx() {
                return Gznx;
            }

            public String getMqzw() {
                return Mqzw;
            }

            public String getYqzw() {
                return Yqzw;
            }

            public String getXz() {
                return xz;
            }

            public String getPic0() {
                return Pic0;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getTqtime() {
                return tqtime;
            }

            public String getCtime() {
                return ctime;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
