/*
 * Divider item for the icon list that holds only a height. Equality and hash both follow that
 * height, so two dividers of the same height are equal and hash to it.
 */
package app.dratevik.event;

public final class IconDivideBean implements IconBean {
    public final int height;

    @Override
    public boolean equals(Object obj) {
        return this == obj || ((obj instanceof IconDivideBean) && this.height == ((IconDivideBean) obj).height);
    }

    @Override
    public int hashCode() {
        return this.height;
    }

    @Override
    public String toString() {
        return "IconDivideBean(height=" + this.height + ')';
    }

    public IconDivideBean(int height) {
        this.height = height;
    }
}
