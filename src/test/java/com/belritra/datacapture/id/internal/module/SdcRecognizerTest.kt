/*
 * Checks SdcRecognizer against BlinkID results written by hand. Each test builds a recognizer
 * through create(), writes fields on its single BlinkID recognizer's result, and calls
 * processResult with a fixed quad. It then checks the returned RecognitionResult and the
 * recognizer's flags. The steps within a test depend on their order, because the recognizer keeps
 * state between frames, such as whether the front has been read. The singleSide and multiSide
 * helpers fail their cast if create built the other kind of recognizer.
 */
package com.belritra.datacapture.id.internal.module

import com.microblink.blinkid.entities.recognizers.Recognizer.Result.State
import com.microblink.blinkid.entities.recognizers.blinkid.generic.AnonymizationMode
import com.microblink.blinkid.entities.recognizers.blinkid.generic.BlinkIdMultiSideRecognizer
import com.microblink.blinkid.entities.recognizers.blinkid.generic.BlinkIdSingleSideRecognizer
import com.microblink.blinkid.entities.recognizers.blinkid.generic.ProcessingStatus
import com.belritra.datacapture.core.common.geometry.Point
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.id.data.CapturedSides
import com.belritra.datacapture.id.data.IdAnonymizationMode
import com.belritra.datacapture.id.data.IdImageType
import com.belritra.datacapture.id.data.IdImageType.CROPPED_DOCUMENT
import com.belritra.datacapture.id.data.IdImageType.FACE
import com.belritra.datacapture.id.data.IdSide
import com.belritra.datacapture.id.internal.module.settings.NativeIdCaptureSettings
import com.belritra.datacapture.id.internal.module.settings.NativeIdScannerType
import com.belritra.datacapture.id.internal.module.settings.NativeIdScannerType.FULL
import com.belritra.datacapture.id.internal.module.settings.NativeIdScannerType.SINGLE_SIDE
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

internal class SdcRecognizerTest {
    /**
     * Every location assertion compares against this quad using data-class equality.
     */
    private val quad = Quadrilateral(Point(0f, 0f), Point(1f, 0f), Point(1f, 1f), Point(0f, 1f))
    /**
     * A one-byte image; assertSame checks that this exact array, not a copy, reaches the result.
     */
    private val jpeg = byteArrayOf(1)

    /**
     * Builds the settings with the listed image types turned into a set, so duplicates collapse.
     * The mode defaults to NONE and the crop flag to false.
     */
    private fun create(
        type: NativeIdScannerType,
        vararg images: IdImageType,
        mode: IdAnonymizationMode = IdAnonymizationMode.NONE,
        scanCroppedDocumentImage: Boolean = false
    ) = SdcRecognizer.create(NativeIdCaptureSettings(type, mode, images.toSet()), scanCroppedDocumentImage)

    private val SdcRecognizer.singleSide
        get() = recognizerBundle.recognizers.single() as BlinkIdSingleSideRecognizer
    private val SdcRecognizer.multiSide
        get() = recognizerBundle.recognizers.single() as BlinkIdMultiSideRecognizer

    /**
     * Processes one frame at quad and casts the result to Success, so the test fails with
     * ClassCastException if the frame was not read.
     */
    private fun SdcRecognizer.success() = (processResult(quad) as RecognitionResult.Success).capturedId

    @Test
    fun `create picks the recognizer by scanner type and configures BlinkID from the settings`() {
        val full = create(FULL, FACE, scanCroppedDocumentImage = true)
        assertTrue(full is FrontAndBackRecognizer)
        assertTrue(full.multiSide.shouldEncodeFaceImage())
        assertTrue(full.isScanCroppedDocumentImageEnabled)

        val single = create(SINGLE_SIDE, CROPPED_DOCUMENT)
        assertTrue(single is FrontOnlyRecognizer)
        // Requesting only CROPPED_DOCUMENT turns on full-document encoding but not face encoding,
        // and the crop flag keeps its false default.
        assertFalse(single.singleSide.shouldEncodeFaceImage())
        assertTrue(single.singleSide.shouldEncodeFullDocumentImage())
        assertFalse(single.isScanCroppedDocumentImageEnabled)

        // FIELDS_ONLY maps to None and IMAGES_ONLY to ImageOnly, so only the image part of a mode
        // reaches BlinkID. FIELDS_AND_IMAGES also becomes ImageOnly.
        mapOf(
            IdAnonymizationMode.NONE to AnonymizationMode.None,
            IdAnonymizationMode.FIELDS_ONLY to AnonymizationMode.None,
            IdAnonymizationMode.IMAGES_ONLY to AnonymizationMode.ImageOnly,
            IdAnonymizationMode.FIELDS_AND_IMAGES to AnonymizationMode.ImageOnly
        ).forEach { (mode, expected) ->
            assertEquals(expected, create(SINGLE_SIDE, mode = mode).singleSide.getAnonymizationMode())
        }
    }

    @Test
    fun `front only - a Valid result completes the scan with only the images asked for`() {
        val recognizer = create(SINGLE_SIDE, FACE)
        // Only FACE is requested: the full-document image is set but must not be attached, because
        // CROPPED_DOCUMENT was not asked for.
        recognizer.singleSide.result.apply {
            resultState = State.Valid
            encodedFaceImage = jpeg
            encodedFullDocumentImage = jpeg
        }
        val id = recognizer.success()
        assertEquals(quad, id.getLocation())
        assertSame(jpeg, id.getImages().getFace())
        assertNull(id.getImages().getCroppedDocument(IdSide.FRONT))
        assertTrue(recognizer.isScanningCompleted)

        // Going back to Empty after completion gives None and clears isScanningCompleted, so
        // completion does not carry over to later frames.
        recognizer.singleSide.result.resultState = State.Empty
        assertSame(RecognitionResult.None, recognizer.processResult(null))
        assertFalse(recognizer.isScanningCompleted)
    }

    @Test
    fun `front and back - the front asks for the back, the Valid back completes with its image`() {
        val recognizer = create(FULL, FACE, CROPPED_DOCUMENT)
        // The first side is done but resultState keeps its Empty default, and the recognizer still
        // reports a front Success.
        val result = recognizer.multiSide.result.apply {
            isScanningFirstSideDone = true
            encodedFrontFullDocumentImage = jpeg
        }
        val front = recognizer.success()
        assertEquals(CapturedSides.FRONT_ONLY, front.vizResult.getCapturedSides())
        assertSame(jpeg, front.getImages().getCroppedDocument(IdSide.FRONT))
        // FACE is requested but encodedFaceImage was left empty, so no face is attached.
        assertNull(front.getImages().getFace())
        assertTrue(recognizer.isBackScanNeeded)
        assertFalse(recognizer.isScanningCompleted)

        // Uncertain with ScanningWrongSide gives IdLocalized marked as the wrong side and sets
        // requestSoftReset.
        result.apply {
            resultState = State.Uncertain
            processingStatus = ProcessingStatus.ScanningWrongSide
        }
        assertTrue((recognizer.processResult(quad) as RecognitionResult.IdLocalized).isWrongSide)
        assertTrue(recognizer.requestSoftReset)

        // The front array is emptied so that the back result's FRONT crop comes out null. This
        // shows that images are taken from the current frame's fields.
        result.apply {
            resultState = State.Valid
            encodedFrontFullDocumentImage = ByteArray(0)
            encodedBackFullDocumentImage = jpeg
        }
        val back = recognizer.success()
        assertEquals(quad, back.getLocation())
        assertEquals(CapturedSides.FRONT_AND_BACK, back.vizResult.getCapturedSides())
        assertSame(jpeg, back.getImages().getCroppedDocument(IdSide.BACK))
        assertNull(back.getImages().getCroppedDocument(IdSide.FRONT))
        assertTrue(recognizer.isScanningCompleted)
        // A successful frame clears the soft reset that the wrong-side frame asked for.
        assertFalse(recognizer.requestSoftReset)
    }

    @Test
    fun `front and back - a document read at once with no back side completes on the front`() {
        // No images are requested. Valid without the first-side flag means a document that is read
        // at once, with no back side to scan.
        val recognizer = create(FULL)
        recognizer.multiSide.result.apply {
            resultState = State.Valid
            encodedFaceImage = jpeg
        }
        val id = recognizer.success()
        assertEquals(CapturedSides.FRONT_ONLY, id.vizResult.getCapturedSides())
        // The face array is set but FACE was not requested, so it is dropped.
        assertNull(id.getImages().getFace())
        assertTrue(recognizer.isScanningCompleted)
        assertFalse(recognizer.isBackScanNeeded)

        recognizer.multiSide.result.resultState = State.Empty
        assertSame(RecognitionResult.None, recognizer.processResult(null))
        assertFalse(recognizer.isScanningCompleted)
    }

    @Test
    fun `an unsupported document is reported, by the two-sided recognizer only on the front`() {
        val single = create(SINGLE_SIDE)
        single.singleSide.getClassifierCallback()!!.onDocumentSupportStatus(false)
        assertTrue(single.isFrontDocumentUnsupported)

        val full = create(FULL)
        full.multiSide.getClassifierCallback()!!.onDocumentSupportStatus(true)
        assertFalse(full.isFrontDocumentUnsupported)
        // Once the first side is done, a later unsupported report no longer sets the flag; only
        // the front side's status counts.
        full.multiSide.result.isScanningFirstSideDone = true
        // processResult must run here so that the recognizer takes in isScanningFirstSideDone and
        // moves on to the back.
        full.processResult(quad)
        full.multiSide.getClassifierCallback()!!.onDocumentSupportStatus(false)
        assertFalse(full.isFrontDocumentUnsupported)
    }

    @Test
    fun `reset clears the flags and sends the two-sided recognizer back to the front`() {
        val single = create(SINGLE_SIDE)
        single.singleSide.getClassifierCallback()!!.onDocumentSupportStatus(false)
        single.reset()
        assertFalse(single.isFrontDocumentUnsupported)

        val full = create(FULL)
        full.multiSide.getClassifierCallback()!!.onDocumentSupportStatus(false)
        full.multiSide.result.isScanningFirstSideDone = true
        full.processResult(quad)
        // After reset, the next read is again a front-only Success that asks for the back, even
        // though isScanningFirstSideDone is still true.
        full.reset()
        assertFalse(full.isFrontDocumentUnsupported)
        assertFalse(full.isBackScanNeeded)
        assertEquals(CapturedSides.FRONT_ONLY, full.success().vizResult.getCapturedSides())
        assertTrue(full.isBackScanNeeded)
    }

    @Test
    fun `an Uncertain frame gives the location and the wrong-side hint, and asks for a soft reset`() {
        val recognizer = create(SINGLE_SIDE)
        recognizer.singleSide.result.apply {
            resultState = State.Uncertain
            processingStatus = ProcessingStatus.ScanningWrongSide
        }
        // The single-side recognizer also reports the wrong side and asks for a soft reset, and
        // the located id carries the frame's quad.
        val localized = recognizer.processResult(quad) as RecognitionResult.IdLocalized
        assertEquals(quad, localized.id.getLocation())
        assertTrue(localized.isWrongSide)
        assertTrue(recognizer.requestSoftReset)
    }

    @Test
    fun `an image not asked for, or empty, is not attached`() {
        // Only CROPPED_DOCUMENT is requested and the full-document array stays empty. The face is
        // therefore dropped as not requested, and the crop is dropped as empty.
        val recognizer = create(SINGLE_SIDE, CROPPED_DOCUMENT)
        recognizer.singleSide.result.apply {
            resultState = State.Valid
            encodedFaceImage = jpeg
        }
        val images = recognizer.success().getImages()
        assertNull(images.getFace())
        assertNull(images.getCroppedDocument(IdSide.FRONT))
    }
}
