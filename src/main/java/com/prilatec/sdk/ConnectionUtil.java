/*
 * Builds the zone-config request URL and performs the GET that Waterfall.config runs off the main
 * thread. Both methods log and return null instead of throwing.
 */
package com.prilatec.sdk;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Talks to the ad server. Its address is one setting, the system property "adserver.url".
 */
public class ConnectionUtil {
    private static final String TAG = "ConnectionUtil";
    public static final String SERVER_PROPERTY = "adserver.url";
    /**
     * Used when the system property is not set.
     */
    private static final String DEFAULT_SERVER = "http://localhost:8089/zone";

    /**
     * The zone-config request for the entry's zone and advertising id in the given country.
     */
    public static String makeUrl(AdEntry adEntry, String country) {
        try {
            // Each parameter is URL-encoded as UTF-8, so zoneid "a b" becomes "a+b". A null
            // zoneid, adid or country makes encode throw, which the catch below turns into null.
            return System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER)
                    + "?zoneid=" + URLEncoder.encode(adEntry.getZoneid(), "UTF-8")
                    + "&adid=" + URLEncoder.encode(adEntry.getAdid(), "UTF-8")
                    + "&country=" + URLEncoder.encode(country, "UTF-8");
        } catch (Exception e) {
            LogUtil.write_Log(TAG, "makeUrl : " + e);
            return null;
        }
    }

    /**
     * HTTP GET; the body as a JSONObject, or null on any failure.
     */
    public static JSONObject getJSONFromUrl(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Each connect or single read waits at most five seconds before throwing, which is
            // caught below as null.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            // Any final status other than 200 gives null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtil.write_Log(TAG, "HTTP " + connection.getResponseCode() + " : " + url);
                return null;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // Reads 4 KB at a time until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
            }
            // Decoded as UTF-8 whatever charset the response declares. A body that is not a JSON
            // object throws and is caught as null.
            return new JSONObject(body.toString("UTF-8"));
        } catch (Exception e) {
            LogUtil.write_Log(TAG, "getJSONFromUrl : " + e);
            return null;
        } finally {
            // Runs on every path, including the early returns.
            if (connection != null) connection.disconnect();
        }
    }
}
