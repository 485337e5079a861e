// Stand-in for the mediation SDK's bidding unit base (the SDK is not served): one network's bid for
// an ad format, the ad unit that loads a won bid, and the members the show path reads. No bid
// leaves the app: a request is answered through NetworkRequest, which sends nothing, and only a
// test's own call (onRequestSuccess) gives a unit a bid.
package com.velvovik.mediation.bidding;

import android.util.Log;

import com.velvovik.internal.bidding.BidRequest;
import com.velvovik.internal.mediation.NetworkInfo;
import com.velvovik.internal.services.SdkServices;
import com.velvovik.mediation.AdUnit;
import com.velvovik.mediation.InitInfo;
import com.velvovik.sdk.base.CancellableTask;

import org.json.JSONException;

public abstract class BiddingUnit {
    public final String unitId;
    public final int format;
    public final InitInfo data;
    public AdUnit readyAgent;
    public BidResponse bidResponse;
    public long bidTime;
    public CancellableTask bidTimer;
    public NetworkInfo networkInfo;
    public String errorMessage;
    private String bidId = "";

    protected BiddingUnit(String unitId, int format, InitInfo data) {
        this.unitId = unitId;
        this.format = format;
        this.data = data;
    }

    /** The ad unit that loads this unit's won bid. */
    public abstract AdUnit createAdapter();

    public abstract void sendBidRequest(BidRequest request) throws JSONException;

    /** Asks the network for a bid; the answer comes to onRequestSuccess or onRequestFailed. */
    public void bid(BidRequest request) {
        bidResponse = null;
        try {
            sendBidRequest(request);
        } catch (JSONException e) {
            onRequestFailed(e.toString(), 0, -1);
        }
    }

    public void onRequestSuccess(BidResponse response) {
        bidResponse = response;
        bidTime = System.currentTimeMillis();
        errorMessage = null;
    }

    public void onRequestFailed(String message, int code, int failedTo) {
        bidResponse = null;
        errorMessage = message;
        Log.println(Log.DEBUG, "CAS.AI", "Bidding [" + unitId + "] failed: " + message + " (" + code + ")");
    }

    /** A won auction (code 0) loads the bid's ad; a lost one drops the bid. */
    public void handleNotice(AuctionNotice notice) throws JSONException {
        if (notice.getCode() != 0 || bidResponse == null) {
            bidResponse = null;
            return;
        }
        AdUnit agent = createAdapter();
        agent.setBidding(this);
        agent.setNetworkInfo(networkInfo);
        agent.setCpm(getCpm());
        agent.requestAd();
    }

    public double getCpm() {
        return bidResponse != null ? bidResponse.getBidPrice() : 0.0;
    }

    public String getBidId() {
        return bidId;
    }

    public void setBidId(String bidId) {
        this.bidId = bidId;
    }

    public String getPlacementId() {
        return unitId;
    }

    public boolean isDemo() {
        return SdkServices.INSTANCE.isTestMode();
    }

    public boolean isAdCached() {
        return readyAgent != null && readyAgent.isAdCached();
    }

    /** Sends a win or billing notice: here nothing is sent. */
    public static void consume(String url, Object body) {
        Log.println(Log.DEBUG, "CAS.AI", "Notice not sent: " + url);
    }
}
