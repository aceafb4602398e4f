/*
 * Parses, through objectFromData, a result object holding one JumpBean with three class strings
 * and a list of TypeBean rows, each with an ID, a Class1Name and a count.
 */
package com.melledex.qizon.bean;

import com.google.gson.Gson;
import java.util.List;

public class SearchListBean extends BaseQZBean {

    private ResultBean result;

    /**
     * Builds a new Gson on each call. Malformed text throws JsonSyntaxException, and null or empty
     * input yields null, so callers check the return value before calling getResult.
     */
    public static SearchListBean objectFromData(String str) {
        return new Gson().fromJson(str, SearchListBean.class);
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private JumpBean jump;
        private List<TypeBean> type;

        public JumpBean getJump() {
            return jump;
        }

        public List<TypeBean> getType() {
            return type;
        }

        public static class JumpBean {

            private String class1;
            private String class2;
            private String class3;

            public String getClass1() {
                return class1;
            }

            public String getClass2() {
                return class2;
            }

            public String getClass3() {
                return class3;
            }
        }

        public static class TypeBean {

            private String ID;
            private String Class1Name;
            /**
             * count is a string, so summing or sorting TypeBean rows by it needs a parse; compared
             * as strings, "12" sorts before "3".
             */
            private String count;

            public String getID() {
                return ID;
            }

            public String getClass1Name() {
                return Class1Name;
            }

            public String getCount() {
                return count;
            }
        }
    }
}
