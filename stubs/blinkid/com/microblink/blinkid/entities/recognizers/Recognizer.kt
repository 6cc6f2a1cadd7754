// Stand-in for the BlinkID SDK: no engine runs here, so the caller sets each result as the engine would.
package com.microblink.blinkid.entities.recognizers

abstract class Recognizer<T : Recognizer.Result>(val result: T) {

    abstract class Result {
        var resultState: State = State.Empty

        enum class State { Empty, Uncertain, Valid }
    }
}
