/*
 * Performs one HTTP exchange on an already configured connection and reads the whole response
 * body. It hands the status code and body to a response callback and returns that callback's
 * boolean. I/O errors propagate to the caller.
 */
package app.consent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.zip.GZIPInputStream;

public final class HttpResponseReader {

    public static final SingularLogger LOG;
    public static final String[] storageKeys;
    public static int callCount = 0;

    static {
        LOG = new SingularLogger(HttpResponseReader.class.getSimpleName());
        storageKeys = new String[] {"e", "global_properties"};
    }

    public static boolean readResponse(SessionContext sctx, Api.ResponseCallback handler, long start, int idx, HttpURLConnection conn) throws IOException {

        conn.connect();

        //Get Response code
        int code = conn.getResponseCode();
        // Получаем ответ и записываем в строку
        StringBuffer sb = new StringBuffer();
        InputStream is = conn.getInputStream();
        // Decompresses only when the server declares gzip content encoding; otherwise the stream
        // is read as it is.
        InputStreamReader isr = (null != conn.getContentEncoding() && conn.getContentEncoding().equals("gzip"))
                ? new InputStreamReader(new GZIPInputStream(is))
                : new InputStreamReader(is);
        BufferedReader br = new BufferedReader(isr);
        String readLine;
        while ((readLine = br.readLine()) != null) {
            // readLine drops line terminators, so a multi-line body is joined into one line.
            sb.append(readLine);
        }
        String body = sb.toString();
        conn.disconnect();

        System.currentTimeMillis();

        return handler.onResponse(sctx, code, body);
    }
}
