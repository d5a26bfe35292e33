/*
 * Callbacks through which the presenter reports the result of the trusted-host check.
 */
package com.dorrilia.dorrilia.presentation.main.view

interface EasyGameView {

    fun validTrustedHost(trustedHosts: Set<String>?)

    fun invalidTrustedHost()

}
