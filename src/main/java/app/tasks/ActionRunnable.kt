/*
 * ActionRunnable is a Runnable that branches on kind to one of several unrelated actions. It uses
 * the int value and casts the untyped target to whatever type the chosen branch needs. Kind 1
 * applies a consent status to the shared privacy settings, saves them to a SharedPreferences file,
 * and then stores the resulting status on the controller and dispatches it. Kind 4 focuses a list
 * item's text field, and kind 5 reacts to an audio focus change. Any other kind not matched sets a
 * side sheet's state. If target has the wrong type for the kind, run() throws ClassCastException.
 */
package app.tasks

import androidx.recyclerview.widget.RecyclerView

import app.ads.util.PreferencesCache
import app.categories.CategoryViewHolder
import app.consent.ConsentFlowController
import app.parcel.init.ParcelWriter.logError
import app.logs.LogUtil
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.player.AudioFocusController
import app.scheduling.TaskScheduler

import android.media.AudioManager
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.google.android.gms.internal.ads.SF
import com.google.android.material.sidesheet.SideSheetBehavior
import com.my.target.l4_2
import com.my.target.r4_2

import java.lang.ref.WeakReference

/**
 * value holds the int that the branch needs: a consent status, an adapter position, a focus change
 * code or a sheet state. kind selects the branch in run(). target must match the type that branch
 * casts to.
 */
class ActionRunnable(val value: Int, val kind: Int, val target: Any?) : Runnable {

    /**
     * Builds a kind-1 runnable, so run() applies category as a consent status to consent.
     */
    constructor(category: Int, consent: ConsentFlowController)
            : this(category, 1, consent)

    override fun run() {
        when (kind) {
            // Kind 0 passes value to the font callback as the failure reason.
            0    -> (target as ResourcesCompat.FontCallback).onFontRetrievalFailed(value)
            1    -> {
                // category is a var because the update block rewrites every handled status except
                // 4 to 3 before it is stored on the controller.
                var category = value
                val consent = target as ConsentFlowController

                val privacy = com.velvovik.internal.services.SdkServices.privacy

                // statuses other than 1..4 leave the privacy flags and stored prefs untouched
                run update@{
                    // Status 1 and 2 set userConsent and ccpaStatus to opposite pairs (1/2 and 2/1). Status 4 clears
                    // both. Any other status skips everything below and is stored unchanged.
                    when (category) {
                        1 -> {
                            privacy.userConsent = 1
                            privacy.ccpaStatus = 2
                        }
                        2 -> {
                            privacy.userConsent = 2
                            privacy.ccpaStatus = 1
                        }
                        // Status 3 does not use a fixed pair. It takes both flags from the stored
                        // IAB strings.
                        3 -> {
                            val purposeConsents = PreferencesCache.preferences().getString("IABTCF_PurposeConsents", null)
                            // The first char of the purpose consents gives userConsent: '1' maps to 1, any
                            // other char to 2, and a missing or empty string to 0.
                            val consentChar = if (purposeConsents != null && purposeConsents.length != 0) purposeConsents[0] else null
                            privacy.userConsent = if (consentChar == null) 0 else if (consentChar == '1') 1 else 2
                            val usPrivacy = PreferencesCache.preferences().getString("IABUSPrivacy_String", null)
                            // The third char of the US privacy string gives ccpaStatus. For example, "1YNN"
                            // has 'N' there, giving 2; 'Y' gives 1; a shorter or missing string
                            // gives 0.
                            val optOutChar = if (usPrivacy != null && 2 < usPrivacy.length) usPrivacy[2] else null
                            privacy.ccpaStatus = if (optOutChar == 'Y') 1 else if (optOutChar == 'N') 2 else 0
                        }
                        4 -> {
                            privacy.userConsent = 0
                            privacy.ccpaStatus = 0
                        }
                        else -> return@update
                    }
                    // A missing key reads as the default 5. Like any value other than 0 or 1, this
                    // leaves gdprApplies null.
                    val gdprApplies = PreferencesCache.preferences().getInt("IABTCF_gdprApplies", 5)
                    privacy.gdprApplies = when (gdprApplies) {
                        0 -> false
                        1 -> true
                        else -> null
                    }
                    // hasTcfConsent records only whether the key exists, even if its value is empty.
                    privacy.hasTcfConsent = PreferencesCache.preferences().contains("IABTCF_PurposeConsents")
                    // With no context the in-memory privacy flags are still set, but nothing is
                    // written to the preferences file.
                    val context = com.velvovik.internal.services.SdkServices.contextService.context
                    if (context != null) {
                        try {
                            val sharedPreferences = context.getSharedPreferences("com.cleversolutions.ads.file", 0)
                            val editor = sharedPreferences.edit()
                            // A zero flag is stored by removing the key, so a later read finds no
                            // entry rather than the value 0.
                            if (privacy.userConsent == 0) {
                                editor.remove("privacy_gdpr")
                            } else {
                                editor.putInt("privacy_gdpr", privacy.userConsent)
                            }
                            if (privacy.ccpaStatus == 0) {
                                editor.remove("privacy_ccpa")
                            } else {
                                editor.putInt("privacy_ccpa", privacy.ccpaStatus)
                            }
                            // apply() commits the edit asynchronously. Any Throwable from opening
                            // or editing the file is logged, and the status update carries on
                            // regardless.
                            editor.apply()
                        } catch (e: Throwable) {
                            logError(e, "Edit CAS Prefs failed: ", e)
                        }
                    }
                    // Example: status 1 sets userConsent 1 and ccpaStatus 2, then is stored and
                    // dispatched as 3. Status 4 stays 4. Statuses outside 1..4 return from the
                    // block before this point and keep their value.
                    if (category != 4) {
                        category = 3
                    }
                }

                // These steps run for every status, handled or not. inProgress is cleared before
                // dispatchStatus is called.
                consent.status = category
                consent.inProgress = false
                consent.dispatchStatus(category)

                // Scheduling happens only when ads are not blocked.
                if (!com.velvovik.internal.services.SdkServices.isAdsBlocked()) {
                    TaskScheduler.schedule(com.velvovik.internal.services.SdkServices.privacyUpdate)
                    for ((_, weakRef) in com.velvovik.internal.services.SdkServices.instances) {
                        val initializer = (weakRef as WeakReference<*>).get() as com.velvovik.internal.impl.AdsInitializer?
                    }
                }
            }
            2    -> l4_2.a_2.a(target as l4_2.a_2, value)
            3    -> r4_2.a(target as r4_2, value)
            4    -> {
                        // The holder is null when no view is currently bound at position value, or
                        // when the holder is not a CategoryViewHolder. In either case nothing
                        // happens.
                        val holder = (target as RecyclerView).findViewHolderForAdapterPosition(value) as? CategoryViewHolder
                        if (holder != null) {
                            holder.editText.apply {
                                requestFocus()
                                // Below API 23 the field only gains focus, and no keyboard is
                                // requested.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    requestFocus()
                                    (ContextCompat.getSystemService(context, InputMethodManager::class.java) as InputMethodManager)
                                        .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
                                }
                            }
                        }
                    }
            5    -> {
                        val focusController = (target as SF).d as AudioFocusController

                                 when(value) {
                                             // Every focus branch passes the player's current
                                             // shouldPlay() back unchanged as the third argument.
                                             // Only the first two arguments and the focus state
                                             // differ between branches.
                                             AudioManager.AUDIOFOCUS_GAIN -> {
                                                 focusController.setFocusState(1)
                                                 focusController.playerControl?.let { control ->
                                                     val player = control.player
                                                     player.updatePlayback(1, 1, player.shouldPlay())
                                                 }
                                     }
                                             AudioManager.AUDIOFOCUS_LOSS -> {
                                                 focusController.playerControl?.let { control ->
                                                     val player = control.player
                                                     val playWhenReady = player.shouldPlay()
                                                     // Permanent loss passes -1 first, then 2 when the
                                                     // player should play and 1 otherwise. After that,
                                                     // abandonFocus() is called.
                                                     player.updatePlayback(-1, if (!playWhenReady) 1 else 2, playWhenReady)
                                                 }

                                                 focusController.abandonFocus()
                                             }
                                             AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                                                 // A duckable loss sets state 3 and returns without
                                                 // touching the player. The exception is when
                                                 // audioSettings exists with contentType 1; that case
                                                 // falls through and is handled like a plain
                                                 // transient loss.
                                                 if (value != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                                                     val settings = focusController.audioSettings
                                                     if (!(settings != null && settings.contentType == 1)) {
                                                         focusController.setFocusState(3)
                                                         return
                                                     }
                                                 }
                                                 focusController.playerControl?.let { control ->
                                                     val player = control.player
                                                     val playWhenReady = player.shouldPlay()
                                                     // The transient case uses the same 2-when-playing,
                                                     // 1-otherwise mapping as permanent loss, but passes
                                                     // 0 first. It sets state 2 and keeps focus.
                                                     player.updatePlayback(0, if (playWhenReady) 2 else 1, playWhenReady)
                                                 }
                                                 focusController.setFocusState(2)
                                             }

                                             else -> {
                                                 // An unknown focus code is only logged. Neither the
                                                 // focus state nor the player changes.
                                                 LogUtil.warn(value, "Unknown focus change type: ", "AudioFocusManager")
                                             }
                                         }
                                     }
            else -> {
                // Any kind not matched above ends up here, and value is passed as the sheet state.
                val sheetBehavior = (target as SideSheetBehavior<View>)
                // setState settles the sheet when its view is laid out, else only records the state.
                run {
                    sheetBehavior.setState(value)
                }
            }
        }
    }

}
