// Stand-in for the mediation SDK's reference box (the SDK is not served).
package refs

class WeakHolder(@JvmField var ref: Any?)
