// Stand-in for me.jessyan:retrofit-url-manager (RetrofitUrlManager), which no registry serves here.
package me.jessyan.retrofiturlmanager;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Sends a request that carries a "Domain-Name" header to the base URL registered under that name. */
public final class RetrofitUrlManager {
    public static final String DOMAIN_NAME = "Domain-Name";
    private static final RetrofitUrlManager instance = new RetrofitUrlManager();

    private final HashMap<String, HttpUrl> domains = new HashMap<>();

    public static RetrofitUrlManager getInstance() {
        return instance;
    }

    public synchronized void putDomain(String domainName, String domainUrl) {
        domains.put(domainName, HttpUrl.get(domainUrl));
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                return chain.proceed(processRequest(chain.request()));
            }
        });
    }

    private synchronized Request processRequest(Request request) {
        String domainName = request.header(DOMAIN_NAME);
        if (domainName == null) {
            return request;
        }
        Request.Builder builder = request.newBuilder().removeHeader(DOMAIN_NAME);
        HttpUrl domain = domains.get(domainName);
        if (domain != null) {
            builder.url(request.url().newBuilder().scheme(domain.scheme()).host(domain.host()).port(domain.port()).build());
        }
        return builder.build();
    }
}
