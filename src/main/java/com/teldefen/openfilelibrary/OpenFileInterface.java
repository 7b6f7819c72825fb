/*
 * Provides file-browser helpers: an icon resource, a size string and a type label for a path, each
 * chosen by the FileTypes classification of the name, plus a way to open a file. openFile sends
 * APK files to the package installer. For any other file it looks up a default app saved per MIME
 * type in PreferenceStore under "openfile_default_" plus that type. The special saved values
 * "default_image" and "default_media" select the built-in ImageActivity or MediaActivity. With no
 * saved choice, it queries the apps that can view the file and shows a chooser dialog, or falls
 * back to the built-in viewers or a toast when no app is found.
 */
package com.teldefen.openfilelibrary;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.teldefen.openfilelibrary.activity.ImageActivity;
import com.teldefen.openfilelibrary.activity.MediaActivity;
import com.teldefen.openfilelibrary.dialog.OpenFileChooseDialog;
import com.teldefen.openfilelibrary.file.FileOpener;
import com.teldefen.openfilelibrary.file.FileSizes;
import com.teldefen.openfilelibrary.file.FileTypes;
import com.teldefen.openfilelibrary.file.PreferenceStore;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class OpenFileInterface {
	/**
	 * Created on the first getInstance call. The class has no other fields, so the instance
	 * carries no state.
	 */
	private static OpenFileInterface instance = null;
	
	private List<ResolveInfo> queryOpenApps(Context context, String filePath, String fileName) {
		// Joins the path and name with exactly one slash, so both "/mnt/usb" and "/mnt/usb/" plus
		// "a.mp3" give "/mnt/usb/a.mp3".
		String currentFilePath = filePath.endsWith("/") ? filePath + fileName : filePath + "/" + fileName;
		Uri uri = Uri.parse("file://" + currentFilePath);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		String mimeType = FileTypes.getInstance().getMimeType(currentFilePath);
		Log.d("OpenFileInterface", "getOpenApp  mimeType=" + mimeType);
		intent.setDataAndType(uri, mimeType);
		// Only activities that accept the default category are returned, matching what a plain
		// ACTION_VIEW start would reach.
		List<ResolveInfo> resolveInfos = context.getPackageManager()
				.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		for (ResolveInfo resolveInfo : resolveInfos) {
			Log.d("OpenFileInterface", "getOpenApp  " + resolveInfo.activityInfo.packageName);
		}
		return resolveInfos;
	}
	
	private void showAppChooser(Context context, int textColor, int textSizePx, String path, String fileName, List<ResolveInfo> resultApps) {
		new OpenFileChooseDialog(context, textColor, textSizePx, path, fileName, resultApps).show();
	}

	public static OpenFileInterface getInstance(){
        if (instance == null){
            // The second null check under the class lock keeps two threads that both saw null from
            // creating two instances.
            synchronized (OpenFileInterface.class){
                if (instance == null)
					instance = new OpenFileInterface();
            }
        }
		return instance;
	}

    /**
     * Type checks run in a fixed order and the first match wins; for example, presentations are
     * tested before text and documents. A missing path is not a directory, so it is classified by
     * its name alone.
     */
    public int getFileDefaultIcon(String path) {
    	int imageResId = R.drawable.openfile_unknown_icon;
    	if(!TextUtils.isEmpty(path)) {
			File file = new File(path);
			if(file.isDirectory()) {
				imageResId = R.drawable.openfile_directory_icon;
			} else {
				String fileName = file.getName();
				if(FileTypes.getInstance().isImage(fileName)) {
					imageResId = R.drawable.openfile_picture_icon;
				} else if(FileTypes.getInstance().isAudio(fileName)) {
					imageResId = R.drawable.openfile_music_icon;
				} else if(FileTypes.getInstance().isVideo(fileName)) {
					imageResId = R.drawable.openfile_video_icon;
				} else if(FileTypes.getInstance().isApk(fileName)) {
					imageResId = R.drawable.openfile_apk_icon;
				} else if (FileTypes.getInstance().isPresentation(fileName)) {
                    imageResId = R.drawable.openfile_ppt_icon;
                } else if(FileTypes.getInstance().isText(fileName)) {
					imageResId = R.drawable.openfile_txt_icon;
				} else if(FileTypes.getInstance().isDocument(fileName)) {
					imageResId = R.drawable.openfile_word_icon;
				} else if(FileTypes.getInstance().isArchive(fileName)) {
					imageResId = R.drawable.openfile_zip_icon;
				}
			}
		}
        return imageResId;
    }

    public String getFileSize(String path) {
    	// Stays "0.00KB" for an empty path, or for a folder whose size calculation throws.
    	String size = "0.00KB";
    	if(!TextUtils.isEmpty(path)) {
	    	File file = new File(path);
	    	if(file.isDirectory()) {
				try {
					size = FileSizes.getInstance().formatFileSize(FileSizes.getInstance().getFolderSize(file));
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
		    	// File.length returns 0 for a file that does not exist, so a missing file is
		    	// formatted as size zero.
		    	size = FileSizes.getInstance().formatFileSize(file.length());
	    	}
    	}
    	return size;
    }
    
    /**
     * Uses the same order of checks as getFileDefaultIcon, so the label and the icon agree. When
     * adding a type, change both chains together.
     */
    public String getFileType(Context context, String path) {
    	int typeResId = R.string.openfile_unknown;
    	if(!TextUtils.isEmpty(path)) {
			File file = new File(path);
			if(file.isDirectory()) {
				typeResId = R.string.openfile_directory;
			} else {
				String fileName = file.getName();
				if(FileTypes.getInstance().isImage(fileName)) {
					typeResId = R.string.openfile_picture;
				} else if(FileTypes.getInstance().isAudio(fileName)) {
					typeResId = R.string.openfile_music;
				} else if(FileTypes.getInstance().isVideo(fileName)) {
					typeResId = R.string.openfile_video;
				} else if(FileTypes.getInstance().isApk(fileName)) {
					typeResId = R.string.openfile_apk;
				} else if (FileTypes.getInstance().isPresentation(fileName)) {
                    typeResId = R.string.openfile_ppt;
                } else if(FileTypes.getInstance().isText(fileName)) {
					typeResId = R.string.openfile_txt;
				} else if(FileTypes.getInstance().isDocument(fileName)) {
					typeResId = R.string.openfile_word;
				} else if(FileTypes.getInstance().isArchive(fileName)) {
					typeResId = R.string.openfile_zip;
				}
			}
		}
    	return context.getString(typeResId);
    }

	public void openFile(final Context context, int textColor, int textSizePx, String path, String fileName) {
		String filePath = path.endsWith("/") ? (path + fileName) : (path + "/" + fileName);
    	if(FileTypes.getInstance().isApk(fileName)) {
    		try {
    			Intent intent = new Intent(Intent.ACTION_VIEW);
    		    // NEW_TASK lets the installer start even when the given context is not an
    		    // activity.
    		    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		    File file = new File(filePath);
    				Uri data = Uri.fromFile(file);
    				intent.setDataAndType(data, "application/vnd.android.package-archive");
    				context.startActivity(intent);
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    	} else {
			String mimeType = FileTypes.getInstance().getMimeType(filePath);
			// For a MIME type of image/png the key is "openfile_default_image/png". An empty
			// result means no app has been saved yet.
			String openAppPkgName = (String) PreferenceStore.getInstance(context).get("openfile_default_" + mimeType, "");
			// drop a saved default app that is no longer installed
			if(!TextUtils.isEmpty(openAppPkgName) && !openAppPkgName.equals("default_image") && !openAppPkgName.equals("default_media") && !FileOpener.getInstance().isPackageInstalled(openAppPkgName, context)) {
				openAppPkgName = "";
				PreferenceStore.getInstance(context).put("openfile_default_" + mimeType, "");
			}
    		if(TextUtils.isEmpty(openAppPkgName)) {
        		List<ResolveInfo> resultApps = queryOpenApps(context, path, fileName);
	    		// With no external app, images, audio and video open in the built-in viewers, and
	    		// other files only show a toast.
	    		if(resultApps == null || resultApps.size() == 0) {
	    			if(FileTypes.getInstance().isImage(fileName)) {
	    				ImageActivity.start(context, path, fileName);
	    			} else if(FileTypes.getInstance().isAudio(fileName)) {
	    				MediaActivity.start(context, path, fileName, MediaActivity.MediaType.MEDIA_AUDIO_TYPE);
	    			} else if(FileTypes.getInstance().isVideo(fileName)) {
	    				MediaActivity.start(context, path, fileName, MediaActivity.MediaType.MEDIA_VIDEO_TYPE);
	    			} else {
	    				Toast.makeText(context, context.getResources().getString(R.string.openfile_no_open), Toast.LENGTH_SHORT).show();
	    			}
	    		} else {
	    			// a null entry stands for the built-in viewer
	    			if(FileTypes.getInstance().isImage(fileName) || FileTypes.getInstance().isAudio(fileName) || FileTypes.getInstance().isVideo(fileName)) {
	    				// Inserting at index 0 changes the list returned by queryOpenApps, and the
	    				// chooser dialog receives that null as its first entry.
	    				resultApps.add(0, null);
	    			}
	    			showAppChooser(context, textColor, textSizePx, path, fileName, resultApps);
	    		}
    		} else {
				if(openAppPkgName.equals("default_image")) {
					ImageActivity.start(context, path, fileName);
				} else if(openAppPkgName.equals("default_media")) {
    				// Any file under "default_media" that is not audio opens as video.
    				if(FileTypes.getInstance().isAudio(fileName)) {
    					MediaActivity.start(context, path, fileName, MediaActivity.MediaType.MEDIA_AUDIO_TYPE);
    				} else {
    					MediaActivity.start(context, path, fileName, MediaActivity.MediaType.MEDIA_VIDEO_TYPE);
    				}
    			} else {
					// Any other saved name is a package already confirmed installed above, so the
					// file goes to FileOpener with that package and the MIME type.
					FileOpener.getInstance().openFile(context, filePath, mimeType, openAppPkgName);
    			}
    		}
    	}
	}

}
