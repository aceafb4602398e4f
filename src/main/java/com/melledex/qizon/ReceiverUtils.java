/*
 * Sends the connection state of the RongIM client to the rest of the app as broadcasts. Every
 * method builds a fresh intent with the shared action and an int code under "data". Receivers
 * registered for that action read the code to tell the cases apart. Only the failure case adds the
 * SDK error's numeric value and message.
 */
package com.melledex.qizon;

import android.content.Context;
import android.content.Intent;

import io.rong.imlib.RongIMClient;

public class ReceiverUtils {
    /**
     * Action string on every broadcast sent here, so a receiver must filter on this exact value to
     * get any of them.
     */
    public static final String flag = "com.iningke.ningkele";
    public static final int Connect_Success = 1;
    public static final int Connect_Fail = 0;
    public static final int Token_Incorrect = 2;
    public static final int LogOnOtherDevice = 3;

    //链接融云成功
    public static void connectSuccess(Context context) {
        Intent intent = new Intent();
        intent.putExtra("data", Connect_Success);
        intent.setAction(flag);
        context.sendBroadcast(intent);
    }

    //链接融云失败
    public static void connectFail(Context context, RongIMClient.ErrorCode errorCode) {
        Intent intent = new Intent();
        intent.putExtra("data", Connect_Fail);
        // The enum's numeric value and message go as separate extras, so receivers don't need the
        // SDK type to read them.
        intent.putExtra("errorCode", errorCode.getValue());
        intent.putExtra("errorMsg", errorCode.getMessage());
        intent.setAction(flag);
        context.sendBroadcast(intent);
    }

    //token错误
    public static void tokenIncorrect(Context context) {
        Intent intent = new Intent();
        intent.putExtra("data", Token_Incorrect);
        intent.setAction(flag);
        context.sendBroadcast(intent);
    }

    //在其他设备登录
    public static void logOnOtherDevice(Context context) {
        Intent intent = new Intent();
        intent.putExtra("data", LogOnOtherDevice);
        intent.setAction(flag);
        context.sendBroadcast(intent);
    }
}
