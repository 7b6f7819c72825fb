/*
 * Collects the mount paths of removable storage into the static diskPaths list, and tells callers
 * whether that list differs from the last snapshot taken. Before Android M, refreshDiskPaths reads
 * the output of the mount command. From M on, it asks StorageManager for its volumes through
 * reflection, using getStorageVolumePaths once in "SD" mode and once in "public" mode.
 * hasDiskPathsChanged compares the current list with lastDiskPaths, so it is meant to be called
 * after a refresh. Both methods read and write the same static lists.
 */
package com.teldefen.mountlibrary;

import android.content.Context;
import android.os.Build;
import android.os.storage.StorageManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class StorageVolumeHelper {

    /**
     * Holds only the result of the most recent refreshDiskPaths, because that method clears it
     * before scanning.
     */
    public static ArrayList<String> diskPaths = new ArrayList();
    /**
     * Snapshot that hasDiskPathsChanged replaces with a copy of diskPaths each time it reports a
     * change.
     */
    public static ArrayList<String> lastDiskPaths = new ArrayList();
	
    /**
     * In "SD" mode a volume is kept when its label or id contains "SD". In any other mode a volume
     * is kept when its id contains the mode and its label contains neither "SD" nor a second fixed
     * string. On a reflection failure the stack trace is printed and the paths gathered so far are
     * returned, which may be none.
     */
    private static List<String> getStorageVolumePaths(Context c, String mode) {
        List<String> pathList = new ArrayList<String>();
        StorageManager sm = (StorageManager) c.getSystemService(Context.STORAGE_SERVICE);
        try {
            // StorageVolume is hidden, so its methods are looked up by reflection
            @SuppressWarnings("rawtypes")
			Class storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
            Method getVolumeList = sm.getClass().getMethod("getVolumeList");
            @SuppressWarnings("unchecked")
			Method getPath = storageVolumeClazz.getMethod("getPath");
            Object result = getVolumeList.invoke(sm);
            // The hidden method returns an array whose element type cannot be named here, so
            // java.lang.reflect.Array reads its length and elements.
            final int length = Array.getLength(result);
            @SuppressWarnings("unchecked")
			Method getUserLabel = storageVolumeClazz.getMethod("getUserLabel");
            @SuppressWarnings("unchecked")
			Method getId = storageVolumeClazz.getMethod("getId");
            for (int i = 0; i < length; i++) {
                Object storageVolumeElement = Array.get(result, i);
                String userLabel = (String) getUserLabel.invoke(storageVolumeElement);
                String path = (String) getPath.invoke(storageVolumeElement);
                String id = (String) getId.invoke(storageVolumeElement);

                if (mode.equals("SD")) {
                    if (userLabel.contains(mode) || id.contains(mode) || id.contains(mode.toUpperCase())) {
                        pathList.add(path);
                    }
                } else {
                    if (!userLabel.contains("SD") && !userLabel.contains("?\ufffd\ufffd2?") && id.contains(mode)) {
                        pathList.add(path);
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return pathList;
    }
	
	/**
	 * Compares by membership and ignores order. For example, [/a,/b] against [/b,/a] gives the
	 * same size and every entry is found, so the result is false. [/a,/c] against [/a,/b] fails on
	 * /c, so the result is true. With duplicates, [/a,/a] against [/a,/b] finds each entry and
	 * returns false.
	 */
	public static boolean hasDiskPathsChanged() {
       	boolean changed = false;
       	if(diskPaths != null && diskPaths.size() > 0) {
       		if(lastDiskPaths == null || lastDiskPaths.size() == 0) {
       			changed = true;
       		} else if(diskPaths.size() != lastDiskPaths.size()) {
       			changed = true;
       		} else {
       			for(int i = 0; i < diskPaths.size(); i++) {
       				boolean diskPathsChanged = true;
       				for(int j = 0; j < lastDiskPaths.size(); j++) {
       					if(diskPaths.get(i).equals(lastDiskPaths.get(j))) {
       						diskPathsChanged = false;
       						break;
       					}
       				}
       				if(diskPathsChanged) {
       					changed = true;
       					break;
       				}
       			}
       		}
       	} else if(lastDiskPaths != null && lastDiskPaths.size() > 0) {
       		changed = true;
       	}
       	if(changed) {
       		// A new list is built rather than keeping a reference, so the next refresh clearing
       		// diskPaths leaves the snapshot intact.
       		lastDiskPaths = new ArrayList<String>();
       		lastDiskPaths.addAll(diskPaths);
       	}
       	return changed;
	}
	
	//scan the disk mounted in the system
	public static boolean refreshDiskPaths(Context c) {
           boolean isLoadDiskPathSuccess = false;
           // Because the list is cleared first, a failed or empty scan leaves it empty and the
           // method returns false.
           diskPaths.clear();
           if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
               try {
                   Process process = Runtime.getRuntime().exec("mount");
                   InputStream is = process.getInputStream();
                   InputStreamReader isr = new InputStreamReader(is);
                   BufferedReader br = new BufferedReader(isr);
                   String line = null;
                   while ((line = br.readLine()) != null) {
                       if (!line.contains("secure") && !line.contains("asec")) {
                           if (line.contains("vfat") || line.contains("fuse")) {
                               // Mount lines are space-separated, with the mount point in the
                               // second column. For example, "/dev/x /mnt/usb vfat rw" yields
                               // "/mnt/usb".
                               String columns[] = line.split(" ");
                               if (columns != null && columns.length > 1) {
                                   if (!isSystemMountPoint(columns[1]) && !isEmulatedPath(columns[1])) {
                                	   Log.d("MountInterface", "columns[1]=" + columns[1]);
                                       diskPaths.add(columns[1]);
                                   }
                               }
                           }
                       }
                   }
               } catch (FileNotFoundException e) {
                   e.printStackTrace();
               } catch (IOException e) {
                   e.printStackTrace();
               }
           } else {
        	   String sdPath = getExternalSdPath(c);
               if(!TextUtils.isEmpty(sdPath)) {
                   diskPaths.add(sdPath);
                   Log.d("MountInterface", "getExternalStorageDirectory sdPath=" + sdPath);
               }

               List<String> internalPathList = getStorageVolumePaths(c, "public");
               if(internalPathList != null && internalPathList.size() > 0) {
               	for (String path : internalPathList) {
               		File localFile = new File(path);
               		// listFiles returns null when the path is not a readable directory. Such
               		// volumes, and empty ones, are not added.
               		File[] files = localFile.listFiles();
               		// an empty path is treated as invalid
               		if(files != null && files.length > 0) {
               			diskPaths.add(localFile.getPath());
               			Log.d("MountInterface", "getExternalStorageDirectory localFile.getPath()=" + localFile.getPath());
               		}
               	}
               }
           }

           if(diskPaths != null && diskPaths.size() > 0) {
        	   isLoadDiskPathSuccess = true;
        	   Log.d("MountInterface", "diskPath.size()=" + diskPaths.size());
           }
           return isLoadDiskPathSuccess;
	}

	/**
	 * Matches whole strings only, so a path under one of these mount points, such as
	 * /mnt/sdcard/x, is not treated as a system path.
	 */
	private static boolean isSystemMountPoint(String path) {
		boolean isSystemMountPoint = false;
        String[] systemPaths = {"/mnt/bootloader", "/mnt/Reserve0", "/mnt/private", "/mnt/internal_sd", "/mnt/sdcard", "/mnt/shell/emulated"};
        for(int i = 0; i < systemPaths.length; i++) {
            if(systemPaths[i].equals(path)) {
            	isSystemMountPoint = true;
            	break;
            }
        }
        return isSystemMountPoint;
	}

    // get ext sd path
    private static String getExternalSdPath(Context context) {
        String sdPath = "";
        List<String> storagePaths = getStorageVolumePaths(context, "SD");
        if (storagePaths != null && storagePaths.size() > 0) {
            return storagePaths.get(0);
        }
        return sdPath;
    }
    
    /**
     * Uses a substring match, so any path containing /storage/emulated, such as
     * /storage/emulated/0, counts.
     */
    private static boolean isEmulatedPath(String path) {
    	boolean isEmulatedPath = false;
    	String emulatedPath[] = {"/storage/emulated"};
    	for(int i = 0; i <= 0; i++) {
    		if(path.contains(emulatedPath[i])) {
    			isEmulatedPath = true;
    			break;
    		}
    	}
    	return isEmulatedPath;
    }
    
}
