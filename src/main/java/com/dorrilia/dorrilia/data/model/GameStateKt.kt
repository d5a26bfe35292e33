@file:JvmName("GameStateKt")

package com.dorrilia.dorrilia.data.model

/**
 * Plain top-level var with no synchronization; Java reads it through GameStateKt.
 */
var currentGameState = GameState.NONE
