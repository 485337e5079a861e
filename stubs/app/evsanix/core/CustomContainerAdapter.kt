// Stand-in for the layout library's custom-container view adapter.
package app.evsanix.core

interface CustomContainerAdapter
