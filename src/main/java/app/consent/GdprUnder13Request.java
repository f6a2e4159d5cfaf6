/*
 * Describes a GDPR under-13 request sent to "/opengdpr", the same path as the consent request but
 * built with the "GDPR_UNDER_13" type.
 */
package app.consent;

public final class GdprUnder13Request extends ApiRequest {


    public GdprUnder13Request(long initiatedAt) {
        super("GDPR_UNDER_13", initiatedAt);
    }

    @Override
    public final String getPath() {
        return "/opengdpr";
    }

    @Override
    public final ResponseCallback createCallback() {
        return new GdprUnder13Callback();
    }

    public final class GdprUnder13Callback implements ResponseCallback {

        @Override
        public final boolean onResponse(SessionContext context, int statusCode, String responseText) {
            // Only the status code matters here; the body is never read.
            return (statusCode == 200);
        }
    }
}
