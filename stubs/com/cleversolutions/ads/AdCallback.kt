// Stand-in for the mediation SDK's public ad callback type under its original package (not served).
package com.cleversolutions.ads

interface AdCallback
