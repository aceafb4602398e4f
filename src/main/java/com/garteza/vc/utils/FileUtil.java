/*
 * Builds paths for photo and video files on external storage, and deletes files by path.
 * getOutputMediaFileUri hands off to getOutputMediaFile, which makes sure the camera folder
 * exists, names the file from an id and the current time, and creates it empty. createFilePath
 * only builds a video path under a folder the caller picks, and does not create the file.
 */
package com.garteza.vc.utils;

import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class FileUtil {

    //保存拍照信息的路径
    public static final String SDCardDir = Environment.getExternalStorageDirectory()
            + "/DCIM/Camera/";
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;

    //判断存储卡是否被挂载
    public static boolean isSDCardMounted(){
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Passes an empty id, so names start with an underscore, such as "_123.jpg". Returns null when
     * the folder cannot be made or the type is unknown.
     */
    public static Uri getOutputMediaFileUri(int mediaType) {
        File temp = getOutputMediaFile("", mediaType);
        if(temp == null)
            return null;
        else
            return Uri.fromFile(temp);
    }

    public static File getOutputMediaFile(String access_id, int type) {
        File dir = new File(SDCardDir);
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                Log.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }else{
            try{
                dir.mkdirs();
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        // Create a media file name
        long longTime = System.currentTimeMillis();
        // The name is the id, an underscore, then the milliseconds. Two calls in the same
        // millisecond with the same id get the same path.
        String strTemp = dir.getPath()+File.separator+access_id + "_"+ longTime;
        File mediaFile = null;
        if (type == MEDIA_TYPE_IMAGE){
            mediaFile = new File(strTemp+".jpg");
        } else if(type == MEDIA_TYPE_VIDEO) {
            mediaFile = new File(strTemp + ".mp4");
        }
        else{
            // Any type other than 1 or 2 gives null before any file is created.
            return null;
        }

        if(!mediaFile.equals("")){
            if(!mediaFile.exists()){
                // If creation fails, the stack trace is printed and the File is still returned.
                try {
                    mediaFile.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        return mediaFile;
    }

    /**
     * 删除文件
     * @param filePath 文件路径
     * @return 删除成功返回true 失败返回false
     */
    public static boolean deleteFile(String filePath){
        File file = new File(filePath);
        if(file.exists()){
            return file.delete();
        }
        return true; //文件本身不存在，也是表示删除了哈
    }

    /**
     * 创建存放视频的目录并返回视频文件路径
     * @param folder 外部存储下的目录
     * @param subfolder 子目录，可为null
     * @param uniqueId 文件名中的标识
     * @return 视频文件的绝对路径
     */
    public static String createFilePath(String folder, String subfolder, String uniqueId) {
        // Create a media file name
        String fileName = "VID_" + uniqueId + ".mp4";
        File fileFolder = new File(Environment.getExternalStorageDirectory(), folder);
        if (subfolder != null) {
            fileFolder = new File(fileFolder, subfolder);
        }
        // The result of mkdirs is ignored, so the path is returned even if the folder could not be
        // made.
        fileFolder.mkdirs();

        File file = new File(fileFolder, fileName);

        // For example, folder "app", subfolder null and id "42" give "app/VID_42.mp4" under the
        // external storage root.
        return file.getAbsolutePath();
    }
}
