// Stand-in for com.youth.banner (Banner 1.4.x, not on Maven Central): called members only.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
