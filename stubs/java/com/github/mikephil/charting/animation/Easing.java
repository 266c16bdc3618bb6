/*
 * Stand-in for MPAndroidChart's Easing (com.github.mikephil.charting, served by no registry): names
 * of the animation curves; the stand-in charts don't animate.
 */
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        EaseInSine
    }
}
