// Stand-in for the layout library's image source (DivKit, not served): a URL or a resource, the
// two subclasses the tree has.
package app.model;

public abstract sealed class Source permits UrlSource, ResourceSource {
}
