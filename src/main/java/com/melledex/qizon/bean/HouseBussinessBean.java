/*
 * Holds a parsed answer whose result is a list of entries, each with ID, name, company_name,
 * headpic, business and tel, all kept as strings.
 */
package com.melledex.qizon.bean;

import java.util.List;

public class HouseBussinessBean extends BaseQZBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Read-only, with no setters or constructor, so its fields are filled only by reflection from
     * matching JSON keys; a key missing from an entry leaves that field null.
     */
    public static class ResultBean {

        private String ID;
        private String name;
        private String company_name;
        private String headpic;
        private String business;
        private String tel;

        public String getID() {
            return ID;
        }

        public String getName() {
            return name;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getHeadpic() {
            return headpic;
        }

        public String getBusiness() {
            return business;
        }

        public String getTel() {
            return tel;
        }
    }
}
