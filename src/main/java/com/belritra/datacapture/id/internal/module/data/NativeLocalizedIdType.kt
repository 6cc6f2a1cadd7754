/*
 * The kind of a document that was only located; VIZ is the only kind.
 */
package com.belritra.datacapture.id.internal.module.data

enum class NativeLocalizedIdType { VIZ }
