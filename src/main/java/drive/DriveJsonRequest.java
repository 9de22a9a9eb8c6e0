package drive;

import com.google.api.client.googleapis.services.d_2;
import com.google.api.client.googleapis.services.e_2;
import com.google.api.client.googleapis.services.f_2;

/**
 * Request initializer that additionally initializes Drive JSON requests.
 */
public abstract class DriveJsonRequest extends f_2 {

  /**
   * This method is final, so the base initialization always runs before the Drive hook. Every
   * request passed in must be a DriveRequest, or the cast fails.
   */
  @Override
  public final void initialize(d_2 request) {
    super.initialize(request);
    initializeJsonRequest((DriveRequest) request);
  }

  /**
   * Initializes the specific drive client request.
   */
  public abstract void initializeJsonRequest(DriveRequest request);

  public DriveJsonRequest(e_2 builder) {
    super(builder);
  }

  public DriveJsonRequest(String key, String userIp) {
    super(key, userIp);
  }
}
