// Stand-in for an internal class of the myTarget ads SDK (not served): a banner's clickable part.
package com.my.target

class y3_2
