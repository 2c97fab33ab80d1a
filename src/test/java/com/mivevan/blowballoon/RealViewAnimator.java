package com.mivevan.blowballoon;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets ViewAnimator run its own code under Robolectric, so that a slide shows the right child and
 * its animations run and end as on a device. Robolectric's default shadow keeps a child index of
 * its own and switches children without animating them.
 */
@Implements(ViewAnimator.class)
public class RealViewAnimator extends ShadowViewGroup {
}
