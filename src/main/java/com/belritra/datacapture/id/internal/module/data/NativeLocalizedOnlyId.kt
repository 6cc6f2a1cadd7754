package com.belritra.datacapture.id.internal.module.data

import com.belritra.datacapture.core.common.geometry.Quadrilateral

/** A document that was located in the frame but not read. */
class NativeLocalizedOnlyId private constructor(val type: NativeLocalizedIdType) {
    private var location: Quadrilateral? = null

    fun setLocation(location: Quadrilateral) { this.location = location }
    fun getLocation(): Quadrilateral? = location

    companion object {
        fun create(type: NativeLocalizedIdType): NativeLocalizedOnlyId = NativeLocalizedOnlyId(type)
    }
}
