/*
 * The scanner kinds; isFull() is true only for FULL.
 */
package com.belritra.datacapture.id.internal.module.settings

enum class NativeIdScannerType {
    SINGLE_SIDE,
    FULL;

    fun isFull(): Boolean = this == FULL
}
