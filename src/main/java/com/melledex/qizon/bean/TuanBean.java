package com.melledex.qizon.bean;

/**
 * Serves only as a namespace: it has no result field and no base class, just the nested holder of
 * a link string.
 */
public class TuanBean {

    public static class ResultBean {

        private String link;

        public String getLink() {
            return link;
        }
    }
}
