/*
 * OkHttp callback for the update XML that AppUpdater.checkForUpdate requests. It stores the parsed
 * array in the shared AppUpdater, then starts a download from the primary URL, or from the backup
 * URL when the primary is empty.
 */
package com.teldefen.overseasfilemanagment.util;

import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class VersionCheckCallback implements Callback {
   VersionCheckCallback(AppUpdater updater) {
      super();
      this.updater = updater;
   }

   private final  AppUpdater updater;

   @Override
   public final void onFailure(Call call, IOException e) {
   }

   @Override
   public final void onResponse(Call call, Response response) {
      // Only 404 is skipped, its body closed below; other error codes still have their body parsed.
      if (response.code() != HttpURLConnection.HTTP_NOT_FOUND) {
         try {
            // Any exception from reading or parsing, including an array with fewer than four
            // entries or a null entry, is caught below and ends the check without a download.
            this.updater.serverVersionInfo = UpdateXmlParser.parseUpdateXml(response.body().string());
            Log.d("AppVersionUtil", "software_version = " + this.updater.serverVersionInfo[0]);
            Log.d("AppVersionUtil", "url = " + this.updater.serverVersionInfo[1]);
            Log.d("AppVersionUtil", "url_bak = " + this.updater.serverVersionInfo[2]);
            Log.d("AppVersionUtil", "server md5 = " + this.updater.serverVersionInfo[3]);
            if (!this.updater.serverVersionInfo[1].isEmpty()) {
               this.updater.downloadIfNewer(this.updater.serverVersionInfo[0], this.updater.serverVersionInfo[1]);
               Log.d("AppVersionUtil", "====================>url download!");
            } else if (!this.updater.serverVersionInfo[2].isEmpty()) {
               this.updater.downloadIfNewer(this.updater.serverVersionInfo[0], this.updater.serverVersionInfo[2]);
               Log.d("AppVersionUtil", "====================>url is empty, use url_bak download!");
            } else {
               Log.d("AppVersionUtil", "=====================> url and url_bak all is empty");
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
      // Runs on every path that does not throw, so the body is released after a 404 as well as
      // after parsing.
      response.close();
   }
}
