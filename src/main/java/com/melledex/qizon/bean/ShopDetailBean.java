/*
 * Holds one record under result. It does not extend BaseQZBean, so this bean exposes only result
 * and none of the inherited fields that the other replies carry.
 */
package com.melledex.qizon.bean;

public class ShopDetailBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String id;
        private String title;
        private String shop_img;
        private String content;
        private String now_price;
        private String original_price;
        private String sold_number;
        /**
         * remain is the only int, so a missing key leaves 0. now_price, original_price,
         * sold_number and comment_count are strings that stay null when absent and need a parse
         * before arithmetic.
         */
        private int remain;
        private String shop_spec;
        private String comment_count;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getShop_img() {
            return shop_img;
        }

        public String getContent() {
            return content;
        }

        public String getNow_price() {
            return now_price;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public String getSold_number() {
            return sold_number;
        }

        public int getRemain() {
            return remain;
        }

        public String getShop_spec() {
            return shop_spec;
        }

        public String getComment_count() {
            return comment_count;
        }
    }
}
