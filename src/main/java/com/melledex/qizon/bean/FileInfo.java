/*
 * Holds one local file's name, path, size and time, each with a getter and setter; the object
 * starts empty and gets its values only through the setters.
 */
package com.melledex.qizon.bean;

/**
 * A local file offered by the video/media chooser; filled by FileUtils.getFileInfoFromFile.
 */
public class FileInfo {

    private String fileName;
    private String filePath;
    /**
     * fileSize is a long, so sizes beyond the int range still fit, while time is kept as text.
     */
    private long fileSize;
    private String time;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
