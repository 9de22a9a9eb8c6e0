package chart;

/** Finds the value of a chart under a touch point. */
public interface Highlighter {
    /** Returns the highlight at (x, y), or null when the point is on no value. */
    Highlight getHighlightByTouchPoint(float x, float y);
}
