package drive;

import http.HttpHeaders;
import http.HttpResponseData;

import com.google.api.client.googleapis.json.GoogleJsonErrorContainer;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.googleapis.services.d_2;
import com.google.api.services.drive.Drive;

import java.util.Collections;
import java.util.Set;

/**
 * Drive request template.
 *
 */
public abstract class DriveRequest extends d_2 {


  /** The jsonContent contained within this request. */
  private final Object jsonContent;

  /**
   * @param client Drive client
   * @param method HTTP Method
   * @param uriTemplate URI template
   * @param jsonContent POJO that can be serialized into JSON content or {@code null} for none
   * @param responseClass response class to parse into
   */
  public DriveRequest(Drive client, String method, String uriTemplate,
      Object jsonContent, Class responseClass) {
    // buildContent is static because the content must exist before super runs, and this cannot be
    // used there.
    super(
        client, method, uriTemplate, //
        buildContent(client, jsonContent), //
        responseClass);
    // The original object is kept apart from its serialized form so getJsonContent can return it.
    this.jsonContent = jsonContent;
  }

  /** Gets the jsonContent contained with in this request. */
  public Object getJsonContent() {
    return jsonContent;
  }

  /** Returns the Drive client. */
  public DriveClientBase getDriveClient() {
    return (DriveClientBase) super.getAbstractGoogleClient();
  }

  /**
   * {@inheritDoc}
   *
   * <p>
   * Overriden to provide parsing of Google JSON errors.
   * </p>
   */
  @Override
  public GoogleJsonResponseException newExceptionOnError(HttpResponseData response) {
    // Error responses are parsed with the client's own JSON factory.
    return GoogleJsonResponseException.from(getDriveClient().getJsonFactory(), response);
  }

  /**
   * Queues this request, parsing errors as Google JSON errors.
   */
  final public void queue(batch.HttpRequestSpec batchRequest, batchjson.ResponseCallback callback) {
    // In a batch, error bodies are parsed into GoogleJsonErrorContainer.
    queue(batchRequest, GoogleJsonErrorContainer.class, callback);
  }

  /**
   * These overrides return DriveRequest, so chained calls keep the Drive type.
   */
  @Override
  public DriveRequest set(String parameterName, Object value) {
    super.set(parameterName, value);
    return this;
  }

  @Override
  public DriveRequest setDisableGZipContent(boolean disableGZipContent) {
    super.setDisableGZipContent(disableGZipContent);
    return this;
  }

  @Override
  public DriveRequest setRequestHeaders(HttpHeaders headers) {
    super.setRequestHeaders(headers);
    return this;
  }


  /**
   * Creates the JSON content or {@code null} if {@code null} passed in.
   */
  private static jsoncontent.JsonHttpContent buildContent(Drive client, Object content) {
    // Null content means the request carries no body.
    if (content == null) return null;
    jsoncontent.JsonHttpContent jsonHttpContent = new jsoncontent.JsonHttpContent(client.getJsonFactory(), content);
    Set<String> names = client.getObjectParser().wrapperKeys;
    Set<String> dataWrappers = Collections.unmodifiableSet(names);
    // The body is wrapped under "data" only when the parser has wrapper keys; otherwise it is sent
    // unwrapped.
    jsonHttpContent.wrapperKey = dataWrappers.isEmpty() ? null : "data";
    return jsonHttpContent;
  }
}
