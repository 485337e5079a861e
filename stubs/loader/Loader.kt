// Stand-ins for Glide's model loaders (the ad SDKs' Glide copy is not served).
package loader

interface ModelLoader

class UrlModel

class StreamLoader(val urlLoader: ModelLoader, val kind: Int) : ModelLoader

fun interface MultiLoaderFactory {
    fun build(modelClass: Class<*>, dataClass: Class<*>): ModelLoader
}

interface LoaderFactory {
    fun build(factory: MultiLoaderFactory): ModelLoader
}
