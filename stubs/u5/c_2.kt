// Stand-in for a Firebase platform user-agent type (not served) under an obfuscated name.
package u5

class c_2
