/*
 * Holds one precompiled email pattern and a check that the whole string matches it.
 */
package com.melledex.qizon.tool;

import java.util.regex.Pattern;

/**
 * 联系方式校验。
 */
public class PhoneUtil {

    private static final Pattern EMAIL = Pattern.compile(
            "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /** 是否是格式正确的 email, 例如 abc@qq.com */
    public static boolean emailValidation(String email) {
        return EMAIL.matcher(email).matches();
    }
}
