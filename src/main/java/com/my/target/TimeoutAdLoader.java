/*
 * Loads an ad result through the AdLoader base while arming a timeout. Each loadAd schedules a
 * task on a timer built from the given seconds, and when the task fires it reports a TIMEOUT error
 * with the event and context of the first load. When a section list is given, loadAdWithCallback
 * requests those sections directly instead of taking the base flow. DefaultLoaderConfig supplies
 * an always-enabled config with the default policy, parser and validator.
 */
package com.my.target;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/** ad loader with timeout parameter support */
public final class TimeoutAdLoader extends AdLoader<AdResult>
{
    @NonNull
    public final TimeoutTimer timeoutTimer;

    /**
     * Built lazily on the first loadAd and then reused, so it keeps that call's event and context;
     * this same instance is what handleTimeout cancels.
     */
    @Nullable
    public Runnable timeoutTask;

    //sections to load directly, if given
    @Nullable
    public final List<AdSection> adSections;

    public TimeoutAdLoader(AdRequest adRequest, r5.a_2 adsEventFactory, int timeoutSec) {
        this(null, adRequest, adsEventFactory, timeoutSec);
    }

    /**
     * A null list keeps loadAdWithCallback on the superclass path. A given list is stored without
     * copying, so later changes to it are seen.
     */
    public TimeoutAdLoader(@Nullable List<AdSection> adSections, AdRequest adRequest, r5.a_2 adsEventFactory, int timeoutSec) {
        super(new DefaultLoaderConfig(), adRequest, adsEventFactory);
        this.adSections = adSections;
        // Seconds become milliseconds in int arithmetic, so 10 gives 10000, and values above
        // 2147483 overflow.
        timeoutTimer = TimeoutTimer.create(timeoutSec * 1000);
    }

    @NonNull
    public static AdLoader<AdResult> create(AdRequest adRequest, @NonNull r5.a_2 statEventFactory, int timeoutSec) {

        return new TimeoutAdLoader(adRequest, statEventFactory, timeoutSec);
    }


    @NonNull
    public static AdLoader<AdResult> createForSection(AdSection adSection, AdRequest adRequest, @NonNull r5.a_2 statEventFactory, int timeoutSec) {

        // A new one-element list makes the single section follow the same direct-request path.
        List<AdSection> adSections = new ArrayList<>();
        adSections.add(adSection);

        return new TimeoutAdLoader(adSections, adRequest, statEventFactory, timeoutSec);
    }


    @NonNull
    public static AdLoader<AdResult> createForSections(List<AdSection> adSections, AdRequest adRequest, @NonNull r5.a_2 statEventFactory, int timeoutSec) {

        return new TimeoutAdLoader(adSections, adRequest, statEventFactory, timeoutSec);
    }


    @Override
    @NonNull
    public AdLoader<AdResult> loadAd(@NonNull r5 statEvent, @NonNull Context context) {

        if (timeoutTask == null) {
            timeoutTask = () -> handleTimeout(statEvent, context);
        }

        // scheduling the timeout on load
        timeoutTimer.schedule(timeoutTask);

        // The timer is armed before the base load is started.
        return super.loadAd(statEvent, context);
    }

    @Override
    public void loadAdWithCallback(@NonNull r5 statEvent, @NonNull Context context, @NonNull final l_2.b_2 callback) {

        if (adSections != null) { //if sections were given to the constructor

            // A fresh RequestState per call collects the request error, which is passed to the
            // callback only when no final result comes back.
            RequestState requestState = RequestState.create();

            LoaderState loaderState = LoaderState.getInstance();

            //request for the given sections
            AdResult baseResult = requestAd(adSections, null, config.createValidator(), loaderState, statEvent, requestState, context);

            //section loading
            AdResult finalResult = loadSections(baseResult, requestState, context);

            callback.a(finalResult, finalResult != null ? null : requestState.getError());

            return;
        }

        super.loadAdWithCallback(statEvent, context, callback);
    }

    private void handleTimeout(@NonNull r5 statEvent, @NonNull Context context) {
        // Cancels the task on the timer before reporting, with a null result and the TIMEOUT code.
        timeoutTimer.cancel(timeoutTask);
        reportError(null, m_2.TIMEOUT, statEvent, context);
    }

    /**
     * default loader config
     */
    public static class DefaultLoaderConfig implements AdLoaderConfig<AdResult>
    {
        @Override
        public boolean isEnabled() {
            return true;
        }

        @Override
        @NonNull
        public ResultPolicy createResultPolicy() {
            return ResultPolicy.create();
        }

        @Override
        @NonNull
        public ResultParser<AdResult> createParser() {
            return AdResultParser.create();
        }

        @Override
        @NonNull
        public ResultValidator<AdResult> createValidator() {
            return AdResultValidator.create();
        }
    }
}
