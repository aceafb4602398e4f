/*
 * Gson turns a JSON string into a bean whose result holds one list of JianLiListBean.ResultBean
 * entries; either class can be parsed directly from its own JSON.
 */
package com.melledex.qizon.bean;

import com.google.gson.Gson;

import java.util.List;

public class MyOfferListBean extends BaseQZBean{

    private ResultBean result;


    /**
     * Builds a new Gson per call; null or empty input returns null, and malformed JSON throws
     * JsonSyntaxException.
     */
    public static MyOfferListBean objectFromData(String str) {

        return new Gson().fromJson(str, MyOfferListBean.class);
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * Null, not an empty list, when the JSON has no list key.
         */
        private List<JianLiListBean.ResultBean> list;

        public static ResultBean objectFromData(String str) {

            return new Gson().fromJson(str, ResultBean.class);
        }

        public List<JianLiListBean.ResultBean> getList() {
            return list;
        }

        public void setList(List<JianLiListBean.ResultBean> list) {
            this.list = list;
        }

    }
}
