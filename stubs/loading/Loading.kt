// Stand-ins for Glide's resource loaders under the shrinker's names (their constructors and the
// opener interface are private in the served Glide): the loaders AssetFdLoader builds and the
// opener it is.
package loading

import android.content.Context
import android.content.res.Resources
import java.io.IOException
import loader.ModelLoader

interface ResourceOpener {
    fun getDataType(): Class<*>

    fun loadRawResource(resources: Resources, raw: Int, theme: Resources.Theme?): Any?

    @Throws(IOException::class)
    fun closeResource(value: Any?)
}

/** A loader of resource ids, through an opener or through another loader. */
class ResourceLoader(@JvmField val context: Context, @JvmField val source: Any?) : ModelLoader

class ContextBoundLoader(@JvmField val context: Context, @JvmField val kind: Int) : ModelLoader
