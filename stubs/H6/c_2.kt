// Stand-in for Crashlytics' background worker under an obfuscated name: p(task) runs the task.
// Built with a kind, it is the metrics builder a transport store's query folds rows into.
package H6

open class c_2() {
    var kind = 0

    constructor(kind: Int) : this() {
        this.kind = kind
    }

    /**
     * Runs the task inline, whereas Crashlytics' worker queues it on its executor.
     */
    open fun p(task: Runnable) {
        task.run()
    }
}
