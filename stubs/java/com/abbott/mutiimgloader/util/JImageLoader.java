/*
 * Stand-in for mutiimgloader's JImageLoader (com.abbott.mutiimgloader, served by no registry): the
 * app only constructs it and never asks it to load anything, so it holds nothing.
 */
package com.abbott.mutiimgloader.util;

import android.content.Context;

public class JImageLoader {

    public JImageLoader(Context context) {
    }
}
