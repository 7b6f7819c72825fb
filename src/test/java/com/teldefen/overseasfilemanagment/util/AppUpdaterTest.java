/*
 * Runs the self-update flow end to end: each test starts the update server from
 * stubs/update-server as a separate Java process, points AppConfig.updateUrl at it directly or
 * through an in-process relay that rewrites parts of the update description, starts the home
 * screen and polls for the outcome. The tests cover download into AppConfig.apkDownloadDir, the
 * update dialog and the install intent, the fallback to url_bak, and refusal when the md5 or the
 * signing certificate does not match. AppUpdater is a singleton and updateUrl is static, so setUp
 * and tearDown clear the updater's fields and restore the URL around every test.
 */
package com.teldefen.overseasfilemanagment.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;
import com.teldefen.overseasfilemanagment.Host;
import com.teldefen.overseasfilemanagment.R;
import com.teldefen.overseasfilemanagment.config.AppConfig;
import com.teldefen.overseasfilemanagment.ui.home.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * The self-update job, started by the home screen, against the stand-in update server
 * (stubs/update-server). The installed app's versionName is "1".
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdaterTest {
    private static final String APK_NAME = "com.teldefen.overseasfilemanagment.apk";
    /**
     * Set as the installed app's signature in setUp; passing it to archiveSignedWith makes the
     * downloaded archive's certificate match.
     */
    private static final Signature OWN_CERT = new Signature(new byte[]{1, 2, 3, 4});

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Process> servers = new ArrayList<>();
    private HttpServer relay;
    /**
     * Incremented for every request the relay gets on a path other than the update description.
     */
    private final AtomicInteger relayMisses = new AtomicInteger();
    private ActivityController<MainActivity> controller;
    private String updateUrl;
    private byte[] apk;
    private File apkSource;
    private File downloaded;

    @Before
    public void setUp() throws Exception {
        // Saved so tearDown can restore it, because tests overwrite this static field.
        updateUrl = AppConfig.updateUrl;
        Host.mountStorage();
        Host.grantStoragePermissions();
        // a device that never updated: no download folder yet
        deleteTree(new File(AppConfig.apkDownloadDir).getParentFile());
        downloaded = new File(AppConfig.apkDownloadDir, APK_NAME);
        resetUpdater();
        // The content is arbitrary; the server serves this file, so a successful download must
        // equal these bytes.
        apk = "stand-in APK bytes".getBytes(StandardCharsets.UTF_8);
        apkSource = tmp.newFile("update.apk");
        Files.write(apkSource.toPath(), apk);
        // The installed package's signatures are what the updater compares against the downloaded
        // archive's.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{OWN_CERT};
    }

    @After
    public void tearDown() {
        for (Process server : servers) {
            server.destroy();
        }
        if (relay != null) {
            relay.stop(0);
        }
        if (controller != null) {
            controller.destroy();
        }
        resetUpdater();
        AppConfig.updateUrl = updateUrl;
    }

    @Test
    public void newerVersion_isDownloadedCheckedAndOffered_updateButtonStartsInstaller() throws Exception {
        // Server version "2" is newer than the installed "1", so a download and the dialog should
        // follow.
        AppConfig.updateUrl = startServer("2") + updatePath();
        archiveSignedWith(OWN_CERT);
        MainActivity activity = startHome();

        // Up to 30 s, because the download runs off the main thread over real sockets.
        assertTrue("update dialog", waitFor(() -> ShadowDialog.getLatestDialog() != null, 30));
        assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_update).performClick();
        Host.idle();

        assertFalse(dialog.isShowing());
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The expected URI is built by joining the directory and the file name as plain strings.
        assertEquals(Uri.fromFile(new File(AppConfig.apkDownloadDir + APK_NAME)), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void equalVersion_downloadsNothing() throws Exception {
        AppConfig.updateUrl = startServer("1") + updatePath();
        archiveSignedWith(OWN_CERT);
        startHome();

        AppUpdater updater = AppUpdater.getInstance();
        // A parsed description proves the check ran; the 2 s wait that follows gives any download
        // time to start before its absence is asserted.
        assertTrue("description read", waitFor(() -> updater.serverVersionInfo != null, 30));
        waitFor(downloaded::exists, 2);
        assertFalse(downloaded.exists());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void primaryUrlAnswering404_downloadsFromUrlBak() throws Exception {
        String base = startServer("2");
        // Only url is pointed at a path the server lacks; url_bak keeps the server's real APK URL,
        // so a downloaded file proves the fallback.
        AppConfig.updateUrl = relay(base, "<url>[^<]+</url>", "<url>" + base + "/missing.apk</url>");
        archiveSignedWith(OWN_CERT);
        startHome();

        assertTrue("update dialog", waitFor(() -> ShadowDialog.getLatestDialog() != null, 30));
        assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));
    }

    @Test
    public void bothApkUrlsAnswering404_askEachOnceAndOfferNothing() throws Exception {
        // Both tags are rewritten to the relay, for example <url> becomes RELAY/missing.apk and
        // <url_bak> becomes RELAY/missing_bak.apk, so every APK request is counted as a miss.
        AppConfig.updateUrl = relay(startServer("2"), "(<url(_bak)?>)[^<]+", "$1RELAY/missing$2.apk");
        startHome();

        assertTrue("url and url_bak asked", waitFor(() -> relayMisses.get() >= 2, 30));
        // A further 2 s of polling would catch any retry; exactly 2 misses means each URL was
        // tried once.
        waitFor(() -> relayMisses.get() > 2, 2);
        assertEquals(2, relayMisses.get());
        assertFalse(downloaded.exists());
    }

    @Test
    public void wrongMd5OrForeignCertificate_offersNothing() throws Exception {
        String base = startServer("2");
        // Any 32 hex digits that differ from the file's real digest will do here.
        AppConfig.updateUrl = relay(base, "<md5>\\w+</md5>", "<md5>0123456789abcdef0123456789abcdef</md5>");
        archiveSignedWith(OWN_CERT);
        MainActivity activity = startHome();
        assertNothingOffered("wrong md5");

        resetUpdater();
        // Removing the first download makes the length check below wait for a new file rather than
        // pass on the old one.
        downloaded.delete();
        AppConfig.updateUrl = base + updatePath();
        // The archive now reports a certificate unlike the installed one, while the md5 is valid
        // again.
        archiveSignedWith(new Signature(new byte[]{9, 9, 9}));
        // The check is started directly on the still-open home screen, which is why the updater
        // was reset first.
        AppUpdater.getInstance().checkForUpdate(activity);
        assertNothingOffered("foreign certificate");
    }

    /**
     * Serves the stand-in's update description with elements rewritten (RELAY in the replacement
     * is the relay's own address) and counts the other paths, which answer 404; returns its URL.
     */
    private String relay(String base, String regex, String replacement) throws Exception {
        // Port 0 lets the system choose a free port, which is then read back into the relay's own
        // URL.
        relay = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String self = "http://127.0.0.1:" + relay.getAddress().getPort();
        // The real description is fetched once, and the rewritten copy is served unchanged for
        // every later request.
        String description = new String(readAll(new URL(base + updatePath()).openStream()), StandardCharsets.UTF_8);
        // RELAY is swapped for the relay's address before the regex replacement, so $1 and $2
        // groups in the replacement still work.
        byte[] rewritten = description.replaceAll(regex, replacement.replace("RELAY", self)).getBytes(StandardCharsets.UTF_8);
        relay.createContext("/", exchange -> {
            if (!exchange.getRequestURI().getPath().equals(updatePath())) {
                relayMisses.incrementAndGet();
                // A length of -1 sends a 404 with no body.
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            exchange.sendResponseHeaders(200, rewritten.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(rewritten);
            }
        });
        relay.start();
        return self + updatePath();
    }

    /** The download arrives whole, and still no dialog follows. */
    private void assertNothingOffered(String why) {
        // Comparing lengths only shows the download finished; the short wait after it gives a
        // dialog time to appear before its absence is asserted.
        assertTrue(why + ": downloaded", waitFor(() -> downloaded.length() == apk.length, 30));
        waitFor(() -> ShadowDialog.getLatestDialog() != null, 2);
        assertNull(why, ShadowDialog.getLatestDialog());
    }

    /** What the device's package manager would read from the downloaded archive. */
    private void archiveSignedWith(Signature cert) {
        PackageInfo info = new PackageInfo();
        info.packageName = app.getPackageName();
        info.signatures = new Signature[]{cert};
        // Keyed by the download path, so reading archive info for the downloaded file returns this
        // info, including its certificate.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(downloaded.getAbsolutePath(), info);
    }

    private MainActivity startHome() {
        // The launcher intent starts the home screen the way the device does, which begins the
        // update check.
        controller = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        Host.idle();
        return controller.get();
    }

    /** Starts the stand-in update server as its README says and returns its base URL. */
    private String startServer(String version) throws Exception {
        File java = new File(System.getProperty("java.home"), "bin/java");
        // The java launcher runs the single source file directly, with the APK path and the
        // version to announce as arguments; the server's stderr is shown in the test output.
        Process server = new ProcessBuilder(java.getPath(), new File("stubs/update-server/UpdateServer.java").getAbsolutePath(),
                apkSource.getAbsolutePath(), version)
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        servers.add(server);
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
        // The blocking readLine runs in a future so that a server which never prints fails after
        // 60 s instead of hanging.
        String line = CompletableFuture.supplyAsync(() -> {
            try {
                return out.readLine();
            } catch (Exception e) {
                return null;
            }
        }).get(60, TimeUnit.SECONDS);
        assertTrue("stand-in said: " + line, line != null && line.startsWith("listening http://127.0.0.1:"));
        return line.substring("listening ".length());
    }

    private String updatePath() {
        // Serving the description at the default URL's path keeps the app's request path
        // unchanged; only the host and port differ.
        return URI.create(updateUrl).getPath();
    }

    /** Polls until the condition holds or the time is up, running the main looper meanwhile. */
    private static boolean waitFor(BooleanSupplier condition, int seconds) {
        // The loop polls every 50 ms and idles the main looper each time, so dialogs posted from
        // background threads are shown; one last check runs after the deadline.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds);
        while (System.nanoTime() < end) {
            Host.idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the wait counts as failed.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        Host.idle();
        return condition.getAsBoolean();
    }

    private static void resetUpdater() {
        // Every per-run field is cleared, so a later check starts with no activity, no dialog, no
        // version info, no expected size and no md5 match.
        AppUpdater updater = AppUpdater.getInstance();
        updater.activity = null;
        updater.dialogBuilder = null;
        updater.updateDialog = null;
        updater.serverVersionInfo = null;
        updater.expectedFileSize = 0;
        updater.md5Matches = false;
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (InputStream stream = in) {
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
        }
        return bytes.toByteArray();
    }

    private static void deleteTree(File file) {
        // listFiles returns null for a plain file or a missing path, so this handles files and
        // absent folders as well as directories.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }
}
