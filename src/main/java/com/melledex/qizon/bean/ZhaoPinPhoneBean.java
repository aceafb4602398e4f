/*
 * Holds one result as a single flat record: post text and category strings, contact fields,
 * images, a list of NumBean rows and a list of RecruitBean rows. Unlike ZhaoPinPhone2Bean it has
 * no nested info object, so every detail is read straight from getResult(). Only the two lists add
 * a second level to read through.
 */
package com.melledex.qizon.bean;

import java.util.List;

public class ZhaoPinPhoneBean extends BaseQZBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String ID;
        private String uid;
        private String user_id;
        private String user_photo;
        /**
         * Class1, Topic, Content, Tel, Tel2 and WeiXin are capitalized while class2, qq and qy are
         * not, so getClass1 and getClass2 read fields that differ in case.
         */
        private String Class1;
        private String class2;
        private String Topic;
        private String Content;
        private String CreateTime;
        /**
         * ContactMan and contactman are two distinct fields because Java names are case-sensitive;
         * either, both or neither may be set, so a caller that wants a contact name checks both.
         */
        private String ContactMan;
        private String contactman;
        private String Tel;
        private String Tel2;
        private String WeiXin;
        private String qq;
        private String qy;
        private String jg;
        private String click;
        private String unit;
        private String fuli;
        /**
         * An int counted apart from img_arr; code that shows the images should loop over img_arr,
         * which can be null, rather than trust this count.
         */
        private int img_count;
        private List<String> img_arr;
        /**
         * Each NumBean also has a field named num, so getNum() on the result returns a List while
         * getNum() on a row returns a String.
         */
        private List<NumBean> num;
        private List<RecruitBean> recruit;

        public String getID() {
            return ID;
        }

        public String getUid() {
            return uid;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_photo() {
            return user_photo;
        }

        public String getClass1() {
            return Class1;
        }

        public String getClass2() {
            return class2;
        }

        public String getTopic() {
            return Topic;
        }

        public String getContent() {
            return Content;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public String getContactMan() {
            return ContactMan;
        }

        public String getContactman() {
            return contactman;
        }

        public String getTel() {
            return Tel;
        }

        public String getTel2() {
            return Tel2;
        }

        public String getWeiXin() {
            return WeiXin;
        }

        public String getQq() {
            return qq;
        }

        public String getQy() {
            return qy;
        }

        public String getJg() {
            return jg;
        }

        public String getClick() {
            return click;
        }

        public String getUnit() {
            return unit;
        }

        public String getFuli() {
            return fuli;
        }

        public int getImg_count() {
            return img_count;
        }

        public List<String> getImg_arr() {
            return img_arr;
        }

        public List<NumBean> getNum() {
            return num;
        }

        public List<RecruitBean> getRecruit() {
            return recruit;
        }

        public static class NumBean {

            private String num;
            private String lx;
            private String gs;
            private String corp;
            private String consume;
            /**
             * This jg belongs to NumBean and is separate from the result's own jg; the two are
             * read through different objects.
             */
            private String jg;

            public String getNum() {
                return num;
            }

            public String getLx() {
                return lx;
            }

            public String getGs() {
                return gs;
            }

            public String getCorp() {
                return corp;
            }

            public String getConsume() {
                return consume;
            }

            public String getJg() {
                return jg;
            }
        }

        /**
         * Unrelated to the RecruitBean classes in ZhaoPinPhone2Bean and ZhaoPinEditBean despite
         * the shared simple name; unlike ZhaoPinPhone2Bean's, it has a job_category field.
         */
        public static class RecruitBean {

            private String id;
            private String job_category;
            private String job_name;
            private String job_require;
            private String job_salary;

            public String getId() {
                return id;
            }

            public String getJob_category() {
                return job_category;
            }

            public String getJob_name() {
                return job_name;
            }

            public String getJob_require() {
                return job_require;
            }

            public String getJob_salary() {
                return job_salary;
            }
        }
    }
}
