/*
 * Records whether the back side can be captured, fixed at construction, and which sides were
 * captured. The captured sides start as FRONT_ONLY until set.
 */
package com.belritra.datacapture.id.internal.module.data

import com.belritra.datacapture.id.data.CapturedSides

/** The result of reading the visual inspection zone. */
class NativeVizResult(val isBackSideCaptureSupported: Boolean) {
    private var capturedSides = CapturedSides.FRONT_ONLY

    fun setCapturedSides(capturedSides: CapturedSides) { this.capturedSides = capturedSides }
    fun getCapturedSides(): CapturedSides = capturedSides
}
