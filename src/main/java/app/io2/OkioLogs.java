package app.io2;

import java.util.logging.Logger;

/**
 * Holds the shared logger named "okio.Okio".
 */
public abstract class OkioLogs {

  /**
   * getLogger returns the same instance for this name, so any other "okio.Okio" logger shares its
   * level and handlers.
   */
  public static final Logger logger = Logger.getLogger("okio.Okio");
}
