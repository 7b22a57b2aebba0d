/*
 * Holds a named array of ad entries with a size, each entry having an id, URL, priority, and load
 * and expiry times.
 */
package unnamed;

public class AdEntryList {
    public AdEntry[] entries;
    public int size;
    public String name;

    public static final class AdEntry {
        public String adId;
        public String adUrl;
        public int priority;
        public long loadTime;
        public long expireTime;
    }
}
