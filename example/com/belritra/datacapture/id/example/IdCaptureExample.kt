/*
 * Drives two SdcRecognizer instances through a fixed series of frames and prints what each
 * processResult call returns, along with the recognizer's flags. Before each frame, main writes
 * fields on the BlinkID recognizer's result, then frame() processes that frame and prints. Result
 * fields keep their values from one frame to the next, so each step sets only what differs from
 * the one before. The FULL recognizer goes through these frames: no document, the wrong side, the
 * front, the back, then reset. The SINGLE_SIDE recognizer goes through an unsupported document,
 * reset, then a one-sided read.
 */
package com.belritra.datacapture.id.example

import com.microblink.blinkid.entities.recognizers.Recognizer
import com.microblink.blinkid.entities.recognizers.blinkid.generic.BlinkIdMultiSideRecognizer
import com.microblink.blinkid.entities.recognizers.blinkid.generic.BlinkIdSingleSideRecognizer
import com.microblink.blinkid.entities.recognizers.blinkid.generic.ProcessingStatus
import com.belritra.datacapture.core.common.geometry.Point
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.id.data.IdImageType
import com.belritra.datacapture.id.data.IdSide
import com.belritra.datacapture.id.internal.module.RecognitionResult
import com.belritra.datacapture.id.internal.module.SdcRecognizer
import com.belritra.datacapture.id.internal.module.settings.NativeIdCaptureSettings
import com.belritra.datacapture.id.internal.module.settings.NativeIdScannerType

// Does the caller's part: the BlinkID stand-in runs no engine, so each frame's result is set here.
private val quad = Quadrilateral(Point(0f, 0f), Point(1f, 0f), Point(1f, 1f), Point(0f, 1f))
/**
 * The BlinkID result classes treat an empty array as no image, so an image must be a non-empty
 * array.
 */
private val jpeg = byteArrayOf(1, 2, 3)

/**
 * Runs processResult on one frame and prints which result variant came back, then the flags. For
 * Success it prints the captured sides and whether each image is present, not the bytes.
 */
private fun SdcRecognizer.frame(label: String, documentQuad: Quadrilateral?) {
    val text = when (val result = processResult(documentQuad)) {
        is RecognitionResult.None -> "None"
        is RecognitionResult.IdLocalized -> "IdLocalized(isWrongSide=${result.isWrongSide})"
        is RecognitionResult.Success -> result.capturedId.let { id ->
            val images = id.getImages()
            "Success(${id.vizResult.getCapturedSides()}, face=${images.getFace() != null}, " +
                "front=${images.getCroppedDocument(IdSide.FRONT) != null}, " +
                "back=${images.getCroppedDocument(IdSide.BACK) != null})"
        }
    }
    println("$label: $text")
    printFlags()
}

private fun SdcRecognizer.printFlags() {
    println(
        "    requestSoftReset=$requestSoftReset isScanningCompleted=$isScanningCompleted " +
            "isBackScanNeeded=$isBackScanNeeded isFrontDocumentUnsupported=$isFrontDocumentUnsupported"
    )
}

fun main() {
    val images = setOf(IdImageType.FACE, IdImageType.CROPPED_DOCUMENT)

    val full = SdcRecognizer.create(
        NativeIdCaptureSettings(NativeIdScannerType.FULL, imageTypesPassedToResult = images),
        scanCroppedDocumentImage = true
    )
    // single() throws unless the bundle holds exactly one recognizer. The cast relies on a FULL
    // scanner type building the multi-side recognizer.
    val multiSide = full.recognizerBundle.recognizers.single() as BlinkIdMultiSideRecognizer
    full.frame("FULL, no document in view", null)
    multiSide.result.apply {
        resultState = Recognizer.Result.State.Uncertain
        processingStatus = ProcessingStatus.ScanningWrongSide
    }
    full.frame("FULL, card upside down", quad)
    // The state stays Empty but the first side is done. The test reads this as a front-only
    // Success that asks for the back.
    multiSide.result.apply {
        resultState = Recognizer.Result.State.Empty
        processingStatus = ProcessingStatus.Success
        isScanningFirstSideDone = true
        encodedFaceImage = jpeg
        encodedFrontFullDocumentImage = jpeg
    }
    full.frame("FULL, front done", quad)
    // Valid after the first side is done: the test expects FRONT_AND_BACK and a completed scan.
    multiSide.result.apply {
        resultState = Recognizer.Result.State.Valid
        encodedBackFullDocumentImage = jpeg
    }
    full.frame("FULL, back done", quad)
    full.reset()
    println("FULL, reset()")
    full.printFlags()

    val single = SdcRecognizer.create(
        NativeIdCaptureSettings(NativeIdScannerType.SINGLE_SIDE, imageTypesPassedToResult = images),
        scanCroppedDocumentImage = false
    )
    val singleSide = single.recognizerBundle.recognizers.single() as BlinkIdSingleSideRecognizer
    // The ?. skips the report if create set no callback. Passing false marks the document as
    // unsupported.
    singleSide.getClassifierCallback()?.onDocumentSupportStatus(false)
    single.frame("SINGLE_SIDE, unsupported document", quad)
    single.reset()
    println("SINGLE_SIDE, reset()")
    single.printFlags()
    // encodedFullDocumentImage stays empty, so no front crop is attached even though
    // CROPPED_DOCUMENT is requested.
    singleSide.result.apply {
        resultState = Recognizer.Result.State.Valid
        encodedFaceImage = jpeg
    }
    single.frame("SINGLE_SIDE, one-sided document", quad)
}
