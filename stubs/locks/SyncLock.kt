// Stand-in for the lock object the download abort runs under.
package locks

class SyncLock
