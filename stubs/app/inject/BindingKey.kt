// Stand-in for the key class a components library files its provider bindings under (BindingMap);
// the library is not served.
package app.inject

class BindingKey
