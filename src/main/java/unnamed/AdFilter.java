/*
 * Contract for one link of an ad filter chain: config, check, display, type.
 */
package unnamed;

/**
 * 过滤器父类
 */
public interface AdFilter {
    void setConfig(AdRequest config);

    /**
     * 是否有可用广告
     */
    boolean isAllowed();

    /**
     * 广告被展示时调用
     */
    void onShown();

    /**
     * 该过滤器通过代表的广告类型
     */
    String getType();
}
