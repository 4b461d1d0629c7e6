/*
 * Robolectric tests of two reveal animation listeners on a CircularRevealFrameLayout. The end
 * listener widens the reveal until it covers the whole view. The overlay listener puts a drawable
 * on the widget at animation start and removes it at the end.
 */
package com.google.android.material.transformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;


import com.google.android.material.circularreveal.CircularRevealFrameLayout;
import com.google.android.material.circularreveal.CircularRevealWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RevealListenersTest {
    @Test
    public void endListenerOpensTheRevealFully() {
        CircularRevealFrameLayout widget = new CircularRevealFrameLayout(RuntimeEnvironment.getApplication());
        // A 100 by 100 layout fixes the corner positions, so the expected radius can be worked
        // out.
        widget.layout(0, 0, 100, 100);
        widget.setRevealInfo(new CircularRevealWidget.RevealInfo(10, 20, 5));
        // From the centre (10, 20) the furthest corner is (100, 100), 90 across and 80 down, so
        // the expected radius is hypot(90, 80), about 120.4.
        new RevealEndListener(widget).onAnimationEnd(ValueAnimator.ofFloat(0, 1));
        // An unbounded radius reads back as the distance to the furthest corner: all of the view shows.
        assertEquals(Math.hypot(90, 80), widget.getRevealInfo().radius, 0.01);
    }

    @Test
    public void overlayIsSetAtStartAndClearedAtEnd() {
        CircularRevealFrameLayout widget = new CircularRevealFrameLayout(RuntimeEnvironment.getApplication());
        // Only the identity of this drawable is checked, not its colour.
        ColorDrawable overlay = new ColorDrawable(0xff0000ff);
        RevealOverlayListener listener = new RevealOverlayListener(widget, overlay);
        listener.onAnimationStart(ValueAnimator.ofFloat(0, 1));
        assertSame(overlay, widget.getCircularRevealOverlayDrawable());
        listener.onAnimationEnd(ValueAnimator.ofFloat(0, 1));
        assertNull(widget.getCircularRevealOverlayDrawable());
    }
}
