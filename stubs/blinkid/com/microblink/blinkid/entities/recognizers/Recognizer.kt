// Stand-in for the BlinkID SDK: no engine runs here; the caller sets each result.
package com.microblink.blinkid.entities.recognizers

abstract class Recognizer<T : Recognizer.Result>(val result: T) {

    abstract class Result {
        var resultState: State = State.Empty

        enum class State { Empty, Uncertain, Valid }
    }
}
