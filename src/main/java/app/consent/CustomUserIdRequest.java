/*
 * Describes a custom-user-id request sent to "/set_device_for_custom_id". Its callback counts the
 * request as succeeded only when the HTTP status is 200 and the body is JSON whose "status" field
 * equals "ok", ignoring case.
 */
package app.consent;

import org.json.JSONException;
import org.json.JSONObject;

public final class CustomUserIdRequest extends ApiRequest {

    public static final SingularLogger LOG = new SingularLogger(ApiClient.class.getSimpleName());

    public CustomUserIdRequest(long initiatedAt) {
        super("CUSTOM_USER_ID", initiatedAt);
    }

    @Override
    public final String getPath() {
        return "/set_device_for_custom_id";
    }


    @Override
    public final ResponseCallback createCallback() {
        return new CustomUserIdCallback();
    }

    public final class CustomUserIdCallback implements ResponseCallback {

        @Override
        public final boolean onResponse(SessionContext context, int statusCode, String responseText) {
            // Starts false so that any other status code, a parse error or a status other than
            // "ok" all yield failure; for example, 200 with {"status":"OK"} yields true, and 200
            // with {"status":"error"} yields false.
            boolean success = false;
            if(statusCode==200){
                try {
                    JSONObject response = new JSONObject(responseText);
                    // A missing "status" field becomes the empty string and so fails the check.
                    String status = response.optString("status","");
                    if(status.equalsIgnoreCase("ok")){
                        success = true;
                    }
                }catch (JSONException e){
                    // an unparsable response counts as a failure
                }
            }
            return success;
        }
        
    }


}
