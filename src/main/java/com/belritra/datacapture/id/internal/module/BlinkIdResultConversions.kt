package com.belritra.datacapture.id.internal.module

import com.microblink.blinkid.entities.recognizers.blinkid.generic.BlinkIdMultiSideRecognizer
import com.microblink.blinkid.entities.recognizers.blinkid.generic.BlinkIdSingleSideRecognizer
import com.belritra.datacapture.id.internal.module.data.NativeCapturedId
import com.belritra.datacapture.id.internal.module.data.NativeVizResult

/** A single-side result never reaches a back side. */
internal fun BlinkIdSingleSideRecognizer.Result.toNativeCapturedId(): NativeCapturedId =
    NativeCapturedId(NativeVizResult(isBackSideCaptureSupported = false))

/** The back side can be captured once BlinkID has finished the first side and moved on. */
internal fun BlinkIdMultiSideRecognizer.Result.toNativeCapturedId(): NativeCapturedId =
    NativeCapturedId(NativeVizResult(isBackSideCaptureSupported = isScanningFirstSideDone))
