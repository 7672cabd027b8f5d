package app.result

import android.graphics.Outline
import android.view.SurfaceView
import android.view.View
import android.view.ViewOutlineProvider

/**
 * outline provider that gives the view an oval outline sized to the surface view.
 */
class CircleOutlineProvider(private val surface: SurfaceView) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setOval(0, 0, surface.width, surface.height)
    }
}
