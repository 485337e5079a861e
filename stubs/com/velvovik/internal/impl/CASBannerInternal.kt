// Stand-in for the mediation SDK's internal banner view type (the SDK is not served).
package com.velvovik.internal.impl

class CASBannerInternal
