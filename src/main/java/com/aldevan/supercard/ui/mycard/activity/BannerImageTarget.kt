/*
 * Shows a Glide-loaded drawable in the wall_iv rounded image of the activity reached through the
 * given ProfileConsumer, so the target needs no view reference of its own.
 */
package com.aldevan.supercard.ui.mycard.activity

import android.graphics.drawable.Drawable

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.aldevan.supercard.R
import com.makeramen.roundedimageview.RoundedImageView

class BannerImageTarget(private val consumer: ProfileConsumer) : SimpleTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        consumer.activity.findViewById<RoundedImageView>(R.id.wall_iv).setImageDrawable(resource)
    }
}
