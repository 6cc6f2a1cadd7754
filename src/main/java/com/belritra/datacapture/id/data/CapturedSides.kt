/*
 * Which sides of a document were captured: the front alone, or front and back.
 */
package com.belritra.datacapture.id.data

enum class CapturedSides { FRONT_ONLY, FRONT_AND_BACK }
