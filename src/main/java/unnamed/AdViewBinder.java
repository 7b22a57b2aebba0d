/*
 * Holds a layout resource id and the ids of views inside that layout for showing an ad. It is
 * built through LayoutBuilder, where the layout id is fixed in the constructor and each view id is
 * optional. The setters return the builder for chaining. build copies the builder's current values
 * into a new binder whose fields are final, so later setter calls do not change a binder already
 * built.
 */
package unnamed;

/**
 * The layout that shows an ad and the ids of its views; 0 is a view the layout does not have.
 */
public class AdViewBinder {
    public final int layoutId;
    public final int iconId;
    public final int bannerImageId;
    public final int summaryId;
    public final int tipsId;
    public final int enterId;

    private AdViewBinder(LayoutBuilder builder) {
        layoutId = builder.layoutId;
        iconId = builder.iconId;
        bannerImageId = builder.bannerImageId;
        summaryId = builder.summaryId;
        tipsId = builder.tipsId;
        enterId = builder.enterId;
    }

    public static class LayoutBuilder {
        private final int layoutId;
        private int iconId;
        private int bannerImageId;
        private int summaryId;
        private int tipsId;
        private int enterId;

        public LayoutBuilder(int layoutId) {
            // The layout id is the only required value; any view id that is not set stays 0.
            this.layoutId = layoutId;
        }

        public LayoutBuilder setIconId(int id) {
            iconId = id;
            return this;
        }

        public LayoutBuilder setBannerImageId(int id) {
            bannerImageId = id;
            return this;
        }

        /** The title. */
        public LayoutBuilder setSummaryId(int id) {
            summaryId = id;
            return this;
        }

        /** The body text. */
        public LayoutBuilder setTipsId(int id) {
            tipsId = id;
            return this;
        }

        /** The call to action. */
        public LayoutBuilder setEnterId(int id) {
            enterId = id;
            return this;
        }

        public AdViewBinder build() {
            // Each call makes a new binder, so one builder can produce several.
            return new AdViewBinder(this);
        }
    }
}
