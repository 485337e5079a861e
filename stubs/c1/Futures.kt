// Stand-ins for a resolvable future's internals (a shrunk copy of AndroidX concurrent-futures'
// AbstractResolveableFuture, package-private there): the future, its waiter and listener nodes.
package c1

open class h

open class g_2

open class c_2
