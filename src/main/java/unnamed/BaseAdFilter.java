/*
 * Forwards every AdFilter call to the next filter, so subclasses override only the steps they gate
 * and call super to continue down the chain.
 */
package unnamed;

/**
 * 基础过滤器,设计为责任链
 */
public class BaseAdFilter implements AdFilter {

    /**
     * Must be non-null, because each forwarding method dereferences it; a PassAdFilter can end the
     * chain.
     */
    protected AdFilter next;
    protected AdRequest config;
    protected boolean debug;

    public BaseAdFilter(AdFilter adFilter, AdRequest config, boolean debug) {
        this(adFilter);
        this.config = config;
        this.debug = debug;
    }

    public BaseAdFilter(AdFilter adFilter) {
        next = adFilter;
    }

    @Override
    public boolean isAllowed() {
        return next.isAllowed();
    }

    @Override
    public void onShown() {
        next.onShown();
    }

    @Override
    public String getType() {
        return next.getType();
    }

    @Override
    public void setConfig(AdRequest config) {
        next.setConfig(config);
    }


}
