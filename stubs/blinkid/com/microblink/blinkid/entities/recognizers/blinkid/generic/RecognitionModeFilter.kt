// Stand-in for the BlinkID SDK: no engine runs here; the caller sets each result.
package com.microblink.blinkid.entities.recognizers.blinkid.generic

/** Six flags, one for each recognition mode in the engine's order: true allows that mode. */
class RecognitionModeFilter(vararg val enabledModes: Boolean)
