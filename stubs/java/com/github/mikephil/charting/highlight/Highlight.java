/*
 * Stand-in for MPAndroidChart's Highlight (com.github.mikephil.charting, served by no registry): a
 * highlighted value; the stand-in charts never highlight, so it carries nothing.
 */
package com.github.mikephil.charting.highlight;

public class Highlight {
}
