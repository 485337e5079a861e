/*
 * Holds a single StateDataList reference, assigned once in its constructor.
 */
package app.ui.holders;

import com.dorlavan.statedatalist.StateDataList;

public final class StateDataHolder{
    public final StateDataList dataList;

    public StateDataHolder(final StateDataList dataList) {
        this.dataList = dataList;
    }
}
