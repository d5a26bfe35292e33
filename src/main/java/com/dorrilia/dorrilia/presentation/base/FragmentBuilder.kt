/*
 * An empty Dagger module that contributes no fragment bindings.
 */
package com.dorrilia.dorrilia.presentation.base

import dagger.Module

@Module
class FragmentBuilder {
}
