/*
 * Gates the chain on the time elapsed since install, measured by NTP or by system time as chosen
 * at construction; each clock gets its own fixed key, shared by all instances.
 */
package unnamed;

import android.text.TextUtils;

import com.snail.utilsdk.LogUtil;

/**
 * 安装时间过滤
 */
public class TimeInstallAdFilter extends TimeIntervalAdFilter {
    public TimeInstallAdFilter(AdFilter adFilter, AdRequest config, boolean useNtp) {
        this(adFilter, config, useNtp, false);
    }

    public TimeInstallAdFilter(AdFilter adFilter, AdRequest config, boolean useNtp, boolean debug) {
        super(adFilter, config, useNtp, debug);
        lastTime = config.getInstallTime();
        key = useNtp ? "key_install_ntp_time" : "key_install_system_time";
    }


    @Override
    public boolean isAllowed() {
        // Without valid NTP time it calls fetchNtpTime and rejects this call, so only a later call
        // can pass.
        if (TextUtils.equals(key, "key_install_ntp_time") && !TimeSource.getInstance().isNtpTimeValid()) {
            if (LogUtil.isDebug()) {
                LogUtil.log("AdModule", "没获取到服务器时间-----key===" + key + "---position===" + interval);
            }

            TimeSource.getInstance().fetchNtpTime();
            return false;
        }
        if (debug) {
            FilterLog.log("setep_2");
        }

        if (FilterStore.checkTime(key, lastTime, useNtp, interval)) {
            if (debug) {
                FilterLog.log("setep_3");
            }

            return next.isAllowed();
        } else {
            return false;
        }
    }

    @Override
    public void onShown() {
        // Goes straight to next, bypassing the parent's onShown.
        next.onShown();
    }

    @Override
    public void setConfig(AdRequest config) {
        super.setConfig(config);
        // Install time stays the reference for this filter, so it is reapplied after the parent's
        // update.
        lastTime = config.getInstallTime();
    }
}
