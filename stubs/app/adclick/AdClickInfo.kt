// Stand-in for the myTarget ads SDK's click data (not served).
package app.adclick

class AdClickInfo
