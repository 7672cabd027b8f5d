/*
 * Receives the view and the image-space point for each touch that hits the image.
 */
package app.ai.touch;

import widget.ResultImageView;

public interface TouchListener {
    void onHit(ResultImageView dragView, ImagePointInfo pt);
}
