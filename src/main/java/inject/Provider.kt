package inject

typealias Provider<T> = javax.inject.Provider<T>
