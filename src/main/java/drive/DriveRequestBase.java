/*
 * Abstract JSON client base built from a transport, a root URL, an object parser and an HTTP
 * initializer. Each with* method calls the matching superclass setter and returns this, so
 * settings can be chained, for example withApplicationName(name).withRootUrl(url). getJsonFactory
 * reads the factory through getObjectParser.
 */
package drive;

import http.HttpInitializer;
import http.HttpTransport;

import com.google.api.client.googleapis.services.g;

/**
 * Abstract Drive JSON client.
 */
public abstract class DriveRequestBase extends com.google.api.client.googleapis.services.a_2 {

  /**
   * @param httpRequestInitializer HTTP request initializer
   */
  public DriveRequestBase(HttpTransport transport, final String rootUrl,
      json.ObjectParser parser,
      HttpInitializer httpRequestInitializer) {
    super(transport, rootUrl, parser, httpRequestInitializer);
  }

  @Override
  public final json.ObjectParser getObjectParser() {
    // The cast holds because the constructor only accepts a json.ObjectParser.
    return (json.ObjectParser) super.getObjectParser();
  }

  /** Returns the JSON factory. */
  public final json.JsonFactory getJsonFactory() {
    return getObjectParser().jsonFactory;
  }

  /**
   * Returns this client itself rather than a copy, so each chained call changes the same instance.
   */
  public DriveRequestBase withSuppressPatternChecks(
      boolean suppressPatternChecks) {
    super.setSuppressPatternChecks(suppressPatternChecks);
    return this;
  }

  public DriveRequestBase withSuppressRequiredParameterChecks(
      boolean suppressRequiredParameterChecks) {
    super.setSuppressRequiredParameterChecks(suppressRequiredParameterChecks);
    return this;
  }

  public DriveRequestBase withApplicationName(String applicationName) {
    super.setApplicationName(applicationName);
    return this;
  }

  public DriveRequestBase withGoogleClientRequestInitializer(
      g googleClientRequestInitializer) {
    super.setGoogleClientRequestInitializer(googleClientRequestInitializer);
    return this;
  }


  public DriveRequestBase withRootUrl(String r) {
    super.setRootUrl(r);
    return this;
  }

  public DriveRequestBase withServicePath(String s) {
    super.setServicePath(s);
    return this;
  }

  public DriveRequestBase withHttpRequestInitializer(HttpInitializer h) {
    super.setHttpRequestInitializer(h);
    return this;
  }
}
