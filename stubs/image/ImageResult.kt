// The layout library's image representations under the names BindingCallback imports.
package image

typealias ImageResult = images.ImageSource
typealias BitmapResult = images.BitmapSource
typealias DrawableResult = images.DrawableSource
