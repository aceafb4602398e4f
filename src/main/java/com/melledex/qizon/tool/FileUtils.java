/*
 * Static helpers: size formatting and suffix checks on paths, a FileInfo filled from a File, and
 * the content height of a layout.
 */
package com.melledex.qizon.tool;

import android.view.View;
import android.widget.LinearLayout;

import com.melledex.qizon.bean.FileInfo;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件工具: 本地视频文件的信息、后缀判断、大小的显示文字; 以及控件高度的测量。
 */
public class FileUtils {

    /** 文件大小的显示文字, 例如 512 → "512B", 1536 → "1.50KB", 3145728 → "3.00MB" */
    public static String FormetFileSize(long fileSize) {
        DecimalFormat df = new DecimalFormat("0.00");
        // The limits are exclusive, so 1023 gives "1023B" and 1024 gives "1.00KB". Negative sizes
        // fall into the byte branch.
        if (fileSize < 1024) {
            return fileSize + "B";
        } else if (fileSize < 1024 * 1024) {
            return df.format(fileSize / 1024.0) + "KB";
        } else if (fileSize < 1024 * 1024 * 1024) {
            return df.format(fileSize / (1024.0 * 1024)) + "MB";
        } else {
            return df.format(fileSize / (1024.0 * 1024 * 1024)) + "GB";
        }
    }

    /** 路径是否以给出的某个后缀结尾(不区分大小写), 例如 ("/a/b.MP4", {"mp4"}) → true */
    public static boolean checkSuffix(String path, String[] suffixes) {
        // Locale.ROOT makes lowercasing behave the same under any device language.
        String lower = path.toLowerCase(Locale.ROOT);
        for (String suffix : suffixes) {
            // The dot is added here, so suffixes are passed without it, and "/a/bmp4" does not
            // match "mp4".
            if (lower.endsWith("." + suffix.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    /** 文件名、路径、大小(字节)和修改时间 */
    public static FileInfo getFileInfoFromFile(File file) {
        FileInfo info = new FileInfo();
        info.setFileName(file.getName());
        info.setFilePath(file.getAbsolutePath());
        info.setFileSize(file.length());
        // Minute precision. A missing file reports length 0 and lastModified 0, so it gets size 0
        // and the epoch time.
        info.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(file.lastModified())));
        return info;
    }

    /** 控件按内容测量出的高度(像素) */
    public static int getHeight(LinearLayout view) {
        // UNSPECIFIED in both directions lets the layout take its full content height regardless
        // of its parent, even before it has been laid out.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }
}
