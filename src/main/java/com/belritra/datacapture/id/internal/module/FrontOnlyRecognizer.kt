/*
 * Runs a single-side document scan on a BlinkIdSingleSideRecognizer and turns each frame's library
 * result into a RecognitionResult. The constructor configures the library recognizer from the
 * capture settings. processResult is called per frame, and a Valid result ends scanning in one
 * step, so isBackScanNeeded is always false after a call. reset() clears the flags that callers
 * read between scans.
 */
package com.belritra.datacapture.id.internal.module

import com.microblink.blinkid.entities.recognizers.Recognizer
import com.microblink.blinkid.entities.recognizers.RecognizerBundle
import com.microblink.blinkid.entities.recognizers.blinkid.generic.BlinkIdSingleSideRecognizer
import com.microblink.blinkid.entities.recognizers.blinkid.generic.ProcessingStatus
import com.microblink.blinkid.entities.recognizers.blinkid.generic.RecognitionModeFilter
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.id.data.IdImageType
import com.belritra.datacapture.id.data.IdSide
import com.belritra.datacapture.id.internal.module.data.NativeIdImages
import com.belritra.datacapture.id.internal.module.data.NativeLocalizedIdType
import com.belritra.datacapture.id.internal.module.data.NativeLocalizedOnlyId
import com.belritra.datacapture.id.internal.module.settings.NativeIdCaptureSettings

internal class FrontOnlyRecognizer(
    settings: NativeIdCaptureSettings,
    scanCroppedDocumentImage: Boolean
) : SdcRecognizer(settings) {

    private val blinkIdRecognizer: BlinkIdSingleSideRecognizer =
        BlinkIdSingleSideRecognizer().apply {
            // encode face image
            if (settings.getShouldPassImageTypeToResult(IdImageType.FACE)) {
                setEncodeFaceImage(true)
            }

            // encode image of document
            if (settings.getShouldPassImageTypeToResult(IdImageType.CROPPED_DOCUMENT)) {
                // Unlike the two-sided recognizer, the document image is encoded only when cropped
                // document images are requested.
                setEncodeFullDocumentImage(true)
            }

            // set desired anonymization mode here
            setAnonymizationMode(settings.anonymizationMode.toAnonymizationMode())

            // restrict the allowed recognition modes
            setRecognitionModeFilter(
                RecognitionModeFilter(false, false, false, false, false, true)
            )

            // should scan cropped document image
            setScanCroppedDocumentImage(scanCroppedDocumentImage)

            // set document support status listener
            setDocumentSupportStatusListener { supported ->
                if (!supported) {
                    // No side is tracked here, so every unsupported report sets the flag, and it
                    // stays set until reset().
                    isFrontDocumentUnsupported = true
                }
            }
        }

    override val isScanCroppedDocumentImageEnabled: Boolean
        get() = blinkIdRecognizer.shouldScanCroppedDocumentImage()

    override val recognizerBundle: RecognizerBundle
        get() = RecognizerBundle(blinkIdRecognizer)

    override fun processResult(documentQuad: Quadrilateral?): RecognitionResult {
        val result = blinkIdRecognizer.result

        // Flags are cleared first so the caller sees only this frame's outcome; an Uncertain state
        // then asks for a soft reset as well.
        isBackScanNeeded = false
        requestSoftReset = false
        isScanningCompleted = false

        if (result.resultState == Recognizer.Result.State.Uncertain) {
            requestSoftReset = true
        }

        // Only a Valid state counts as a capture. Any other state gives a localized VIZ result
        // when a document quad is known, marked as wrong side if the library says so, or None
        // without a quad.
        if (result.resultState != Recognizer.Result.State.Valid) {
            return if (documentQuad != null) {
                NativeLocalizedOnlyId.create(NativeLocalizedIdType.VIZ).apply {
                    setLocation(documentQuad)
                }.let {
                    RecognitionResult.IdLocalized(
                        id = it,
                        isWrongSide = result.processingStatus == ProcessingStatus.ScanningWrongSide
                    )
                }
            } else {
                RecognitionResult.None
            }
        }

        return result
            .toNativeCapturedId()
            .apply {
                if (documentQuad != null) {
                    setLocation(documentQuad)
                }

                setImages(result.getJpegEncodedImages())
            }
            .let {
                // Completion is set only on this path, after the id, its location and its images
                // have been filled in.
                isScanningCompleted = true
                RecognitionResult.Success(it)
            }
    }

    /**
     * requestSoftReset is left unchanged here; processResult clears it at the start of every call.
     */
    override fun reset() {
        isBackScanNeeded = false
        isScanningCompleted = false
        isFrontDocumentUnsupported = false
    }

    private fun BlinkIdSingleSideRecognizer.Result.getJpegEncodedImages(): NativeIdImages {
        return NativeIdImages.create().also { images ->
            if (settings.getShouldPassImageTypeToResult(IdImageType.FACE) &&
                encodedFaceImage.isNotEmpty()
            ) {
                images.setFace(encodedFaceImage)
            }

            // Only the front slot is filled, because this result has a single full document image.
            if (settings.getShouldPassImageTypeToResult(IdImageType.CROPPED_DOCUMENT) &&
                encodedFullDocumentImage.isNotEmpty()
            ) {
                images.setCroppedDocument(IdSide.FRONT, encodedFullDocumentImage)
            }
        }
    }
}
