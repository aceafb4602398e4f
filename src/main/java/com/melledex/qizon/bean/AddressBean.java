/*
 * Carries one address record in result: id, name, two phone fields (tel and phone), region and
 * address, all as text with getters only.
 */
package com.melledex.qizon.bean;

public class AddressBean extends BaseQZBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String id;
        private String name;
        /**
         * Both tel and phone are kept, and nothing here falls back from one to the other, so a
         * caller must check each for null.
         */
        private String tel;
        private String phone;
        private String region;
        private String address;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTel() {
            return tel;
        }

        public String getPhone() {
            return phone;
        }

        public String getRegion() {
            return region;
        }

        public String getAddress() {
            return address;
        }
    }
}
