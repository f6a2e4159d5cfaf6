/*
 * Describes a GDPR consent request sent to "/opengdpr", whose callback treats HTTP 200 alone as
 * success.
 */
package app.consent;

public final class GdprConsentRequest extends ApiRequest {

    public GdprConsentRequest(long initiatedAt) {
        super("GDPR_CONSENT", initiatedAt);
    }

    @Override
    public final String getPath() {
        return "/opengdpr";
    }

    @Override
    public final ResponseCallback createCallback() {
        return new GdprConsentCallback();
    }

    public final class GdprConsentCallback implements ResponseCallback {

        @Override
        public final boolean onResponse(SessionContext context, int statusCode, String responseText) {
            // The response body is ignored, so any 200 succeeds and any other code, such as 201 or
            // 204, fails.
            return (statusCode == 200);
        }
    }
}
