/*
 * Callback bound to a StateDataList whose action code picks the work done on invoke(). Action 0
 * inflates the list layout into the StateDataList, checks its required children in a fixed order
 * and returns a StateDataListBinding built from the progress image, the recycler view and two view
 * stubs. Any other action asks the listener's target fragment to load products again;
 * StateDataListInflateListener creates it with action 1 as the error view's retry callback.
 */
package ui.statelist;

import androidx.viewbinding.ViewBindings;

import app.productlist.ProductListFragment;

import app.settings.ResponseCallback;

import app.util.Callback0;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlavan.progress.GifProgressImage;
import com.dorlavan.statedatalist.StateDataList;

import ui.statelist.databinding.StateDataListBinding;

import kotlin.Unit;

public final class StateDataListBinder implements Callback0 {
    public final int action;
    public final StateDataList dataList;

    public StateDataListBinder(StateDataList stateDataList, int action) {
        this.action = action;
        this.dataList = stateDataList;
    }

    @Override // app.util.Callback0
    public final Object invoke() {
        StateDataList stateDataList = this.dataList;
        // Only 0 is special-cased; every other code, including 1, falls through to the reload
        // branch.
        switch (this.action) {
            case 0: {
                // Inflate the list layout into the view and bind its required children
                View view = LayoutInflater.from(stateDataList.getContext()).inflate(2131558733, stateDataList, false);
                // Inflation above takes layout params from the StateDataList without attaching, so
                // addView is what makes the layout its child.
                stateDataList.addView(view);
                // missingId is set before each lookup so that, when a child is absent, the
                // exception below names the first ID that failed; the two Guidelines are only
                // checked for presence and are not kept.
                int missingId = 2131362167;
                if ((Guideline) ViewBindings.findChildViewById(view, 2131362167) != null) {
                    missingId = 2131362168;
                    if ((Guideline) ViewBindings.findChildViewById(view, 2131362168) != null) {
                        missingId = 2131362568;
                        GifProgressImage progressImage = (GifProgressImage) ViewBindings.findChildViewById(view, 2131362568);
                        if (progressImage != null) {
                            missingId = 2131362578;
                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, 2131362578);
                            if (recyclerView != null) {
                                missingId = 2131362777;
                                ViewStub firstStub = (ViewStub) ViewBindings.findChildViewById(view, 2131362777);
                                if (firstStub != null) {
                                    missingId = 2131362778;
                                    ViewStub secondStub = (ViewStub) ViewBindings.findChildViewById(view, 2131362778);
                                    if (secondStub != null) {
                                        ConstraintLayout root = (ConstraintLayout) view;
                                        return new StateDataListBinding(progressImage, recyclerView, firstStub, secondStub);
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when some lookup returned null; the resource name of missingId is
                // appended to the message.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            }
            default:
                // With no listener set, nothing is reloaded, but Unit.INSTANCE is still
                // returned.
                ResponseCallback responseCallback = stateDataList.listener;
                if (responseCallback != null) {
                    ((ProductListFragment) responseCallback.target).loadProducts();
                }
                return Unit.INSTANCE;
        }
    }
}
