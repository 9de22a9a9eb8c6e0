/*
 * Section header in the icon list: a title and a VIP flag. Equality and hash use both fields, and
 * title must be non-null because equals and hashCode call methods on it.
 */
package app.dratevik.event;

public final class IconTitleBean implements IconBean {
    public final boolean isVipIcon;  // 是否VIP专属图标
    public final String title;       // 标题

    public IconTitleBean(String title, boolean isVipIcon) {
        this.title = title;
        this.isVipIcon = isVipIcon;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof IconTitleBean)) return false;
        IconTitleBean that = (IconTitleBean) other;
        return (this.title.equals(that.title)) && (this.isVipIcon == that.isVipIcon);
    }

    @Override
    public int hashCode() {
        // The title's hash is weighted by 31 and the flag's hash is added, matching the field
        // order that equals compares.
        return this.title.hashCode() * 31 + Boolean.hashCode(this.isVipIcon);
    }

    @Override
    public String toString() {
        return "IconTitleBean(title=" + this.title + ", isVipIcon=" + this.isVipIcon + ")";
    }
}
