package inject

typealias LazyValue = dagger.Lazy<Any>
