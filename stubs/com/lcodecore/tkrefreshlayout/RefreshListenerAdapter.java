// Stand-in for com.lcodecore:tkrefreshlayout's RefreshListenerAdapter (not served by any registry here):
// the callbacks TwinklingRefreshLayout makes when the user pulls down (refresh) or up (load more).
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
