/*
 * Parses one result of download, update_type and version_description text; it does not extend
 * BaseQZBean, so only result is read, and update_type stays text for callers to compare.
 */
package com.melledex.qizon.bean;

public class BeanVersion {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String download;
        private String update_type;
        private String version_description;

        public String getDownload() {
            return download;
        }

        public String getUpdate_type() {
            return update_type;
        }

        public String getVersion_description() {
            return version_description;
        }
    }
}
