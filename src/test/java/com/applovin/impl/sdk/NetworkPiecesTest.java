/*
 * Exercises the SDK's network paths against a local HTTP server started before each test: events
 * filled from URL and body templates, native ad fetches that fall back to a backup endpoint, JSON
 * postbacks, and the relay of postback results to the ad service. The server's handler appends
 * every request as "METHOD URI BODY" to a shared synchronized list, so tests assert on the exact
 * request text and the request count. Event posts are awaited with Recorder.waitFor, while fetch
 * tasks and post processors are run directly with run(), and a shared Recorder captures listener
 * calls in order.
 */
package com.applovin.impl.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import com.applovin.adview.AppLovinAdView;
import com.applovin.impl.adview.AdViewControllerImpl;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.*;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NetworkPiecesTest {
    /**
     * Synchronized because the server's handler thread appends while the test thread reads the
     * size and entries.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final Recorder recorder = new Recorder();
    private final SdkSettingsExtras settings = new SdkSettingsExtras();
    /**
     * Tests put keys into settings after this construction and before building the service under
     * test.
     */
    private final AppLovinSdkImpl sdk = new AppLovinSdkImpl("key1234", settings, RuntimeEnvironment.getApplication());
    private HttpServer server;
    private String base;

    /** Answers a JSON echo of the path (plain text for a 5xx), with the status the path names ("/s500/...") or 200. */
    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; base is then built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // Any path starting "/s5" gets plain text instead of the JSON echo of the path.
            byte[] answer = (path.startsWith("/s5") ? "Server error" : "{\"path\":" + JSONObject.quote(path) + "}")
                    .getBytes(StandardCharsets.UTF_8);
            // The status is digits 2 to 4 of the path, e.g. "/s404/missing" gives "404" and status
            // 404, while "/nad" gives 200; any path starting "/s" must carry three digits there or
            // parseInt throws.
            exchange.sendResponseHeaders(path.startsWith("/s") ? Integer.parseInt(path.substring(2, 5)) : 200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        // Zero delay stops the server without waiting for exchanges still in progress.
        server.stop(0);
    }

    @Test
    public void eventTemplatesFilledAndPostedPersistentlyOrOnce() throws Exception {
        // The URL takes {type} and {level}; the body takes {level} and {user_agent}, filled from
        // the event's type, its parameter map and the collected user agent.
        settings.getExtraParameters().put(EventServiceImpl.URL_TEMPLATE, base + "e/{type}?level={level}");
        settings.getExtraParameters().put(EventServiceImpl.BODY_TEMPLATE, "{\"level\":{level},\"ua\":\"{user_agent}\"}");
        EventServiceImpl events = new EventServiceImpl(sdk);
        String userAgent = sdk.getDataCollector().getUserAgent().text;

        for (int i = 0; i < 2; i++) {
            // The flag is false for the first event and true for the second; both must give the
            // same POST, e.g. i = 1 gives "POST /e/type1?level=1" with body
            // {"level":1,"ua":"..."}.
            events.trackEvent(new EventData("type" + i, Collections.singletonMap("level", "" + i)), i == 1);
            // Copied to a local that never changes, since the lambda cannot capture the loop
            // variable i.
            int sent = i + 1;
            Recorder.waitFor(() -> requests.size() == sent);
            assertEquals("POST /e/type" + i + "?level=" + i + " {\"level\":" + i + ",\"ua\":\"" + userAgent + "\"}", requests.get(i));
        }
        // After both posts, the persistent postback manager's pending collection must drain to
        // empty.
        Recorder.waitFor(sdk.getPersistentPostbackManager().pending::isEmpty);
    }

    @Test
    public void nativeAdsFetchedFromBackupOtherCodesFailJsonForwarded() throws Exception {
        // The primary endpoint is a loopback port the test server does not use, so the fetch must
        // end up at the backup endpoint, the only server that records requests.
        settings.getExtraParameters().put(UrlBuilder.API_ENDPOINT, "http://127.0.0.1:1/");
        settings.getExtraParameters().put(AdUrlFactory.BACKUP_API_ENDPOINT, base);
        NativeAdFetchTask task = new NativeAdFetchTask("nad", 3, sdk, recorder.listener());
        task.run();
        // Query parameter order is not fixed, so the pattern accepts either order; the list must
        // hold exactly this one GET.
        assertTrue(requests.toString(), requests.toString().matches("\\[GET /nad\\?(sdk_key=key1234&slot_count=3|slot_count=3&sdk_key=key1234) ]"));
        JSONObject response = task.adResponse.response;
        assertEquals("/nad", response.getString("path"));
        // The recorded size is the echoed body's length: {"path":"/nad"} is 15 characters, and
        // being ASCII, 15 bytes.
        assertEquals(("{\"path\":" + JSONObject.quote("/nad") + "}").length(), response.getLong("fetch_ad_response_size"));
        assertTrue(response.getLong("fetch_ad_latency_millis") >= 0);
        // With the backup under "/s500/", the server answers 500, which must reach the listener as
        // onNativeAdsFailedToLoad with code 500.
        settings.getExtraParameters().put(AdUrlFactory.BACKUP_API_ENDPOINT, base + "s500/");
        new NativeAdFetchTask("nad", 3, sdk, recorder.listener()).run();

        // A 200 answer gives onPostbackSuccess with the URL; the 404 path below gives
        // onPostbackFailure with the URL and the code.
        new JsonPostProcessor(base + "ok", "{}", sdk, recorder.listener()).run();
        new JsonPostProcessor(base + "s404/missing", null, sdk, recorder.listener()).run();
        // The first, successful fetch adds no entry; only the failed fetch and the two postbacks
        // do, in that order.
        assertEquals("[onNativeAdsFailedToLoad[500], onPostbackSuccess[" + base + "ok], onPostbackFailure[" + base
                + "s404/missing, 404]]", recorder.calls.toString());
    }

    @Test
    public void postbackResultsRelayedToAdServiceHandler() {
        AdViewControllerImpl controller = new AdViewControllerImpl();
        controller.initializeAdView(new AppLovinAdView(RuntimeEnvironment.getApplication()), null, sdk);
        Uri click = Uri.parse("https://example.com/offer");
        PostbackResultListener listener = new PostbackResultListener((AppLovinAdServiceImpl) sdk.getAdService(), controller,
                click, new AdRequest(), null);

        // The failure must log "Unable to track the click on" plus the URI under the
        // AppLovinAdService tag.
        listener.onPostbackFailure(click.toString(), 500);
        listener.onPostbackSuccess(click.toString());
        // No activity has started yet: the launch for the click URI happens only once the main
        // looper runs its queued tasks.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(click, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
        assertEquals("Unable to track the click on " + click, ShadowLog.getLogsForTag("AppLovinAdService").get(0).msg);
    }
}
