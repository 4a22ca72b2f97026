/*
 * Runs the HTTP client against a local mock web server under Robolectric. One test checks that a
 * synchronous GET returns the body and sends the query, key and signature the client adds. The
 * other checks that an asynchronous GET delivers the body to a handler callback. setUp starts the
 * server and sets up the client before each test, and tearDown stops the server.
 */
package com.alvaza.base.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alvaza.base.http.AsyncHttpResponseHandler;
import com.alvaza.base.http.NameValuePair;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, so each test reads the real address back
        // through server.url.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // The key "k" must come back as the Appkey header, and the secret "s" feeds the expected
        // signature.
        HttpClient.init("k", "s");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void signedGetReturnsTheBody() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"ok\":1}"));

        assertEquals("{\"ok\":1}", HttpClient.get(server.url("/api").toString(), new NameValuePair("a", "1")));

        // The five-second timeout makes a request that never arrives give null instead of blocking
        // the test; the single pair becomes the query string a=1.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api?a=1", request.getPath());
        assertEquals("k", request.getHeader("Appkey"));
        // The expected value reuses the Timestamp header the client actually sent, so the check
        // does not depend on the clock.
        assertEquals(SHA1.toSHA1("s" + 1234566 + request.getHeader("Timestamp")), request.getHeader("Signature"));
    }

    @Test
    public void asyncGetHandsTheBodyToTheHandler() throws Exception {
        server.enqueue(new MockResponse().setBody("done"));
        // A one-element array lets the anonymous callback hand its result to the test thread, and
        // the latch makes the test wait for it.
        final String[] body = new String[1];
        final CountDownLatch latch = new CountDownLatch(1);

        HttpClient.get(server.url("/async").toString(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                body[0] = content;
                latch.countDown();
            }
        });

        // await returns false once five seconds pass, so a callback that never runs fails here
        // instead of hanging.
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        assertEquals("done", body[0]);
    }
}
