/*
 * Returns true only when at least one result is present and every entry is PERMISSION_GRANTED; an
 * empty array, as from a cancelled request, gives false.
 */
package com.melledex.qizon.tool;

import android.content.pm.PackageManager;

public class PermissionUtil {

    public static boolean verifyPermissions(int[] grantResults) {
        if (grantResults.length < 1) return false;

        for (int result : grantResults)
            if (result != PackageManager.PERMISSION_GRANTED)
                return false;

        return true;
    }
}
