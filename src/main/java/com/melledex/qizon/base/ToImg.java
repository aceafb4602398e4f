/*
 * scal reads the image twice: a bounds-only decode gives the long side, from which a power-of-two
 * inSampleSize is chosen, and a second decode at that sample size produces the bitmap that is
 * written as JPEG to the temp file.
 */
package com.melledex.qizon.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前压缩图片: 按 2 的倍数缩小到长边不超过 MAX_SIDE, 存成 JPEG(质量 80)放在临时目录,
 * 返回这个文件(可直接交给 RequestParams.addBodyParameter 或显示)。同一路径总是写到同一个临时文件。
 * 不是可解码的图片时返回原文件。
 */
public class ToImg {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    public static File scal(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // Doubles the sample size until the long side fits. For a 4000 px side the loop checks
        // 4000, then 2000, then 1000, so sampleSize ends at 4. A file that is not an image reports
        // -1, skips the loop and then fails to decode.
        while (side / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return new File(path);
        }

        File out = new File(System.getProperty("java.io.tmpdir"),
                "upload_" + Integer.toHexString(path.hashCode()) + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return new File(path);
        } finally {
            // The bitmap is recycled whether or not the write succeeded, including the failure
            // path that returns the original file.
            bitmap.recycle();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return out;
    }
}
