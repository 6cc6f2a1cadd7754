package com.belritra.datacapture.id.internal.module

import com.belritra.datacapture.id.internal.module.data.NativeCapturedId
import com.belritra.datacapture.id.internal.module.data.NativeLocalizedOnlyId

/** What one processed frame gave: nothing, a located document, or a read one. */
internal sealed class RecognitionResult {
    object None : RecognitionResult()

    class IdLocalized(val id: NativeLocalizedOnlyId, val isWrongSide: Boolean) : RecognitionResult()

    class Success(val capturedId: NativeCapturedId) : RecognitionResult()
}
