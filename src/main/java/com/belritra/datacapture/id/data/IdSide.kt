/*
 * A document side, used as the key for cropped document images.
 */
package com.belritra.datacapture.id.data

enum class IdSide { FRONT, BACK }
