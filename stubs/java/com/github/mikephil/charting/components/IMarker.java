/*
 * Stand-in for MPAndroidChart's IMarker (com.github.mikephil.charting, served by no registry): what
 * a chart shows over a tapped value; the stand-in charts never show it.
 */
package com.github.mikephil.charting.components;

public interface IMarker {
}
