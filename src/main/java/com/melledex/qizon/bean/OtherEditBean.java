/*
 * Holds a parsed answer whose result combines three inherited option lists (area, class1,
 * price_list) with a DataBean of stored string values and two lists of ID/Class2Name entries.
 * Because ResultBean is a subclass, any field renamed in OtherReadyMessBean.ResultBean changes
 * this answer too. A field here with the same name as an inherited one would make Gson reject the
 * class.
 */
package com.melledex.qizon.bean;

import java.util.List;

public class OtherEditBean extends BaseQZBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    // The lists of the publish form (OtherReadyMessBean), plus the post itself and the class2/class3 lists.
    public static class ResultBean extends OtherReadyMessBean.ResultBean {

        private DataBean data;
        private List<Class2Bean> class2;
        /**
         * class3 reuses Class2Bean, so its entries are read from ID and Class2Name keys, not a
         * Class3Name key.
         */
        private List<Class2Bean> class3;

        public DataBean getData() {
            return data;
        }

        public List<Class2Bean> getClass2() {
            return class2;
        }

        public List<Class2Bean> getClass3() {
            return class3;
        }

        public static class DataBean {

            /**
             * Key case is exact and mixed: Class1 and Content start upper-case while class2,
             * class3, qy and jg start lower-case, each matching its JSON key.
             */
            private String Class1;
            private String class2;
            private String class3;
            private String qy;
            private String jg;
            private String Content;
            private String ContactMan;
            private String Topic;
            private String img_val;
            private String service_area;
            private String qq;
            private String WeiXin;
            private String Tel;
            private String Tel2;
            /**
             * video_url and both Tel fields are plain strings; absent keys leave them null.
             */
            private String video_url;

            public String getClass1() {
                return Class1;
            }

            public String getClass2() {
                return class2;
            }

            public String getClass3() {
                return class3;
            }

            public String getQy() {
                return qy;
            }

            public String getJg() {
                return jg;
            }

            public String getContent() {
                return Content;
            }

            public String getContactMan() {
                return ContactMan;
            }

            public String getTopic() {
                return Topic;
            }

            public String getImg_val() {
                return img_val;
            }

            public String getService_area() {
                return service_area;
            }

            public String getQq() {
                return qq;
            }

            public String getWeiXin() {
                return WeiXin;
            }

            public String getTel() {
                return Tel;
            }

            public String getTel2() {
                return Tel2;
            }

            public String getVideo_url() {
                return video_url;
            }
        }

        /**
         * Not the same type as OtherReadyBean's Class2Bean: it has no pic or infocount, so Gson
         * skips those keys if they are sent.
         */
        public static class Class2Bean {

            private String ID;
            private String Class2Name;

            public String getID() {
                return ID;
            }

            public String getClass2Name() {
                return Class2Name;
            }
        }
    }
}
