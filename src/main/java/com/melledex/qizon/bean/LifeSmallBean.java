/*
 * Parses JSON text into an answer whose result holds two lists: common_use entries (name and
 * class1 to class3) and info entries (ID, Class1, Class2Name, pic, infocount). objectFromData is
 * the entry point, and the nested types only hold what Gson fills in.
 */
package com.melledex.qizon.bean;

import com.google.gson.Gson;
import java.util.List;

public class LifeSmallBean extends BaseQZBean {

    private ResultBean result;

    /**
     * Builds a new Gson on each call and maps keys to fields by exact name; malformed JSON makes
     * Gson throw JsonSyntaxException instead of returning a bean.
     */
    public static LifeSmallBean objectFromData(String str) {
        return new Gson().fromJson(str, LifeSmallBean.class);
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<CommonUseBean> common_use;
        private List<InfoBean> info;

        public List<CommonUseBean> getCommon_use() {
            return common_use;
        }

        public List<InfoBean> getInfo() {
            return info;
        }

        public static class CommonUseBean {

            private String name;
            private String class1;
            private String class2;
            private String class3;

            public String getName() {
                return name;
            }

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

        public static class InfoBean {

            /**
             * JSON keys are matched case-sensitively, so Class1 here and class1 in CommonUseBean
             * are different keys, and the two types cannot be swapped.
             */
            private String ID;
            private String Class1;
            private String Class2Name;
            private String pic;
            private String infocount;

            public String getID() {
                return ID;
            }

            public String getClass1() {
                return Class1;
            }

            public String getClass2Name() {
                return Class2Name;
            }

            public String getPic() {
                return pic;
            }

            public String getInfocount() {
                return infocount;
            }
        }
    }
}
