/*
 * Holds a result with a list of ListBean rows. Each row is a flat record of post text, contact
 * details, counters and images, and it repeats the shop and user fields on every row instead of
 * keeping them in a separate object as ZhaoPinPhone2Bean does.
 */
package com.melledex.qizon.bean;

import java.util.List;

public class ZhaoPinPhone3Bean extends BaseQZBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * Null when absent; tell an empty list from a missing one before indexing into it.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String Topic;
            private String Class1;
            private String Content;
            private String CreateTime;
            private String shop_name;
            private String qy;
            private String Tel;
            private String Tel2;
            private String qq;
            /**
             * WeiXin is capitalized here but weixin is lowercase in ZhaoPinPhone2Bean, so the two
             * beans expose different getter names, getWeiXin and getWeixin.
             */
            private String WeiXin;
            private String jg;
            private String click;
            /**
             * As in the other post beans, img_count is a separate int that may not match img_arr's
             * size, and it stays 0 when absent.
             */
            private int img_count;
            private List<String> img_arr;
            private String banner;
            private String user_photo;
            private String user_id;

            public String getTopic() {
                return Topic;
            }

            public String getClass1() {
                return Class1;
            }

            public String getContent() {
                return Content;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public String getShop_name() {
                return shop_name;
            }

            public String getQy() {
                return qy;
            }

            public String getTel() {
                return Tel;
            }

            public String getTel2() {
                return Tel2;
            }

            public String getQq() {
                return qq;
            }

            public String getWeiXin() {
                return WeiXin;
            }

            public String getJg() {
                return jg;
            }

            public String getClick() {
                return click;
            }

            public int getImg_count() {
                return img_count;
            }

            public List<String> getImg_arr() {
                return img_arr;
            }

            public String getBanner() {
                return banner;
            }

            public String getUser_photo() {
                return user_photo;
            }

            public String getUser_id() {
                return user_id;
            }
        }
    }
}
