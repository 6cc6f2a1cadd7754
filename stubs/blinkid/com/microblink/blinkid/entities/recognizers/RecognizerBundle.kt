// Stand-in for the BlinkID SDK: no engine runs here; the caller sets each result.
package com.microblink.blinkid.entities.recognizers

class RecognizerBundle(vararg val recognizers: Recognizer<*>)
