// Stand-in for the BlinkID SDK: no engine runs here; the caller sets each result.
package com.microblink.blinkid.entities.recognizers.blinkid.generic

import com.microblink.blinkid.entities.recognizers.Recognizer

class BlinkIdMultiSideRecognizer :
    BlinkIdRecognizerBase<BlinkIdMultiSideRecognizer.Result>(BlinkIdMultiSideRecognizer.Result()) {

    /** isScanningFirstSideDone: the front is read, the back awaited. An empty image means none. */
    class Result : Recognizer.Result() {
        var processingStatus: ProcessingStatus = ProcessingStatus.Success
        var isScanningFirstSideDone: Boolean = false
        var encodedFaceImage: ByteArray = ByteArray(0)
        var encodedFrontFullDocumentImage: ByteArray = ByteArray(0)
        var encodedBackFullDocumentImage: ByteArray = ByteArray(0)
    }
}
