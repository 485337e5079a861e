// androidx.lifecycle's empty CreationExtras under the name the view-model lambdas read.
package extras

import androidx.lifecycle.viewmodel.CreationExtras

object CreationExtrasDefaults {
    @JvmField
    val EMPTY: CreationExtras = CreationExtras.Empty
}
