/*
 * The kinds of image a caller can ask to have attached to a result.
 */
package com.belritra.datacapture.id.data

enum class IdImageType { FACE, CROPPED_DOCUMENT }
