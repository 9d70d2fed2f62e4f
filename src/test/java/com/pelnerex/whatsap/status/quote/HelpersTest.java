/*
 * Checks three helpers on their own. HttpFetcher's retries and error answers are tested against a
 * local HTTP server, and Decryptor against text encrypted here with the same scheme.
 * DatabaseHelper is checked to copy its database only when none is present. Each server is stopped
 * in a finally block, so a failed assertion never leaves the port bound.
 */
package com.pelnerex.whatsap.status.quote;

import android.content.Context;
import android.util.Base64;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /** Serves the queued bodies in turn ("404" answers Not Found) and returns the server. */
    private static HttpServer serve(String... bodies) throws Exception {
        // Each request takes the next body from the queue. Once the queue is empty the server
        // answers "unexpected request", so any extra fetch shows up in the result.
        Deque<String> queue = new ArrayDeque<>(Arrays.asList(bodies));
        // Port 0 lets the system pick a free port, which url() reads back.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = queue.isEmpty() ? "unexpected request" : queue.poll();
            byte[] bytes = body.getBytes("UTF-8");
            // A length of -1 sends no body at all, which is how an empty reply reaches the
            // fetcher. A body of exactly "404" sets the status code and is still written.
            exchange.sendResponseHeaders(body.equals("404") ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return server;
    }

    private static String url(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Test
    public void fetchUrlRetriesAnEmptyBodyAndAnswersErrors() throws Exception {
        HttpServer server = serve("", "", "quote of the day");
        try {
            // The first two replies are empty; with a retry count of 2, the third request returns
            // the text.
            assertEquals("quote of the day", HttpFetcher.fetchUrl(url(server), 2));
        } finally {
            server.stop(0);
        }
        server = serve("", "", "", "left over");
        try {
            // count 2 means at most three requests, so the fourth body is never fetched.
            assertEquals("", HttpFetcher.fetchUrl(url(server), 2));
        } finally {
            server.stop(0);
        }
        server = serve("404");
        try {
            // A 404 answer comes back as "-1", which tells it apart from the "" of empty bodies
            // and failed connections.
            assertEquals("-1", HttpFetcher.fetchUrl(url(server), 2));
        } finally {
            server.stop(0);
        }
        int closedPort;
        // Binding port 0 and then closing the socket leaves a port with nothing listening, so the
        // fetch's connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        assertEquals("", HttpFetcher.fetchUrl("http://127.0.0.1:" + closedPort + "/", 2));
    }

    /**
     * Builds the input Decryptor must undo. The SHA-1 digest of the password, Base64 without
     * padding, becomes the PBKDF2 password. 65536 rounds of HMAC-SHA1 over the salt give a 128-bit
     * AES key, used in CBC mode with PKCS5 padding and the given IV.
     */
    private static String encrypt(String text, String password, String salt, byte[] iv) throws Exception {
        String keyPassword = Base64.encodeToString(
                MessageDigest.getInstance("SHA1").digest(password.getBytes("UTF8")), Base64.NO_PADDING);
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(
                new PBEKeySpec(keyPassword.toCharArray(), salt.getBytes("UTF8"), 65536, 128)).getEncoded();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.DEFAULT);
    }

    @Test
    public void decryptorDecryptsAndAnswersNullOnBadInput() throws Exception {
        // 16 bytes, the AES block size that a CBC IV must have.
        byte[] iv = "0123456789abcdef".getBytes("UTF-8");
        String encrypted = encrypt("जीवन सुंदर है", "secret", "salt-1", iv);

        // Devanagari text checks that the multi-byte UTF-8 characters come through the round trip.
        assertEquals("जीवन सुंदर है", Decryptor.create("secret", "salt-1", iv).decrypt(encrypted));
        // A wrong password, input that is not Base64 and null input each make decrypt answer null
        // rather than throw.
        assertNull(Decryptor.create("wrong", "salt-1", iv).decrypt(encrypted));
        assertNull(Decryptor.create("secret", "salt-1", iv).decrypt("not base64 at all!"));
        assertNull(Decryptor.create("secret", "salt-1", iv).decrypt(null));
    }

    @Test
    public void databaseIsCopiedOnlyWhenAbsent() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseHelper helper = new DatabaseHelper(context);
        // The first call puts the database in place, and marking status 2 as a favourite changes
        // that copy, so copying again over it would lose the mark.
        helper.ensureDatabaseCopied();
        DatabaseHelper.openDatabase();
        DatabaseHelper.database.execSQL("UPDATE english_status SET favourite='1' WHERE status_id=?", new Object[] {2});

        new DatabaseHelper(context).ensureDatabaseCopied();
        DatabaseHelper.openDatabase();
        // One marked row remains, so the second helper found the file present and left it alone.
        assertEquals(1, DatabaseHelper.database.rawQuery(
                "SELECT * FROM english_status WHERE favourite='1'", null).getCount());
    }
}
