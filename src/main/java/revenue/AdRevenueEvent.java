package revenue;

import org.json.JSONException;
import org.json.JSONObject;

/** One paid ad impression: the network, currency and revenue, plus the details put into it (ad_unit_id, ad_type...). */
public final class AdRevenueEvent extends JSONObject {
    public final String source;
    public final String currency;
    public final double revenue;

    public AdRevenueEvent(String source, String currency, double revenue) {
        this.source = source;
        this.currency = currency;
        this.revenue = revenue;
        try {
            put("source", source);
            put("currency", currency);
            put("revenue", revenue);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
