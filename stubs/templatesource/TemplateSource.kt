// Stand-in for the layout library's template provider contract: a template by name, or one
// parsed from JSON.
package templatesource

import org.json.JSONObject
import templates.TemplateEntry

interface TemplateSource {
    fun get(name: String?): TemplateEntry?
    fun deserialize(name: String?, json: JSONObject?): TemplateEntry?
}
