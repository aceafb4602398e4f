/*
 * Holds one advertisement record under result: an ID, a link, a name and one image reference, all
 * text with plain accessors. result reads as null until setResult is called.
 */
package com.melledex.qizon.bean;

public class GgImgBean extends BaseQZBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static nested class, so it can be built without a GgImgBean instance.
     */
    public static class ResultBean {

        private String ID;
        private String adslink;
        private String adsname;
        private String adsimg1;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getAdslink() {
            return adslink;
        }

        public void setAdslink(String adslink) {
            this.adslink = adslink;
        }

        public String getAdsname() {
            return adsname;
        }

        public void setAdsname(String adsname) {
            this.adsname = adsname;
        }

        public String getAdsimg1() {
            return adsimg1;
        }

        public void setAdsimg1(String adsimg1) {
            this.adsimg1 = adsimg1;
        }
    }
}
