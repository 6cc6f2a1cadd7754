/*
 * Defines the common base for the two recognizers: flags that callers can read but only subclasses
 * can write, the abstract per-frame contract, helpers for library setup, and a factory that
 * chooses the implementation from the scanner type.
 */
package com.belritra.datacapture.id.internal.module

import com.microblink.blinkid.entities.recognizers.RecognizerBundle
import com.microblink.blinkid.entities.recognizers.blinkid.generic.AnonymizationMode
import com.microblink.blinkid.entities.recognizers.classifier.ClassifierCallback
import com.microblink.blinkid.entities.recognizers.classifier.ClassifierCallbackOptions
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.id.data.IdAnonymizationMode
import com.belritra.datacapture.id.internal.module.settings.NativeIdCaptureSettings

internal sealed class SdcRecognizer(
    protected val settings: NativeIdCaptureSettings
) {
    /**
     * These four flags have public getters and protected setters, so only subclass code changes
     * them.
     */
    var requestSoftReset: Boolean = false
        protected set

    var isScanningCompleted: Boolean = false
        protected set

    var isBackScanNeeded: Boolean = false
        protected set

    var isFrontDocumentUnsupported: Boolean = false
        protected set

    abstract val isScanCroppedDocumentImageEnabled: Boolean
    abstract val recognizerBundle: RecognizerBundle
    abstract fun processResult(documentQuad: Quadrilateral?): RecognitionResult
    abstract fun reset()

    /**
     * Wraps a Kotlin lambda in a ClassifierCallback so that subclasses can attach the support
     * listener inside their recognizer apply blocks.
     */
    protected fun ClassifierCallbackOptions.setDocumentSupportStatusListener(
        onDocumentSupportStatus: (Boolean) -> Unit
    ) {
        setClassifierCallback(object : ClassifierCallback {
            override fun onDocumentSupportStatus(isDocumentSupported: Boolean) {
                onDocumentSupportStatus(isDocumentSupported)
            }
        })
    }

    protected fun IdAnonymizationMode.toAnonymizationMode(): AnonymizationMode {
        // Only the image part of the setting reaches the library here: FIELDS_ONLY maps to None,
        // and FIELDS_AND_IMAGES maps to ImageOnly.
        return when (this) {
            IdAnonymizationMode.NONE -> AnonymizationMode.None
            IdAnonymizationMode.FIELDS_ONLY -> AnonymizationMode.None
            IdAnonymizationMode.IMAGES_ONLY -> AnonymizationMode.ImageOnly
            IdAnonymizationMode.FIELDS_AND_IMAGES -> AnonymizationMode.ImageOnly
        }
    }

    companion object {
        fun create(
            settings: NativeIdCaptureSettings,
            scanCroppedDocumentImage: Boolean
        ): SdcRecognizer {
            // A full scanner type gives the two-sided recognizer; every other type gives the
            // front-only one.
            return when {
                settings.scannerType.isFull() -> FrontAndBackRecognizer(
                    settings,
                    scanCroppedDocumentImage = scanCroppedDocumentImage
                )
                else -> FrontOnlyRecognizer(
                    settings,
                    scanCroppedDocumentImage = scanCroppedDocumentImage
                )
            }
        }
    }
}
