/*
 * Holds a ranking answer parsed by Gson. It adds a result list to whatever BaseQZBean declares,
 * and each row keeps rownum, name, tel and count as strings.
 */
package com.melledex.qizon.bean;

import com.google.gson.Gson;
import java.util.List;

public class ZhuliRankBean extends BaseQZBean {

    private List<ResultBean> result;

    /**
     * Each call builds a new Gson. Gson fills the private fields by reflection, so field names
     * must match the JSON keys, and keys that are missing stay null.
     */
    public static ZhuliRankBean objectFromData(String str) {
        return new Gson().fromJson(str, ZhuliRankBean.class);
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String rownum;
        private String name;
        private String tel;
        private String count;

        public String getRownum() {
            return rownum;
        }

        public String getName() {
            return name;
        }

        public String getTel() {
            return tel;
        }

        public String getCount() {
            return count;
        }
    }
}
