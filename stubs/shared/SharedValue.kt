// Stand-in for a Yandex Mobile Ads internal value (that SDK is not served).
package shared

class SharedValue
