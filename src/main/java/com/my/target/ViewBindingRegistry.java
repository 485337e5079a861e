package com.my.target;

import android.view.View;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/** Stores the view => ViewAdHolder bindings */
public class ViewBindingRegistry
{

    /**
     * Keys are weak, so a collected view drops out by itself. Values are WeakReferences, so a
     * holder is not kept alive here; a cleared value reads as null and counts as stale.
     */
    @NonNull
    public static final WeakHashMap<View, WeakReference< AdHolders.ViewAdHolder> > viewListeners = new WeakHashMap<>();

    public static void bind(@NonNull View view, @NonNull AdHolders.ViewAdHolder viewAdHolder) {

        //removes the stale entries and the earlier binding of this holder
        removeStaleEntries(viewAdHolder);

        //if this view was bound to another holder, unregister the view from that holder
        WeakReference< AdHolders.ViewAdHolder> viewAdHolderWeakReference = viewListeners.get(view);
        if (viewAdHolderWeakReference != null) {
            AdHolders.ViewAdHolder oldListener = viewAdHolderWeakReference.get();
            if (oldListener != null) {
                oldListener.unregisterView();
            }
        }

        // Replaces any earlier binding of this view. The holder is held only weakly.
        viewListeners.put(view, new WeakReference<>(viewAdHolder));

    }

    /**
     * Removes every entry whose holder was collected or is adHolder. The removal goes through the
     * entrySet iterator, so the iteration goes on past it.
     */
    public static void removeStaleEntries(@NonNull AdHolders.ViewAdHolder adHolder) {

        for (Iterator<Map.Entry<View, WeakReference< AdHolders.ViewAdHolder> > > iterator = viewListeners.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<View, WeakReference< AdHolders.ViewAdHolder> > entry = iterator.next();
            WeakReference< AdHolders.ViewAdHolder> viewAdHolderWeakReference = entry.getValue();
            if (viewAdHolderWeakReference == null) {
                continue;
            }
            AdHolders.ViewAdHolder listenerFromMap = viewAdHolderWeakReference.get();
            if (listenerFromMap == null || listenerFromMap == adHolder) {
                iterator.remove();
            }
        }
    }
}
