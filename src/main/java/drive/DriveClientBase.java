package drive;

import com.google.api.services.drive.Drive;

/**
 * Abstract Drive client built from a {@link Drive.Builder}.
 */
public abstract class DriveClientBase extends com.google.api.client.googleapis.services.b_2 {


  /**
   * @param builder Drive builder
   */
  public DriveClientBase(Drive.Builder builder) {
    super(builder);
  }

  /**
   * Narrows the parser type to json.ObjectParser. The cast fails for any other parser.
   */
  @Override
  public json.ObjectParser getObjectParser() {
    return (json.ObjectParser) super.getObjectParser();
  }

  /** Returns the JSON factory used. */
  public final json.JsonFactory getJsonFactory() {
    // The factory is taken from the parser, keeping the two consistent.
    return getObjectParser().jsonFactory;
  }



}
