/*
 * Mutable holder for a popup's alignment, built on BaseParams: a direction plus horizontal and
 * vertical choices from PopupLayer.Align.
 */
package app.popup.layer;

import per.goweii.layer.popup.PopupLayer.Align.Direction;
import per.goweii.layer.popup.PopupLayer.Align.Horizontal;
import per.goweii.layer.popup.PopupLayer.Align.Vertical;

public final class AlignmentParams extends layerbase.BaseParams {
    public Direction direction;
    public Horizontal horizontal;
    public Vertical vertical;
}
