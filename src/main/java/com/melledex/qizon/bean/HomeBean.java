/*
 * Holds a list of entries with one pic each; objectFromData parses a JSON string into it with a
 * fresh Gson.
 */
package com.melledex.qizon.bean;

import com.google.gson.Gson;
import java.util.List;

public class HomeBean extends BaseQZBean {

    private List<ResultBean> result;

    /**
     * Malformed JSON makes Gson throw JsonSyntaxException here.
     */
    public static HomeBean objectFromData(String str) {
        return new Gson().fromJson(str, HomeBean.class);
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String pic;

        public String getPic() {
            return pic;
        }
    }
}
