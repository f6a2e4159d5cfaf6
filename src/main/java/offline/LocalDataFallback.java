package offline;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;

import buffer.DataBuffer;
import interceptor.InterceptorChain;
import net.BufferResponseBody;
import net.ContentType;
import net.Protocol;
import net.RequestInterceptor;
import net.Response;
import util.FileUtils;
import util.Logger;

/**
 *  启用本地数据
 */
public final class LocalDataFallback  {
    /**
     * key=请求地址前缀 value=assets的相对路径
     */
    public static HashMap<String, String> assetPaths = new HashMap<>();
    static {
        assetPaths.put("https://api.keyboard.example/v1/home/page", "error/Kika2019/home.json");
        assetPaths.put("https://api.keyboard.example/v1/home/theme/page", "error/Kika2019/theme.json");
    }

    /**
     *  读取assets文件
     */
    public static Response loadFromAssets(Context context, RequestInterceptor.Chain chain) {
        String relativePath = null;
        for (String url : assetPaths.keySet()) {
            if (((InterceptorChain)chain).request.url.urlString.startsWith(url)) {
                relativePath = assetPaths.get(url);
            }
        }

        if (TextUtils.isEmpty(relativePath)) {
            return null;
        }

        InputStream is = null;
        try {
            is = context.getAssets().open(relativePath);
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            byte[] b = new byte[100];
            int len = 0;
            while ((len = is.read(b, 0, b.length)) > 0) {
                byteOut.write(b, 0, len);
            }
            byte[] content = byteOut.toByteArray();

            Response.Builder builder = new Response.Builder();
            builder.code = 200;
            ContentType contentType = ContentType.Companion.parse("application/json");
            DataBuffer buffer = new DataBuffer();
            buffer.write(content);
            builder.body = new BufferResponseBody(buffer, contentType, content.length);
            builder.request(((InterceptorChain)chain).request);
            builder.message = "local data";
            builder.protocol = Protocol.HTTP_2;
            return builder.build();
        } catch (Exception e) {
            Logger.error("open error strategy error", e);
            return null;
        } finally {
            FileUtils.closeQuietly(is);
        }
    }
}
