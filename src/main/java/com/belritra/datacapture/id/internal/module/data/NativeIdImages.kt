/*
 * Holds one face image and one cropped document image per side, each null until set. Setting the
 * same side again replaces the earlier image, and arrays are stored as given, not copied.
 * Instances come only from create(), which starts empty.
 */
package com.belritra.datacapture.id.internal.module.data

import com.belritra.datacapture.id.data.IdSide

/** The JPEG-encoded images that come with a captured document. */
class NativeIdImages private constructor() {
    private var face: ByteArray? = null
    private val croppedDocuments = mutableMapOf<IdSide, ByteArray>()

    fun setFace(face: ByteArray) { this.face = face }
    fun getFace(): ByteArray? = face

    fun setCroppedDocument(side: IdSide, image: ByteArray) { croppedDocuments[side] = image }
    fun getCroppedDocument(side: IdSide): ByteArray? = croppedDocuments[side]

    companion object {
        fun create(): NativeIdImages = NativeIdImages()
    }
}
