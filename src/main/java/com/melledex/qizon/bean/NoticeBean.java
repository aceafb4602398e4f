/*
 * Holds a parsed answer whose result is a list of entries that carry only a title string.
 */
package com.melledex.qizon.bean;

import java.util.List;

public class NoticeBean extends BaseQZBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String title;

        public String getTitle() {
            return title;
        }
    }
}
