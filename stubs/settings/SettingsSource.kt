// Stand-in for Crashlytics' settings provider (Firebase is not served), passed on to a crash task.
package settings

interface SettingsSource
