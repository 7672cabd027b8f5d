/*
 * Implemented by views whose stroke color RoundedBorderHelper.updateStrokeColor sets from their
 * current state.
 */
package app.widget.shape;

public interface StrokeColorable {
    void setStrokeColor(int color);
}
