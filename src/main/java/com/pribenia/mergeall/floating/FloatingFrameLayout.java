/*
 * FrameLayout subclass that adds no behaviour of its own. Its three constructors cover creation
 * from code, from XML inflation and with a default style attribute, and each passes straight to
 * FrameLayout. onFinishInflate only calls the parent.
 */
package com.pribenia.mergeall.floating;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FloatingFrameLayout extends FrameLayout {

    public FloatingFrameLayout(Context context) {
        super(context);
    }

    public FloatingFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
}
