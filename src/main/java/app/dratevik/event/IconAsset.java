package app.dratevik.event;

public final class IconAsset implements IconBean {
    public String assetPath;
    public boolean isVip;
    public boolean loaded;

    public IconAsset(String assetPath, boolean isVip) {
        this.loaded = false;
        this.assetPath = assetPath;
        this.isVip = isVip;
    }

    /**
     * A null assetPath gives a URL ending in "null", not an exception.
     */
    public final String getAssetUrl() {
        return "file:///android_asset/" + this.assetPath;
    }

    public IconAsset() {
    }

    /** The asset path as the picker screen names it. */
    public final String getIconPath() {
        return this.assetPath;
    }

    /** The icon as a habit stores it (icon_path): its asset URL. */
    public final String getPath() {
        return getAssetUrl();
    }

    /** The icon picker reads isVip under this name: only VIP users may pick the icon. */
    public boolean getVipOnly() {
        return isVip;
    }
}
