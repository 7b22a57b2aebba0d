/*
 * Tests ad filter chains, where each filter wraps an inner one and isAllowed is true only if this
 * filter and every inner filter allow. onShown and setConfig pass through the wrappers to the
 * inner filters, as the count check two levels in shows. PassAdFilter ends each chain. Counters
 * and flags sit in FilterStore under keys built from the slot id, so each test uses its own id.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import org.cocos2dx.host.NtpServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystem;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdFilterTest {

    /**
     * Only the id is set; the tests set limits and times per case.
     */
    private static AdContainer slot(int id) {
        AdContainer config = new AdContainer();
        config.setAdId(id);
        return config;
    }

    @Test
    public void networkPayAndCountFilters() {
        com.pribenia.mergeall.MainApp.init(org.robolectric.Robolectric.buildActivity(android.app.Activity.class).get());
        AdContainer config = slot(1);
        config.setMaxCount(2);
        // Order, outside in: network, paid user, show count; false is passed to PayAdFilter.
        AdFilter chain = new NetworkAdFilter(new PayAdFilter(new CountLimitAdFilter(new PassAdFilter(), config), false));
        assertTrue(chain.isAllowed());

        chain.onShown();
        assertTrue(chain.isAllowed());
        chain.onShown();
        assertFalse("each show counts: two reach the limit", chain.isAllowed());
        config.setMaxCount(0);
        // setConfig reaches the count filter: a limit of 0 blocks, and a limit of 3 lets the two
        // shows made so far through.
        chain.setConfig(config);
        assertFalse("limit 0 blocks", chain.isAllowed());
        config.setMaxCount(3);
        chain.setConfig(config);

        FilterStore.putBoolean("PayAdFilter", true);
        assertFalse("a paying user gets no ads", chain.isAllowed());
        FilterStore.putBoolean("PayAdFilter", false);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse("offline", chain.isAllowed());

        AdContainer daily = slot(2);
        // CountAllowAdFilter works the other way from a cap: it blocks until updateCount has been
        // called dailyCount times for slot 2.
        daily.dailyCount = 2;
        AdFilter allow = new CountAllowAdFilter(new PassAdFilter(), daily);
        assertFalse(allow.isAllowed());
        CountAllowAdFilter.updateCount(2, true);
        CountAllowAdFilter.updateCount(2, true);
        assertTrue("allowed once the daily count is reached", allow.isAllowed());
    }

    @Test
    public void timeFilters() throws Exception {
        long now = ShadowSystem.currentTimeMillis();
        AdContainer config = slot(3);
        config.setIntervalMillis(60_000);
        config.lastTime = now;
        // lastTime is now and the interval is 60 s, so the filter blocks until the shadow clock
        // has moved 61 s.
        AdFilter interval = new TimeIntervalAdFilter(new PassAdFilter(), config, false);
        assertFalse(interval.isAllowed());
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertTrue(interval.isAllowed());
        interval.onShown();
        assertFalse("counts from the show", interval.isAllowed());

        AdContainer install = slot(4);
        // Installed 120 s ago with a 60 s interval. With NTP required and no NTP time yet,
        // isAllowed blocks and starts a fetch, which the loop waits up to 2 s for.
        install.installTime = ShadowSystem.currentTimeMillis() - 120_000;
        install.setIntervalMillis(60_000);
        AdFilter ntp = new TimeInstallAdFilter(new PassAdFilter(), install, true);
        try (NtpServer server = new NtpServer()) {
            assertFalse("no NTP time yet: fetch and block", ntp.isAllowed());
            for (int i = 0; i < 100 && !TimeSource.getInstance().isNtpTimeValid(); i++) {
                Thread.sleep(20);
            }
        }
        assertTrue(TimeSource.getInstance().isNtpTimeValid());
        assertEquals(System.currentTimeMillis(), TimeSource.getInstance().getNtpTime(), 60_000);
        // Without NTP, 120 s is past the 60 s interval and the ad is allowed; an install time of
        // now blocks.
        assertTrue(new TimeInstallAdFilter(new PassAdFilter(), install, false).isAllowed());
        install.installTime = ShadowSystem.currentTimeMillis();
        assertFalse(new TimeInstallAdFilter(new PassAdFilter(), install, false).isAllowed());
    }

    @Test
    public void settingRestartBranches() {
        AdContainer config = slot(5);
        // The setting count is read from "<id>SettingRestartAdFiltersetting": 0 allows; 1 blocks
        // until the interval since lastTime has passed, then allows and sets the reset flag; 2
        // reaches the limit and blocks; clearSettingCount clears both the count and the flag.
        config.settingLimitCount = 2;
        config.setIntervalMillis(60_000);
        config.lastTime = ShadowSystem.currentTimeMillis();
        AdFilter filter = new SettingRestartAdFilter(new PassAdFilter(), config, false);
        assertTrue("no setting changes yet", filter.isAllowed());
        FilterStore.putInt("5SettingRestartAdFiltersetting", 1);
        assertFalse("within the interval", filter.isAllowed());
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertTrue(filter.isAllowed());
        assertTrue(FilterStore.getBoolean("5SettingRestartAdFilterreset", false));
        FilterStore.putInt("5SettingRestartAdFiltersetting", 2);
        assertFalse("limit reached", filter.isAllowed());
        SettingRestartAdFilter.clearSettingCount(5);
        assertTrue(filter.isAllowed());
        assertFalse(FilterStore.getBoolean("5SettingRestartAdFilterreset", true));
    }
}
