/*
 * Holds one result made of three strings: an upload address, an upload auth value and a video id.
 */
package com.melledex.qizon.bean;

public class VideoBean extends BaseQZBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * Each of the three is null when absent, and all three are read from the same result
         * object.
         */
        private String uploadAddress;
        private String uploadAuth;
        private String videoId;

        public String getUploadAddress() {
            return uploadAddress;
        }

        public String getUploadAuth() {
            return uploadAuth;
        }

        public String getVideoId() {
            return videoId;
        }
    }
}
