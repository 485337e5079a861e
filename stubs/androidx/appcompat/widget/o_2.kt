// Stand-in for an R8-merged interface filed in appcompat's package (appcompat has no such public
// type): MultiCallbackHolder implements it and calls none of its members.
package androidx.appcompat.widget

interface o_2
