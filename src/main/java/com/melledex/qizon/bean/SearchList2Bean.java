/*
 * Parses, through objectFromData, a reply whose result is an array of rows that each hold one
 * Keyword string. A name-matching Gson needs the key spelled Keyword, with that exact case.
 */
package com.melledex.qizon.bean;

import com.google.gson.Gson;
import java.util.List;

public class SearchList2Bean extends BaseQZBean {

    private List<ResultBean> result;

    public static SearchList2Bean objectFromData(String str) {
        return new Gson().fromJson(str, SearchList2Bean.class);
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String Keyword;

        public String getKeyword() {
            return Keyword;
        }
    }
}
