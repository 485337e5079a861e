// Stand-in for the type reference a serializer is looked up by.
package app.reflect

class TypeRef(@JvmField val type: Class<*>)
