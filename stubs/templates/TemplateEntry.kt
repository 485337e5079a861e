// Stand-in for the layout library's parsed template.
package templates

open class TemplateEntry
