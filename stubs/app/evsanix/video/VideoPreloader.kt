// Stand-in for the layout library's video preloader.
package app.evsanix.video

interface VideoPreloader
