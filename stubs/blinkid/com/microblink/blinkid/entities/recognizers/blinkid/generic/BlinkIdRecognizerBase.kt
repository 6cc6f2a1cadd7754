// Stand-in for the BlinkID SDK: no engine runs here; the caller sets each result.
package com.microblink.blinkid.entities.recognizers.blinkid.generic

import com.microblink.blinkid.entities.recognizers.Recognizer
import com.microblink.blinkid.entities.recognizers.classifier.ClassifierCallback
import com.microblink.blinkid.entities.recognizers.classifier.ClassifierCallbackOptions

/** The options that both BlinkID recognizers share, kept for a caller to read. */
abstract class BlinkIdRecognizerBase<T : Recognizer.Result>(result: T) :
    Recognizer<T>(result), ClassifierCallbackOptions {

    private var encodeFaceImage = false
    private var encodeFullDocumentImage = false
    private var anonymizationMode = AnonymizationMode.None
    private var recognitionModeFilter = RecognitionModeFilter(true, true, true, true, true, true)
    private var scanCroppedDocumentImage = false
    private var classifierCallback: ClassifierCallback? = null

    fun setEncodeFaceImage(encodeFaceImage: Boolean) { this.encodeFaceImage = encodeFaceImage }
    fun shouldEncodeFaceImage(): Boolean = encodeFaceImage

    fun setEncodeFullDocumentImage(encode: Boolean) { encodeFullDocumentImage = encode }
    fun shouldEncodeFullDocumentImage(): Boolean = encodeFullDocumentImage

    fun setAnonymizationMode(mode: AnonymizationMode) { anonymizationMode = mode }
    fun getAnonymizationMode(): AnonymizationMode = anonymizationMode

    fun setRecognitionModeFilter(filter: RecognitionModeFilter) { recognitionModeFilter = filter }
    fun getRecognitionModeFilter(): RecognitionModeFilter = recognitionModeFilter

    fun setScanCroppedDocumentImage(scan: Boolean) { scanCroppedDocumentImage = scan }
    fun shouldScanCroppedDocumentImage(): Boolean = scanCroppedDocumentImage

    /**
     * This only stores the callback and nothing here calls it, so the tests call it themselves. In
     * BlinkID, the engine calls it while it classifies a document.
     */
    override fun setClassifierCallback(classifierCallback: ClassifierCallback?) {
        this.classifierCallback = classifierCallback
    }

    override fun getClassifierCallback(): ClassifierCallback? = classifierCallback
}
