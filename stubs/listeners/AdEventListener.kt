// Stand-in for the mediation SDK's ad event listener type (the SDK is not served).
package listeners

interface AdEventListener
