/*
 * Final subclass of BaseStyle that adds no members of its own.
 */
package app.popup.layer;

public final class PopupLayerStyle extends layerbase.BaseStyle {
}
