/*
 * OkHttp callback that receives the apk download started by AppUpdater.downloadIfNewer. On a 404
 * it retries through the backup URL. Otherwise it writes the body to one fixed file under
 * AppConfig.apkDownloadDir. When the size, the md5 and the signing certificates all check out, it
 * posts ShowUpdateDialogTask to the activity's UI thread. It reads serverVersionInfo from the
 * shared AppUpdater and writes expectedFileSize and md5Matches back into it, so the version check
 * must have filled serverVersionInfo first.
 */
package com.teldefen.overseasfilemanagment.util;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.teldefen.overseasfilemanagment.config.AppConfig;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.HashSet;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Response;

final class ApkDownloadCallback implements Callback {
   ApkDownloadCallback(AppUpdater updater) {
      super();
      this.updater = updater;
   }

   private final  AppUpdater updater;

   @Override
   public final void onFailure(Call call, IOException e) {
   }

   @Override
   public final void onResponse(Call call, Response response) throws IOException {
      if(response != null) {
         BufferedOutputStream bufferedStream = null;
         // A 404 on the primary URL retries once with the backup URL; a 404 on the backup, or no
         // backup, ends the download.
         if (response.code() == HttpURLConnection.HTTP_NOT_FOUND) {
            response.close();
            // HttpUrl.parse gives null for a string that is not a valid http or https URL, and
            // null ends the download. Comparing with the request URL stops a 404 on the backup
            // itself from looping.
            HttpUrl backupUrl = HttpUrl.parse(this.updater.serverVersionInfo[2]);
            if (backupUrl != null && !backupUrl.equals(call.request().url())) {
               // downloadIfNewer runs the version comparison again before it starts the second
               // request.
               this.updater.downloadIfNewer(this.updater.serverVersionInfo[0], this.updater.serverVersionInfo[2]);
            }
            Log.d("AppVersionUtil", "====================>url address is 404, use url_bak address download!");
            return;
         }

         // contentLength is -1 when the server sends no length; the size received then stands in.
         this.updater.expectedFileSize = response.body().contentLength();
         // bytes() reads the whole body into memory, so the full apk is held in one array.
         byte[] apkBytes = response.body().bytes();
         if (this.updater.expectedFileSize == -1) {
            this.updater.expectedFileSize = apkBytes.length;
         }
         File downloadDir = new File(AppConfig.apkDownloadDir);
         if(!downloadDir.exists()) {
            downloadDir.mkdirs();
         }
         // The file name is fixed, so each download replaces the previous apk.
         File apkFile = new File(AppConfig.apkDownloadDir, "com.teldefen.overseasfilemanagment.apk");

        FileOutputStream fileStream = null;
         try {
            // The old apk is removed so that createNewFile starts from an empty file.
            if (apkFile.exists()) {
               apkFile.delete();
            }

            apkFile.createNewFile();
            fileStream = new FileOutputStream(apkFile);
            bufferedStream = new BufferedOutputStream(fileStream);
            bufferedStream.write(apkBytes);
            bufferedStream.flush();
            // Starts the system sync command to flush buffers; exec does not wait for it to
            // finish.
            Runtime.getRuntime().exec("sync");
            // Offer the update only when the whole file arrived, its md5 matches the server's
            // and it is signed with the same certificates as the installed app
            if(apkFile.length() == this.updater.expectedFileSize) {
               String localMd5 = Md5Util.getFileMd5(apkFile);
               Log.d("AppVersionUtil", "local md5 = " + localMd5);

               // Index 3 is the server md5. When it is null or empty, md5Matches keeps its earlier
               // value, which is false unless an earlier download set it true.
               String serverMd5 = this.updater.serverVersionInfo[3];
               if (serverMd5 != null && !serverMd5.isEmpty()){
                  this.updater.md5Matches = localMd5.equalsIgnoreCase(serverMd5);
               }

               // The signature check runs only after the md5 matched, because of short-circuit
               // evaluation.
               if(this.updater.md5Matches && matchesInstalledPackage(apkFile)) {
                  this.updater.activity.runOnUiThread(new ShowUpdateDialogTask(this.updater));
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         } finally {
            // Closing the underlying stream releases the file handle; the buffered data was
            // already flushed above.
            if(fileStream != null){
               try{
                  fileStream.close();
               } catch (IOException e){
                  e.printStackTrace();
               }
            }
         }
      }
   }

   /**
    * Returns true only when the archive parses, names the same package as the running app, and has
    * a signature set equal to the installed app's. Missing data or any exception gives false.
    */
   private boolean matchesInstalledPackage(File apkFile) {
      try {
         Activity activity = this.updater.activity;
         PackageManager packageManager = activity.getPackageManager();
         PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
         if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
               || !activity.getPackageName().equals(archiveInfo.packageName)) {
            return false;
         }
         PackageInfo installedInfo = packageManager.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
         if (installedInfo.signatures == null || installedInfo.signatures.length == 0) {
            return false;
         }
         // Set comparison ignores order and duplicates: the archive must carry exactly the
         // installed certificates, no more and no fewer.
         return new HashSet<>(Arrays.asList(archiveInfo.signatures)).equals(new HashSet<>(Arrays.asList(installedInfo.signatures)));
      } catch (Exception e) {
         e.printStackTrace();
         return false;
      }
   }
}
