package unnamed;

/**
 * 用于发起广告的统一接口
 */
public interface AdRequestFactory<T> {
    /**
     * 构造广告请求
     *
     * @param isPreload 是否使用预加载方式
     * @param isForce   是否忽略广告缓存并强制重新请求
     */
    AdResult<T> createRequest(boolean isPreload, boolean isForce);
}
