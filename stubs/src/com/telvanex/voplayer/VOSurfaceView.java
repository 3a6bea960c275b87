/*
 * Stand-in for the player SDK's video surface: a plain SurfaceView (nothing is rendered) that
 * keeps the settings PlayerWrapper gives it.
 */
package com.telvanex.voplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class VOSurfaceView extends SurfaceView {
    private boolean uiOnTop;
    private String subtitleCss;

    public VOSurfaceView(Context context) {
        super(context);
    }

    public VOSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUIOnTop(boolean onTop) {
        uiOnTop = onTop;
    }

    public void setSubtitleCustomCSSStyling(String css) {
        subtitleCss = css;
    }

    /** Nothing renders, so there is nothing to pause. */
    public void onPause() {
    }
}
