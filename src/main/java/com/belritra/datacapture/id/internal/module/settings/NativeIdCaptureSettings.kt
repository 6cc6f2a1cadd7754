/*
 * Holds the scanner type, an anonymization mode that defaults to NONE, and the image types a
 * result should carry.
 */
package com.belritra.datacapture.id.internal.module.settings

import com.belritra.datacapture.id.data.IdAnonymizationMode
import com.belritra.datacapture.id.data.IdImageType

class NativeIdCaptureSettings(
    val scannerType: NativeIdScannerType,
    val anonymizationMode: IdAnonymizationMode = IdAnonymizationMode.NONE,
    private val imageTypesPassedToResult: Set<IdImageType> = emptySet()
) {
    /**
     * Tests membership in the set; with the default empty set, every type gives false.
     */
    fun getShouldPassImageTypeToResult(imageType: IdImageType): Boolean =
        imageType in imageTypesPassedToResult
}
