// Stand-in for the BlinkID SDK: no engine runs here; the caller sets each result.
package com.microblink.blinkid.entities.recognizers.blinkid.generic

import com.microblink.blinkid.entities.recognizers.Recognizer

class BlinkIdSingleSideRecognizer :
    BlinkIdRecognizerBase<BlinkIdSingleSideRecognizer.Result>(BlinkIdSingleSideRecognizer.Result()) {

    /** An empty image means the engine gave none. */
    class Result : Recognizer.Result() {
        var processingStatus: ProcessingStatus = ProcessingStatus.Success
        var encodedFaceImage: ByteArray = ByteArray(0)
        var encodedFullDocumentImage: ByteArray = ByteArray(0)
    }
}
