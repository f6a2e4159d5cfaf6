/*
 * Declares how a request supplies its endpoint path and a callback judging the server response.
 */
package app.consent;

public interface ConsentRequestCallbackProvider {

    public ResponseCallback createCallback();

    public String getPath();

    public interface ResponseCallback {
        public boolean onResponse(SessionContext context, int statusCode, String response);
    }
}
