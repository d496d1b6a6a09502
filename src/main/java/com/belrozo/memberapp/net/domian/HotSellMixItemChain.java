/*
 * Bundles a chain store's info with its list of HotSellCategory rows, the adapter that displays
 * them, and two flags. It only stores and returns these references, without copying the list.
 */
package com.belrozo.memberapp.net.domian;

import com.belrozo.memberapp.adapter.HotSellCategoryAdapter2;

import java.io.Serializable;
import java.util.List;

public class HotSellMixItemChain implements Serializable{

    /**
     * Not transient, so Java serialization of this object also tries to write the adapter.
     */
    private HotSellCategoryAdapter2 adapter;
    private List<HotSellCategory> body;
    private ChainStoreInfo chainStoreInfo;
    /**
     * Starts true, so a new instance reports isClose() as true until setClose(false) is called.
     */
    private boolean isClose = true;
    private boolean isSummary;

    public HotSellCategoryAdapter2 getAdapter() {
        return adapter;
    }

    public List<HotSellCategory> getBody() {
        return body;
    }

    public ChainStoreInfo getChainStoreInfo() {
        return chainStoreInfo;
    }

    public boolean isClose() {
        return isClose;
    }

    public boolean isSummary() {
        return isSummary;
    }

    public void setAdapter(HotSellCategoryAdapter2 adapter) {
        this.adapter = adapter;
    }

    public void setBody(List<HotSellCategory> body) {
        this.body = body;
    }

    public void setChainStoreInfo(ChainStoreInfo chainStoreInfo) {
        this.chainStoreInfo = chainStoreInfo;
    }

    public void setClose(boolean close) {
        isClose = close;
    }

    public void setSummary(boolean summary) {
        isSummary = summary;
    }
}
