/*
 * Holds one parsed reply: a result object, added to BaseQZBean, whose five text fields (name,
 * content, adv_call, service_tel, version) have getters only, so their values arrive only through
 * reflection-based JSON mapping.
 */
package com.melledex.qizon.bean;

public class AboutUsBeawn extends BaseQZBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String name;
        private String content;
        private String adv_call;
        private String service_tel;
        /**
         * version is kept as text, so any comparison of versions needs parsing by the caller.
         */
        private String version;

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public String getAdv_call() {
            return adv_call;
        }

        public String getService_tel() {
            return service_tel;
        }

        public String getVersion() {
            return version;
        }
    }
}
