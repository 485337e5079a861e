// Stand-in for the layout library's view-pool callback.
package app.evsanix.extension

interface ViewPool
