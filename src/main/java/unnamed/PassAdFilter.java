/*
 * Terminal chain link: always allows, ignores config and display events, and reports an empty
 * type.
 */
package unnamed;

/**
 * 始终放行的过滤器
 */
public class PassAdFilter implements AdFilter {

    @Override
    public void setConfig(AdRequest config) {

    }

    @Override
    public boolean isAllowed() {
        return true;
    }

    @Override
    public void onShown() {

    }

    @Override
    public String getType() {
        return "";
    }
}
