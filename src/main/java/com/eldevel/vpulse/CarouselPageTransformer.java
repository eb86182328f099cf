/*
 * Tilts and shrinks ViewPager pages by their distance from the centre, so the page in the middle
 * stays flat and full size.
 */
package com.eldevel.vpulse;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CarouselPageTransformer implements ViewPager.PageTransformer {
    private static final float ROTATION_ANGLE = 20f;
    private static final float SCALE_PERCENTAGE = 0.5f;

    @Override
    public void transformPage(View page, float position) {

        if (position < 0f) {
            // Left Page
            page.setRotationY(ROTATION_ANGLE * -position);
            // At position -0.5 this gives a scale of 0.75 and a rotation of 10°; at -1 it gives
            // 0.5 and 20°.
            page.setScaleX(1f + (SCALE_PERCENTAGE * position));
            page.setScaleY(1f + (SCALE_PERCENTAGE * position));

        } else {
            // Right Page
            page.setRotationY(ROTATION_ANGLE * -position);
            // Mirrors the left branch: position 1 gives a scale of 0.5 and a rotation of -20°.
            page.setScaleX(1f - (SCALE_PERCENTAGE * position));
            page.setScaleY(1f - (SCALE_PERCENTAGE * position));

        }
    }
}
