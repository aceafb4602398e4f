package com.melledex.qizon.bean;

import java.util.List;

/**
 * Holds a parsed answer whose result has a count string and a list of Bao entries, each a name and
 * a tel.
 */
public class PhoneBean extends BaseQZBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * count is read from its own key, not computed from bao, so the two can disagree.
         */
        private String count;
        private List<Bao> bao;

        public String getCount() {
            return count;
        }

        public List<Bao> getBao() {
            return bao;
        }
    }

    public static class Bao {

        private String name;
        private String tel;

        public String getName() {
            return name;
        }

        public String getTel() {
            return tel;
        }
    }
}
