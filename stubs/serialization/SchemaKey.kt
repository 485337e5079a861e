// Stand-in for kotlinx.serialization's schema cache key (internal there): a key of the cache's
// inner maps.
package serialization

class SchemaKey
