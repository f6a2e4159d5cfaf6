/*
 * Describes the event upload call, tagged "EVENT" and sent to the /event path, and decides from
 * the server's reply whether it succeeded. RawEvent captures a name, an optional extra and its
 * creation time. EventResponseHandler maps the status code and JSON body to the boolean handed
 * back to the caller.
 */
package app.consent;

import static java.net.HttpURLConnection.HTTP_ENTITY_TOO_LARGE;
import static java.net.HttpURLConnection.HTTP_OK;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventRequest extends ApiRequest {

    public static final SingularLogger LOG;

    static {
        LOG = new SingularLogger(EventRequest.class.getSimpleName());
    }

    public EventRequest(long time) {
        super("EVENT", time);
    }

    @Override
    public final String getPath() {
        return "/event";
    }

    @Override
    public final Api.ResponseCallback createResponseHandler() {
        return new EventResponseHandler();
    }

    public final static class RawEvent {
        public final String name;
        public final String extra;
        public final long timestamp;

        public RawEvent(String name, String extra) {
            // Removes the two-character sequence backslash followed by n, not real newlines, so
            // "a\\nb" becomes "ab".
            this.name = name.replace("\\n", "");
            // Empty extras are stored as null.
            this.extra = Utils.isEmpty(extra) ? null : extra.replace("\\n", "");
            // The time is taken at construction, not when the event is sent.
            timestamp = System.currentTimeMillis();
        }

        @Override
        public final String toString() {
            return "RawEvent{" +
                    "name='" + name + '\'' +
                    ", extra='" + extra + '\'' +
                    ", timestamp=" + timestamp +
                    '}';
        }
    }


    public final static class EventRequestDefaults extends BaseRequest {

        public final static int defaultCode;

        static {
            defaultCode = 0;
        }
    }


    public final class EventResponseHandler implements Api.ResponseCallback {

        /**
         * Returns true for 413, and for 200 when status equals ok in any case. For example, 200
         * with {"status":"OK"} gives true, while 200 with {} falls back to "" and gives false, as
         * does any other code such as 500.
         */
        @Override
        public final boolean onResponse(SessionContext sctx, int status, String body) {
            if (status == HTTP_ENTITY_TOO_LARGE) { // payload too large is reported as handled
                return true;
            }
            if (status != HTTP_OK) {
                return false;
            }
            try {
                final JSONObject response = new JSONObject(body);
                final String responseStatus = response.optString("status", "");
                if (responseStatus.equalsIgnoreCase("ok")) {
                    return true;
                }
            } catch (JSONException e) {
                // a malformed body counts as a failed response
            }
            return false;
        }
    }
}
