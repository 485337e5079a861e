// Stand-in for the layout library's converter configuration.
package config

class ConverterConfig
