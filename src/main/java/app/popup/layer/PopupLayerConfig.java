/*
 * Final subclass of BaseConfig that adds no members of its own.
 */
package app.popup.layer;

public final class PopupLayerConfig extends layerbase.BaseConfig {
}
