/*
 * Passes a banner load result, together with the stored callback, on to MyTargetView.a. The banner
 * is cast to w9_2, so any other q_2 subtype throws ClassCastException.
 */
package app.ads.interstitial;

import com.my.target.l_2;
import com.my.target.m_2;
import com.my.target.q_2;
import com.my.target.r5;
import com.my.target.w9_2;

public final class ResponseHandler implements l_2.b_2 {
    public final int type;
    public final MyTargetView handler;
    public final r5.a_2 callback;
    
    public ResponseHandler(MyTargetView view, r5.a_2 callback, int type) {
        this.type = type;
        this.handler = view;
        this.callback = callback;
    }
    @Override
    public final void a(q_2 banner, m_2 error) {
        int type = this.type;
        w9_2 w9 = (w9_2) banner;
        // Type 0 and every other type make the same call.
        switch (type) {
        	case 0:
        		this.handler.a(w9, error, this.callback);
        		break;
        	default:
        		this.handler.a(w9, error, this.callback);
        }
    }
}
