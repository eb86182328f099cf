// Stand-in for the carousel library's ImageListener, which no registry here serves.
package com.synnapps.carouselview;

import android.widget.ImageView;

/**
 * Sets the picture of the carousel page at a position.
 */
public interface ImageListener {
    void setImageForPosition(int position, ImageView imageView);
}
