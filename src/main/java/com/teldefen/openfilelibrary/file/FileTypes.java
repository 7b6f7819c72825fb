package com.teldefen.openfilelibrary.file;

import android.text.TextUtils;

public class FileTypes {

    private static FileTypes instance = null;

    /**
     * 获得本类的一个实例, 构造单例
     */
    public static FileTypes getInstance() {
        // Double-checked creation: the outer test skips locking once the instance exists, and the
        // inner one stops a second thread that also saw null from building another.
        if (instance == null) {
            synchronized (FileTypes.class) {
                if (instance == null)
                    instance = new FileTypes();
            }
        }
        return instance;
    }


    /**
     * 只能判断一般的图片文件
     * 是否是图片
     */
    public boolean isImage(String fileName) {
        // TextUtils.isEmpty is true for both null and "", so neither reaches lastIndexOf.
        if (!TextUtils.isEmpty(fileName)) {
            // The search spans the whole string, not just the last path segment, so "/a.b/photo"
            // yields ".b/photo" and matches nothing.
            int begin = fileName.lastIndexOf(".");
            // Without a dot, lastIndexOf gives -1 and there is no suffix to compare, so the answer
            // is false.
            if (begin < 0)
                return false;
            // Example: "Trip.JPG" gives ".JPG", lowercased to ".jpg", so the result is true;
            // "scan.jpg.bak" gives ".bak" and false.
            String filePostfix = fileName.substring(begin, fileName.length()).toLowerCase();
            if (filePostfix.equals(".jpg") || filePostfix.equals(".gif") || filePostfix.equals(".png")
                    || filePostfix.equals(".jpeg") || filePostfix.equals(".bmp") || filePostfix.equals(".wbmp"))
                return true;
        }
        // Any unlisted suffix, such as ".webp", also ends here as false.
        return false;
    }

    /**
     * 是否是音频
     */
    public boolean isAudio(String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            int begin = fileName.lastIndexOf(".");
            if (begin < 0)
                return false;
            String filePostfix = fileName.substring(begin, fileName.length()).toLowerCase();
            // The suffix must equal one entry exactly; ".mp3" matches, but ".mp" and ".mp3x" do
            // not.
            if (filePostfix.equals(".m4a") || filePostfix.equals(".mp3") || filePostfix.equals(".mid")
                    || filePostfix.equals(".xmf") || filePostfix.equals(".ogg") || filePostfix.equals(".wav")
                    || filePostfix.equals(".midi") || filePostfix.equals(".ape") || filePostfix.equals(".wma")
                    || filePostfix.equals(".awb") || filePostfix.equals(".aac") || filePostfix.equals(".oga")
                    || filePostfix.equals(".flac") || filePostfix.equals(".dts"))
                return true;
        }
        return false;
    }

    /**
     * 是否是视频
     */
    public boolean isVideo(String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            int begin = fileName.lastIndexOf(".");
            if (begin < 0)
                return false;
            // A name ending in a bare dot, such as "clip.", gives "." and so falls to false.
            String filePostfix = fileName.substring(begin, fileName.length()).toLowerCase();
            if (filePostfix.equals(".3gp") || filePostfix.equals(".3gpp") || filePostfix.equals(".mp4")
                    || filePostfix.equals(".rm") || filePostfix.equals(".rmvb") || filePostfix.equals(".mpg")
                    || filePostfix.equals(".avi") || filePostfix.equals(".flv") || filePostfix.equals(".mpeg")
                    || filePostfix.equals(".mkv") || filePostfix.equals(".wmv") || filePostfix.equals(".ts")
                    || filePostfix.equals(".mov") ||  filePostfix.equals(".m2ts") || filePostfix.equals(".asf")|| filePostfix.equals(".tp")|| filePostfix.equals(".vob")) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public boolean isApk(String fileName){
        if (!TextUtils.isEmpty(fileName)) {
            int begin = fileName.lastIndexOf(".");
            if (begin < 0)
                return false;
            String filePostfix = fileName.substring(begin, fileName.length()).toLowerCase();
            // Only ".apk" qualifies, and the check looks at the name, not at the package contents.
            if (filePostfix.equals(".apk")) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 是否是演示文件
     */
    public boolean isPresentation(String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            int begin = fileName.lastIndexOf(".");
            if (begin < 0)
                return false;
            String filePostfix = fileName.substring(begin, fileName.length()).toLowerCase();
            // Only .ppt and .pptx count; .doc, .docx and .wps are left to isDocument.
            if (filePostfix.equals(".ppt") || filePostfix.equals(".pptx"))
                return true;
        }
        return false;
    }

    /**
     * 是否是纯文本
     */
    public boolean isText(String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            int begin = fileName.lastIndexOf(".");
            if (begin < 0)
                return false;
            String filePostfix = fileName.substring(begin, fileName.length()).toLowerCase();
            // Just .txt matches; "notes.TXT" also passes because of the lowercasing above.
            if (filePostfix.equals(".txt"))
                return true;
        }
        return false;
    }

    /**
     * 是否是doc文件
     */
    public boolean isDocument(String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            int begin = fileName.lastIndexOf(".");
            if (begin < 0)
                return false;
            String filePostfix = fileName.substring(begin, fileName.length()).toLowerCase();
            // ".wps" is counted as a document alongside ".doc" and ".docx".
            if (filePostfix.equals(".doc") || filePostfix.equals(".docx") || filePostfix.equals(".wps")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 显示的文件是否是压缩文件,但并不真的打开压缩包
     */
    public boolean isArchive(String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            int begin = fileName.lastIndexOf(".");
            if (begin < 0)
                return false;
            String filePostfix = fileName.substring(begin, fileName.length()).toLowerCase();
            // For "data.tar.gz" only ".gz" is seen, which still answers true.
            if (filePostfix.equals(".zip") || filePostfix.equals(".rar") || filePostfix.equals(".7z")
                    || filePostfix.equals(".gzip") || filePostfix.equals(".tar") || filePostfix.equals(".gz")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据扩展名获取打开文件用的MIME类型
     */
    public String getMimeType(String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            int begin = fileName.lastIndexOf(".");
            if (begin < 0)
                return "*/*";
            String filePostfix = fileName.substring(begin, fileName.length()).toLowerCase();
            // Branches run in order and the first matching list decides. For example, ".docx",
            // ".xls" and ".pptx" all map to "application/wps". In the archive branch the nested
            // ternary sends both ".gz" and ".gzip" to "application/gzip".
            if (filePostfix.equals(".m4a") || filePostfix.equals(".mp3") || filePostfix.equals(".mid")
                    || filePostfix.equals(".xmf") || filePostfix.equals(".ogg") || filePostfix.equals(".wav")
                    || filePostfix.equals(".midi") || filePostfix.equals(".ape") || filePostfix.equals(".wma")
                    || filePostfix.equals(".awb") || filePostfix.equals(".aac") || filePostfix.equals(".oga")
                    || filePostfix.equals(".flac") || filePostfix.equals(".dts"))
                return "audio/*";
            else if (filePostfix.equals(".3gp") || filePostfix.equals(".3gpp") || filePostfix.equals(".mp4")
                    || filePostfix.equals(".rm") || filePostfix.equals(".rmvb") || filePostfix.equals(".mpg")
                    || filePostfix.equals(".avi") || filePostfix.equals(".flv") || filePostfix.equals(".mpeg")
                    || filePostfix.equals(".mkv") || filePostfix.equals(".wmv") || filePostfix.equals(".ts")
                    || filePostfix.equals(".mov") || filePostfix.equals(".m2ts") || filePostfix.equals(".asf")|| filePostfix.equals(".tp")|| filePostfix.equals(".vob")|| filePostfix.equals(".iso") )
                return "video/*";
            else if (filePostfix.equals(".jpg") || filePostfix.equals(".gif") || filePostfix.equals(".png")
                    || filePostfix.equals(".jpeg") || filePostfix.equals(".bmp") || filePostfix.equals(".wbmp"))
                return "image/*";
            else if (filePostfix.equals(".apk"))
                return "application/vnd.android.package-archive";
            else if (       filePostfix.equals(".txt")
                    || filePostfix.equals(".log" ))
                return "text/*";
            else if (filePostfix.equals(".pdf"))
                return "application/pdf";

            else if (filePostfix.equals(".ppt") || filePostfix.equals(".wps") || filePostfix.equals(".doc") || filePostfix.equals(".docx") || filePostfix.equals(".xls") || filePostfix.equals(".xlsx") || filePostfix.equals(".pptx"))
                return "application/wps";
            else if (
                    filePostfix.equals(".lrc")

                            || filePostfix.equals(".java")
                            || filePostfix.equals(".cfg")
                            || filePostfix.equals(".proj")
                            || filePostfix.equals(".bak")
                            || filePostfix.equals(".prop")

                            || filePostfix.equals(".tmp"))
                return "edittext/*";

            else if (filePostfix.equals(".zip") || filePostfix.equals(".rar") || filePostfix.equals(".7z")
                    || filePostfix.equals(".gzip") || filePostfix.equals(".tar") || filePostfix.equals(".gz"))
                return filePostfix.equals(".zip") ? "application/zip"
                        : filePostfix.equals(".rar") ? "application/x-rar-compressed"
                        : filePostfix.equals(".7z") ? "application/x-7z-compressed"
                        : filePostfix.equals(".tar") ? "application/x-tar" : "application/gzip";
            else if (filePostfix.equals(".html") || filePostfix.equals(".htm")) {
                // Both .html and .htm resolve here; these last branches are reached only when no
                // earlier list matched.
                return "text/html";
            } else if (filePostfix.equals(".xml")) {
                return "text/xml";
            } else if (filePostfix.equals(".chm")) {
                return "chm/*";
            } else if (filePostfix.equals(".iso")) {
                return "iso/*";
            } else {
                return "*/*";
            }
        }
        return "*/*";
    }
}
