// Stand-in for the layout library's expression-subscriber host a binder registers with.
package app.observers

interface ObserverHost
