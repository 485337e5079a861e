// Stand-in for an IronSource controller message (IronSource is not served).
package com.ironsource

class me
