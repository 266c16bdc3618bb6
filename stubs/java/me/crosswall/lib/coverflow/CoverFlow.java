/*
 * Replacement of CoverFlow (me.crosswall.lib.coverflow, served by no registry): gives a ViewPager
 * a page margin and a transformer that shrinks, spaces and turns the pages beside the current one.
 */
package me.crosswall.lib.coverflow;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

public class CoverFlow {

    public static class Builder {
        private ViewPager viewPager;
        private float pagerMargin;
        private float scale;
        private float spaceSize;
        private float rotationY;

        public Builder with(ViewPager viewPager) {
            this.viewPager = viewPager;
            return this;
        }

        /** Gap between pages, in pixels. */
        public Builder pagerMargin(float pagerMargin) {
            this.pagerMargin = pagerMargin;
            return this;
        }

        /** How much smaller a page one place away is: 0.1 shows it at 90%. */
        public Builder scale(float scale) {
            this.scale = scale;
            return this;
        }

        /** Extra shift, in pixels, of a page one place away toward the current page. */
        public Builder spaceSize(float spaceSize) {
            this.spaceSize = spaceSize;
            return this;
        }

        /** Degrees a page one place away is turned about its vertical axis. */
        public Builder rotationY(float rotationY) {
            this.rotationY = rotationY;
            return this;
        }

        public CoverFlow build() {
            if (viewPager == null) {
                throw new IllegalStateException("ViewPager is required");
            }
            return new CoverFlow(this);
        }
    }

    private CoverFlow(final Builder builder) {
        builder.viewPager.setPageMargin((int) builder.pagerMargin);
        builder.viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                float distance = Math.max(-1f, Math.min(1f, position));
                float pageScale = 1f - builder.scale * Math.abs(distance);
                page.setScaleX(pageScale);
                page.setScaleY(pageScale);
                page.setTranslationX(-builder.spaceSize * distance);
                page.setRotationY(-builder.rotationY * distance);
            }
        });
    }
}
