/*
 * Game progress enum and a process-wide mutable state that starts at NONE; Java reaches it through
 * GameStateKt.
 */
@file:JvmName("GameStateKt")

package com.dorrilia.dorrilia.data.model

enum class GameState {
    NONE,
    STARTED,
    FINISHED
}

var currentGameState = GameState.NONE
