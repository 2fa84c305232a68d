// Stand-in for the outside banner library (com.youth.banner), written for this app's callers: told
// which page of a Banner was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void onBannerClick(int position);
}
