/*
 * Holds the ad switch, off by default, and the provider class that AdManager builds.
 */
package app.ads;

// 广告配置
public class AdConfig {
    // 是否开启广告
    public Boolean enabled = false;
    public Class<? extends AdProvider> adClass = EmptyAdProvider.class;
}
