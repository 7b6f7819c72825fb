/*
 * Performs a blocking HTTP GET and returns the response body as text, or an empty string on
 * failure. get passes an empty header string to getWithHeaders. getWithHeaders turns that string
 * into request properties, opens the connection with 5-second timeouts, and reads the success
 * stream, or the error stream if the success stream fails, through readAll. The connection is
 * disconnected in the finally block whenever it was opened.
 */
package com.teldefen.timelibrary;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {
    /**
     * Appends '\n' after every line, so line endings are normalized: "a\r\nb" becomes "a\nb\n". An
     * empty stream gives "".
     */
    private static String readAll(BufferedReader rd) throws IOException {
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = rd.readLine()) != null) {
            sb.append(line);
            sb.append('\n');
        }
        return sb.toString();
    }

    public static String get(String url) {
        return getWithHeaders(url, "");
    }

    public static String getWithHeaders(String url, String header) {
        if (header == null) {
            header = "";
        }
        // Lets callers pass several headers on one line: "Accept: x|X-Id: 7" becomes two header
        // lines.
        header = header.replace("|", "\n");
        BufferedReader rd = null;
        HttpURLConnection uc = null;
        try {
            uc = (HttpURLConnection) new URL(url).openConnection();
            uc.setRequestMethod("GET");
            uc.setRequestProperty("Connection", "close");
            // A header string of five characters or fewer is ignored entirely, so "A:b" sets
            // nothing.
            if (header.length() > 5) {
                String[] headerLines = header.split("\n");
                for (int i = 0; i < headerLines.length; i++) {
                    if (headerLines[i].contains(":")) {
                        String[] keyValue = headerLines[i].split(":", 2);
                        if (keyValue.length == 2) {
                            String key = keyValue[0].trim();
                            String value = keyValue[1].trim();
                            if (key.length() > 2) {
                                uc.setRequestProperty(key, value);
                            }
                        }
                    }
                }
            }

            uc.setReadTimeout(5000);
            uc.setConnectTimeout(5000);
            uc.connect();
            // getInputStream throws IOException for an HTTP error status, and the error body is
            // then returned instead, so callers cannot tell an error page from a success.
            try {
                if (uc.getInputStream() != null) {
                    rd = new BufferedReader(new InputStreamReader(uc.getInputStream()), 512);
                }
            } catch (IOException e) {
                if (uc.getErrorStream() != null) {
                    rd = new BufferedReader(new InputStreamReader(uc.getErrorStream()), 512);
                }
            }
            if (rd == null) {
                return "";
            }
            String str = readAll(rd);
            try {
                rd.close();
            } catch (Exception e2) {
            }
            return str;
        } catch (Exception e) {
            return "";
        } finally {
            try {
                if (rd != null) {
                    rd.close();
                }
            } catch (Exception e2) {
            }
            if (uc != null) {
                uc.disconnect();
            }
        }
    }
}
