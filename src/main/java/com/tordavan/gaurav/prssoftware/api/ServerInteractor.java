/*
 * Sends one blocking JSON POST with 15-second connect and read timeouts and reads the whole reply
 * back as UTF-8 text. Any status other than 200, and any exception including a timeout, yields
 * null, so callers cannot tell one failure from another. Because the call blocks on the network,
 * Android requires it to run off the main thread.
 */
package com.tordavan.gaurav.prssoftware.api;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ServerInteractor {

    /**
     * POSTs the JSON body to the url and returns the reply's body, or null on any failure.
     */
    public static String httpServerPost(String body, String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            // Only 200 counts as success; a 201 or 204, for example, also gives null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads until read returns -1, appending just the n bytes filled in each 4096-byte
            // chunk.
            for (int n; (n = in.read(buffer)) != -1; ) {
                reply.write(buffer, 0, n);
            }
            in.close();
            return reply.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            // Running this in finally releases the connection on the non-200 return and on
            // exceptions too.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
