/*
 * Help-flow step that tags the caller as "help" in the navigation manager before advancing.
 */
package io.talvilia.android.editProduct.deprecaded

import io.talvilia.android.Tools.NavigationManager

abstract class HelpEditProductStepActivity : EditProductStepActivity() {


    override fun nextStep() {
        NavigationManager.getInstance().putString("ARG_CALLER", "help")
        super.nextStep()
    }
}
