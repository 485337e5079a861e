// Stand-in for Crashlytics' background worker under an obfuscated name: p(task) runs the task.
package H6

open class c_2 {
    open fun p(task: Runnable) {
        task.run()
    }
}
