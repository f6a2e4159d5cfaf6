package remoteconfig;

import com.facebook.FacebookSdk;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import kotlinx.coroutines.internal.Symbol;

import java.util.Arrays;

import okio.ByteString;

import kotlin.jvm.internal.Intrinsics;

public final class ConfigSuccessContinuation implements SuccessContinuation {

    public static final ConfigSuccessContinuation INSTANCE = new ConfigSuccessContinuation();
    public static volatile ConfigSuccessContinuation sInstance;

    public static final Symbol NO_DECISION = new Symbol("NO_DECISION");

    public static final int[] EMPTY_INTS = {};

    public static String escapeBytes(ByteString bytes) {
        StringBuilder builder = new StringBuilder(bytes.size());
        for (int i = 0; i < bytes.size(); i++) {
            int b = (int) bytes.getByte(i);
            switch (b) {
                // special treatment for special characters
                case '\n':
                    builder.append("\\n");
                    break;
                case '\r':
                    builder.append("\\r");
                    break;
                case '\t':
                    builder.append("\\t");
                    break;
                case '\u000B':
                    builder.append("\\v");
                    break;
                case '\f':
                    builder.append("\\f");
                    break;
                case '\u0007':
                    builder.append("\\a");
                    break;
                case '\u0008':
                    builder.append("\\b");
                    break;
                case '\\':
                    builder.append("\\\\");
                    break;
                case '\'':
                    builder.append("\\\'");
                    break;
                case '\"':
                    builder.append("\\\"");
                    break;
                default:
                    // appending any visible line characters directly
                    if (b >= 0x20 && b <= 0x7E) {
                        builder.append((char) b);
                    } else {
                        builder.append('\\');
                        builder.append((char) ((b >>> 6 & 3) + '0'));
                        builder.append((char) ((b >>> 3 & 7) + '0'));
                        builder.append((char) ((b & 7) + '0'));
                    }
                    break;
            }
        }
        return builder.toString();
    }


    public static final String graphUrl() {
        Object[] params = new Object[]{FacebookSdk.getGraphDomain()};
        String url = String.format("https://graph.%s", Arrays.copyOf(params, params.length));
        Intrinsics.checkNotNullExpressionValue(url, "java.lang.String.format(format, *args)");
        return url;
    }

    @Override
    public Task then(Object result) {
        ConfigContainer result2 = (ConfigContainer) result;
        return Tasks.forResult(null);
    }
}
