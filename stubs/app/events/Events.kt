// Stand-ins for an ad SDK's tracking event and event batch (the SDK is not served).
package app.events

class EventPayload

class EventBatch
