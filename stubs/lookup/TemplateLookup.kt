// Stand-in for the layout library's required-template lookup: the named template from the
// source, or a parsing error when it has none.
package lookup

import org.json.JSONException
import org.json.JSONObject
import templates.TemplateEntry
import templatesource.TemplateSource

object TemplateLookup {
    @JvmStatic
    fun require(source: TemplateSource, name: String?, json: JSONObject?): TemplateEntry? =
        source.get(name) ?: throw JSONException("Template '$name' not found")
}
