package com.pelnerex.whatsap.status.quote;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpFetcher {
    /**
     * Sends a GET to url and returns the body as text. It returns "" when connecting fails and
     * "-1" on any later error. A blank body is fetched again, recursively, while count is above 0,
     * so count 2 means at most three requests.
     */
    static String fetchUrl(String url, int count) throws IOException {

        String data = "";
        try {
            // Creating an HttpURLConnection object to initiate the
            // communication with the url
            HttpURLConnection con = null;
            try {
                con = (HttpURLConnection) new URL(url).openConnection();
                // Setting the request method to GET
                con.setRequestMethod("GET");
                // Input is true if you wish to read from the URLConnection.
                con.setDoInput(true);
                // No request body is sent.
                con.setDoOutput(false);
                // Initiates a connection, actually makes a request to the url
                con.connect();
            } catch (IOException e) {
                Log.e("IOException : ", e.toString());
                return "";
            }

            // Reading the response from the URL
            BufferedReader br = new BufferedReader(
                    new InputStreamReader(con.getInputStream()));

            StringBuffer sb = new StringBuffer();
            char[] chars = new char[1000];
            int len;
            try {
                // read returns -1 at the end of the stream. The loop also stops on a read of 0.
                while ((len = br.read(chars)) > 0) {
                    sb.append(new String(chars, 0, len));
                }
            } finally {
                // Closing the reader and the connection, also when a read fails
                br.close();
                con.disconnect();
            }
            // Converting the collected response to string
            data = sb.toString();
            // Retry on an empty response while retries remain
            if (count > 0 && (data == null || data.trim().equals(""))) {
                data = fetchUrl(url, count - 1);
            }
        } catch (Exception e) {

            Log.e("HTTP Process Error 2 :", e.toString());
            data = "-1";

        }

        return data;
    }
}
