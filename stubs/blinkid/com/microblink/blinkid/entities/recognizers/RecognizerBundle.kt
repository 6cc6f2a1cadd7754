// Stand-in for the BlinkID SDK: no engine runs here, so the caller sets each result as the engine would.
package com.microblink.blinkid.entities.recognizers

class RecognizerBundle(vararg val recognizers: Recognizer<*>)
