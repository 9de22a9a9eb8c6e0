package app.dratevik.event;

/**
 * A row of the icon picker (IconRepository.items): a section title, a theme colour, an asset icon
 * or a divider.
 */
public interface IconBean {
}
