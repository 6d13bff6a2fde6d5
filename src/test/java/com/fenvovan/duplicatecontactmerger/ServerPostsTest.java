/*
 * Points the ad and analysis base URLs, read from the system properties named by RetrofitProvider,
 * at a local MockWebServer. It then checks what MainActivity sends at launch and when ad data is
 * written to its cache file. The dispatcher answers getAds with adsBody and every other path with
 * "ok". setUp saves the previous property values and tearDown restores them before shutting the
 * server down.
 */
package com.fenvovan.duplicatecontactmerger;

import com.fenvovan.duplicatecontactmerger.activities.MainActivity;
import com.fenvovan.duplicatecontactmerger.datalayers.retrofit.RetrofitProvider;
import com.fenvovan.duplicatecontactmerger.utils.AppConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The install post, the user-activity post and the server-ads fetch, against a server on this
 * machine that the base-URL settings point at.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerPostsTest {
    /**
     * Usable means isError is false and a category holds at least one ad.
     */
    private static final String USABLE_ADS = "{\"isError\":false,\"data\":[{\"adsOfThisCategory\":[{\"name\":\"a\"}]}]}";
    private final MockWebServer server = new MockWebServer();
    private final String[] keys = {RetrofitProvider.AD_BASE_URL_KEY, RetrofitProvider.ANALYSIS_BASE_URL_KEY};
    private final String[] settings = new String[2];
    /**
     * volatile because the dispatcher reads it on the server's thread while the test writes it.
     */
    private volatile String adsBody = "{\"isError\":false,\"data\":[]}";

    @Before
    public void setUp() throws Exception {
        TestPhone.prepare();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(request.getPath().startsWith("/app/getAds") ? adsBody : "ok");
            }
        });
        server.start();
        for (int i = 0; i < keys.length; i++) {
            settings[i] = System.getProperty(keys[i]);
            System.setProperty(keys[i], server.url("/").toString());
        }
    }

    @After
    public void tearDown() throws Exception {
        for (int i = 0; i < keys.length; i++) {
            System.setProperty(keys[i], settings[i]);
        }
        server.shutdown();
    }

    /**
     * Each request is waited for up to 10 seconds. Sorting removes any dependence on the arrival
     * order of concurrent calls, so GET comes before POST and /activity before /install.
     */
    private List<String> takeRequests(int count) throws InterruptedException {
        List<String> requests = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
            requests.add(request.getMethod() + " " + request.getPath() + " " + request.getBody().readUtf8());
        }
        Collections.sort(requests);
        return requests;
    }

    @Test
    public void theInstallPostIsSentOnceWithTheUserActivityPost() throws Exception {
        TestPhone.startMain();
        List<String> requests = takeRequests(3);
        assertEquals("GET /app/getAds?appId=30 ", requests.get(0));
        assertTrue(requests.get(1), requests.get(1).startsWith("POST /activity {"));
        assertTrue(requests.get(1), requests.get(1).contains("\"launchedFromNotif\":false"));
        assertTrue(requests.get(2), requests.get(2).startsWith("POST /install {"));
        assertTrue(requests.get(2), requests.get(2).contains("\"packageName\":\"com.fenvovan.duplicatecontactmerger\""));
        // Extracts deviceUuid from the install post so the test can check that the activity post
        // carries the same id.
        String uuid = requests.get(2).replaceAll(".*\"deviceUuid\":\"([^\"]+)\".*", "$1");
        assertTrue(requests.get(1).contains(uuid));

        TestPhone.startMain();
        // A second launch fetches ads again but sends neither post. The null result confirms that
        // nothing else arrives within a second.
        assertEquals(Arrays.asList("GET /app/getAds?appId=30 "), takeRequests(1));
        assertNull(server.takeRequest(1, TimeUnit.SECONDS));
    }

    @Test
    public void adsAreCachedOnlyFromAUsableResponse() throws Exception {
        MainActivity main = TestPhone.startMain().get();
        File cache = new File(main.getFilesDir(), AppConstants.adDataFileKey);
        // Seeds the cache with "old". Each unusable body, with empty data or isError true, must
        // leave it untouched. With no callback passed, the 300 ms sleep gives any write time to
        // happen.
        Files.write(cache.toPath(), "old".getBytes(StandardCharsets.UTF_8));
        for (String unusable : new String[]{"{\"isError\":false,\"data\":[]}", "{\"isError\":true,\"data\":[{\"adsOfThisCategory\":[{}]}]}"}) {
            adsBody = unusable;
            main.loadServerAds(null);
            server.takeRequest(10, TimeUnit.SECONDS);
            Thread.sleep(300);
            assertEquals("old", new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8));
        }

        adsBody = USABLE_ADS;
        CountDownLatch loaded = new CountDownLatch(1);
        // The latch counts down through the callback passed to loadServerAds, so the file is read
        // only after that callback has run.
        main.loadServerAds(loaded::countDown);
        assertTrue(loaded.await(10, TimeUnit.SECONDS));
        assertEquals(USABLE_ADS, new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8));
    }
}
