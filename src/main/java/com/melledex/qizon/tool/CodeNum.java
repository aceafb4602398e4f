/*
 * Integer codes shared across screens for permission and activity-result requests, plus a few
 * fixed counts used as limits; as interface fields they are all public, static and final.
 */
package com.melledex.qizon.tool;

/**
 * 请求码常量
 */

public interface CodeNum {


    int TO_CALL = 101;
    int TO_CAMERA = 100;
    int PHONE_STATE = 102;
    int TO_LOCATION = 104;

    int RECORD_AUDIO = 107;
    int Permission = 108;
    int TO_SMS = 106;
    int TO_ALBUM = 105;
    int Request_Photo = 999;
    int Request_Choose = 109;
    int Request_Pay = 111;
    int Request_Recharge = 110;

    int Request_Album = 1001;
    int Request_Location = 1002;

    int Code_Gongzuoxingzhi = 112;//工作性质
    int Code_Gongjiao = 1000;//公交
    int Code_Mess = 1009;//其他
    int Code_Offer = 1010;//价格
    int Code_SheShi = 1001;//设施
    int Code_TeDian = 1002;//特点
    int Code_Point = 1003;
    int Code_Area = 1007;//区域
    int Code_Phone = 1004;
    int Code_GangweiType = 1005;
    int Code_Fuli = 1006;
    int Code_Service = 1008;
    /**
     * These four are counts, not request codes.
     */
    int picLine=3;
    int feedCount=3;
    int picCount=28;
    int offerCount=10;
}
