package com.teldefen.overseasfilemanagment.ui.bean;

/**
 * One entry of a file list. The scanners set only the path; the folder browser also sets the name,
 * paths, size and date as display strings, and the adapters set the item position on bind.
 */
public class FileBean {

    private String fileName;
    private String filePath;
    private String fileAbsolutePath;
    private String fileParentPath;
    /**
     * Formatted size, e.g. "1.25MB"; "0.00B" marks an empty file.
     */
    private String fileSize;
    /**
     * Formatted modification date.
     */
    private String fileDate;
    /**
     * Adapter position of the item, zero-based.
     */
    private int fileItemPos;
    /**
     * Drawable resource id of the item icon.
     */
    private int fileLogo;

    /**
     * Strings stay null and ints 0 until set, so a position of 0 can also mean "never bound".
     */
    public FileBean() {
    }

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

    public String getFileAbsolutePath() {
        return fileAbsolutePath;
    }

    public void setFileAbsolutePath(String fileAbsolutePath) {
        this.fileAbsolutePath = fileAbsolutePath;
    }

    public String getFileParentPath() {
        return fileParentPath;
    }

    public void setFileParentPath(String fileParentPath) {
        this.fileParentPath = fileParentPath;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileDate() {
        return fileDate;
    }

    public void setFileDate(String fileDate) {
        this.fileDate = fileDate;
    }

    public int getFileItemPos() {
        return fileItemPos;
    }

    public void setFileItemPos(int fileItemPos) {
        this.fileItemPos = fileItemPos;
    }

    /**
     * Only written here: the logo is never read back and is not part of toString.
     */
    public void setFileLogo(int fileLogo) {
        this.fileLogo = fileLogo;
    }

    @Override
    public String toString() {
        // Begins with the runtime class name, e.g. "PictureBean{fileName='a.jpg', ...}"; the
        // absolute path, the parent path and the logo are left out.
        return getClass().getSimpleName() + "{fileName='" + fileName + "', filePath='" + filePath
                + "', fileSize='" + fileSize + "', fileDate='" + fileDate
                + "', fileItemPos=" + fileItemPos + "}";
    }
}
