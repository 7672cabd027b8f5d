package com.weldeza.stepcount.common_ui.view

import adapter.ImageListAdapter

/**
 * Creates the adapter used by the grid menu.
 */
class GridViewAdapterFactory : () -> ImageListAdapter  {
    /**
     * Returns a new adapter on every call, so each grid gets its own instance.
     */
    override fun invoke(): ImageListAdapter {
        return ImageListAdapter()
    }
}
