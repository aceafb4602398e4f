/*
 * Holds one result that combines outer strings (id, uid, user_id, user_photo, shop_name, banner,
 * content, qq, weixin) with an InfoBean of detail fields. InfoBean adds its own Class1, Topic,
 * Content, phone numbers, images and a list of RecruitBean rows. A screen therefore reads two
 * levels, getResult() for the outer strings and getResult().getInfo() for the rest, and either one
 * can be null.
 */
package com.melledex.qizon.bean;

import java.util.List;

public class ZhaoPinPhone2Bean extends BaseQZBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * id, uid and user_id are three separate strings that are kept apart and need not be
         * equal.
         */
        private String id;
        private String uid;
        private String user_id;
        private String user_photo;
        private String shop_name;
        private String banner;
        private String content;
        private String qq;
        private String weixin;
        private InfoBean info;

        public String getId() {
            return id;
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

        public String getShop_name() {
            return shop_name;
        }

        public String getBanner() {
            return banner;
        }

        public String getContent() {
            return content;
        }

        public String getQq() {
            return qq;
        }

        public String getWeixin() {
            return weixin;
        }

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {

            /**
             * Class1, Topic, Content, CreateTime, Tel and Tel2 are capitalized while class2, qy,
             * jg and the rest are lowercase; the getters hide this, so getClass1 and getClass2
             * read fields that differ in case.
             */
            private String Class1;
            private String class2;
            private String Topic;
            private String Content;
            private String CreateTime;
            private String Tel;
            private String Tel2;
            private String qy;
            private String jg;
            private String click;
            /**
             * fuli is a single string here, not a list.
             */
            private String fuli;
            /**
             * An int kept beside the img_arr list; nothing ties it to img_arr's size, so loop over
             * the list itself rather than up to the count, which keeps indexing within the list.
             */
            private int img_count;
            private List<String> img_arr;
            private List<RecruitBean> recruit;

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

            public String getTel() {
                return Tel;
            }

            public String getTel2() {
                return Tel2;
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

            public String getFuli() {
                return fuli;
            }

            public int getImg_count() {
                return img_count;
            }

            public List<String> getImg_arr() {
                return img_arr;
            }

            public List<RecruitBean> getRecruit() {
                return recruit;
            }

            /**
             * Has only id, job_name, job_require and job_salary, fewer fields than
             * ZhaoPinPhoneBean.ResultBean.RecruitBean, and the two classes are unrelated; import
             * the one that matches the response.
             */
            public static class RecruitBean {

                private String id;
                private String job_name;
                private String job_require;
                private String job_salary;

                public String getId() {
                    return id;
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
}
