/*
 * Stops the chain when the SDK context reports no network, and otherwise defers to the next
 * filter; it takes no config, so config stays null and debug stays false.
 */
package unnamed;

import com.snail.utilsdk.LogUtil;
import com.snail.utilsdk.NetworkUtil;
import com.st.ad.adSdk.AdSdk;

/**
 * 包含网络过滤器逻辑
 */
public class NetworkAdFilter extends BaseAdFilter {
    public NetworkAdFilter(AdFilter adFilter) {
        super(adFilter);
    }

    @Override
    public boolean isAllowed() {
        if (!NetworkUtil.isNetworkAvailable(AdSdk.getContext())) {
            if (LogUtil.isDebug()) {
                LogUtil.log("AdModule", "网络有问题");
            }
            return false;
        }
        return super.isAllowed();
    }

    @Override
    public String getType() {
        return "3";
    }
}
