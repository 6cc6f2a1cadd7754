/*
 * Holds a read document's VIZ result, fixed at construction, plus a location and images that can
 * be changed. The location stays null until setLocation is called. The images start as an empty
 * NativeIdImages, which setImages replaces as a whole.
 */
package com.belritra.datacapture.id.internal.module.data

import com.belritra.datacapture.core.common.geometry.Quadrilateral

/** A document that was read. */
class NativeCapturedId(val vizResult: NativeVizResult) {
    private var location: Quadrilateral? = null
    private var images: NativeIdImages = NativeIdImages.create()

    fun setLocation(location: Quadrilateral) { this.location = location }
    fun getLocation(): Quadrilateral? = location

    fun setImages(images: NativeIdImages) { this.images = images }
    fun getImages(): NativeIdImages = images
}
