/*
 * Runs a two-sided document scan on a BlinkIdMultiSideRecognizer and turns each frame's library
 * result into a RecognitionResult, while tracking which side is being read. The constructor
 * configures the library recognizer from the capture settings. processResult is then called once
 * per frame and updates the inherited flags (requestSoftReset, isScanningCompleted,
 * isBackScanNeeded) that callers read afterwards. After a completed front, it moves to the back
 * side only when the captured data says back capture is supported. reset() returns it to the front
 * side.
 */
package com.belritra.datacapture.id.internal.module

import com.microblink.blinkid.entities.recognizers.Recognizer
import com.microblink.blinkid.entities.recognizers.RecognizerBundle
import com.microblink.blinkid.entities.recognizers.blinkid.generic.BlinkIdMultiSideRecognizer
import com.microblink.blinkid.entities.recognizers.blinkid.generic.ProcessingStatus
import com.microblink.blinkid.entities.recognizers.blinkid.generic.RecognitionModeFilter
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.id.data.CapturedSides
import com.belritra.datacapture.id.data.IdImageType
import com.belritra.datacapture.id.data.IdSide
import com.belritra.datacapture.id.internal.module.data.NativeIdImages
import com.belritra.datacapture.id.internal.module.data.NativeLocalizedIdType
import com.belritra.datacapture.id.internal.module.data.NativeLocalizedOnlyId
import com.belritra.datacapture.id.internal.module.settings.NativeIdCaptureSettings

internal class FrontAndBackRecognizer(
    settings: NativeIdCaptureSettings,
    scanCroppedDocumentImage: Boolean
) : SdcRecognizer(settings) {

    /**
     * The full document image is encoded whatever the settings say; getJpegEncodedImages decides
     * later whether it reaches the result.
     */
    private val blinkIdRecognizer: BlinkIdMultiSideRecognizer =
        BlinkIdMultiSideRecognizer().apply {
            // encode face image
            if (settings.getShouldPassImageTypeToResult(IdImageType.FACE)) {
                setEncodeFaceImage(true)
            }

            // encode image of document
            setEncodeFullDocumentImage(true)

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
                if (!supported && currentSide == Side.FRONT) {
                    // The side is read when the callback fires, not when the recognizer is built,
                    // so an unsupported report while reading the back never sets this flag.
                    isFrontDocumentUnsupported = true
                }
            }
        }

    /**
     * Starts at FRONT and changes only in processResult (to BACK) and in reset (back to FRONT).
     */
    private var currentSide: Side = Side.FRONT

    override val isScanCroppedDocumentImageEnabled: Boolean
        get() = blinkIdRecognizer.shouldScanCroppedDocumentImage()

    override val recognizerBundle: RecognizerBundle
        get() = RecognizerBundle(blinkIdRecognizer)

    override fun processResult(documentQuad: Quadrilateral?): RecognitionResult {
        val result = blinkIdRecognizer.result

        // Per-frame flags are cleared first so each call reports only this frame's outcome;
        // isBackScanNeeded is not cleared here and stays true until reset().
        requestSoftReset = false
        isScanningCompleted = false

        // an uncertain result requests a soft reset
        if (result.resultState == Recognizer.Result.State.Uncertain) {
            requestSoftReset = true
        }

        // An unfinished side gives a VIZ localization result when a document quad is known, marked
        // as wrong side if the library reports so, or None without a quad.
        if (!result.isCurrentSideCompleted()) {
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

        val nativeCaptureId = result.toNativeCapturedId().apply {
            if (documentQuad != null) {
                setLocation(documentQuad)
            }

            setImages(result.getJpegEncodedImages())

            // Example: a completed front followed by a completed back gives FRONT_ONLY on the
            // first Success and FRONT_AND_BACK on the second.
            vizResult.setCapturedSides(
                if (currentSide == Side.FRONT) CapturedSides.FRONT_ONLY
                else CapturedSides.FRONT_AND_BACK
            )
        }

        // When back capture is supported, the front Success leaves isScanningCompleted false and
        // switches to BACK; otherwise, and after the back, scanning is finished.
        if (currentSide == Side.FRONT && nativeCaptureId.vizResult.isBackSideCaptureSupported) {
            currentSide = Side.BACK
            isBackScanNeeded = true
        } else {
            isScanningCompleted = true
        }

        return RecognitionResult.Success(nativeCaptureId)
    }

    override fun reset() {
        isBackScanNeeded = false
        isScanningCompleted = false
        isFrontDocumentUnsupported = false
        currentSide = Side.FRONT
    }

    /**
     * Valid always counts as complete. On the front, the library's first-side-done flag also
     * counts, so a front Success can come before the overall state is Valid. On the back, only
     * Valid counts.
     */
    private fun BlinkIdMultiSideRecognizer.Result.isCurrentSideCompleted(): Boolean {
        return when {
            resultState == Recognizer.Result.State.Valid -> true
            currentSide == Side.FRONT -> isScanningFirstSideDone
            else -> false
        }
    }

    /**
     * Images are attached only when requested and non-empty.
     */
    private fun BlinkIdMultiSideRecognizer.Result.getJpegEncodedImages(): NativeIdImages {
        // Each side's image is added only when it is non-empty, so a capture without a back image
        // carries just the front cropped image.
        return NativeIdImages.create().also { images ->
            if (settings.getShouldPassImageTypeToResult(IdImageType.FACE) &&
                encodedFaceImage.isNotEmpty()
            ) {
                images.setFace(encodedFaceImage)
            }

            if (settings.getShouldPassImageTypeToResult(IdImageType.CROPPED_DOCUMENT)) {
                if (encodedFrontFullDocumentImage.isNotEmpty()) {
                    images.setCroppedDocument(IdSide.FRONT, encodedFrontFullDocumentImage)
                }
                if (encodedBackFullDocumentImage.isNotEmpty()) {
                    images.setCroppedDocument(IdSide.BACK, encodedBackFullDocumentImage)
                }
            }
        }
    }

    private enum class Side { FRONT, BACK }
}
