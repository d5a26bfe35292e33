package com.dorrilia.dorrilia.data.model

/**
 * Game lifecycle states; currentGameState starts at NONE.
 */
enum class GameState {
    NONE,
    STARTED,
    FINISHED
}
