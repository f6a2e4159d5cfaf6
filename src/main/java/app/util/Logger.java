/*
 * Wraps android.util.Log. logInternal takes the caller's stack frame and builds a header with the
 * thread, method, class and line. It then formats the body as a single value, pretty-printed JSON
 * or XML, or a numbered argument list. printChunked splits the text into 4000-character pieces and
 * hands each to printLog for its Log priority. The static enabled flag gates logInternal, println,
 * warn and the LogMessage overload. The error, report and exception overloads go straight to
 * LogUtils whatever the flag says.
 */
package app.util;

import android.util.Log;

import app.common.LogUtils;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Formatter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Logger {

    public static boolean enabled = true;
    public static final String lineSeparator = System.getProperty("line.separator");

    public static void debug(Object p) {
        logInternal(D, null, p);
    }

    public static void error(Object p) {
        logInternal(E, null, p);
    }

    public static void errorWithTag(String tag, Object p) {
        logInternal(E, tag, p);
    }

    /**
     * The fixed index 5 depends on the exact number of frames between this call and the logged
     * code, so adding or removing a wrapper layer changes which frame is reported.
     */
    public static void logInternal(int type, String tag, Object... msgs) {
        if (!enabled) {
            return;
        }
        StackTraceElement targetStack = Thread.currentThread().getStackTrace()[5];
        String className = targetStack.getClassName();
        // Keeps the simple name and then drops any nested-class suffix, so a.b.Foo$Bar becomes
        // Foo.
        String[] classNameInfo = className.split("\\.");
        if (classNameInfo.length > 0) {
            className = classNameInfo[classNameInfo.length - 1];
        }
        if (className.contains("$")) {
            className = className.split("\\$")[0];
        }
        // a missing or blank tag falls back to the caller's class name
        boolean blankTag = true;
        if (tag != null) {
            for (int i = 0; i < tag.length(); i++) {
                if (!Character.isWhitespace(tag.charAt(i))) {
                    blankTag = false;
                    break;
                }
            }
        }
        if (blankTag) {
            tag = className;
        }
        // The header looks like "Thread: main ==> onCreate(Foo.java:42)" followed by a line
        // separator.
        String msg = new Formatter().format("Thread: %s ==> %s(%s.java:%d)" + lineSeparator,
                Thread.currentThread().getName(), targetStack.getMethodName(),
                className, targetStack.getLineNumber()).toString();
        String body = "null";

        if (msgs.length == 1) {
            // just log the message. (no the array type)
            body = String.valueOf(msgs[0]);
            // JSON is re-indented by 4 only when the text starts with { or [. A parse failure is
            // printed and the raw text is kept.
            if (type == J) {
                try {
                    if (body.startsWith("{")) {
                        body = new JSONObject(body).toString(4);
                    } else if (body.startsWith("[")) {
                        body = new JSONArray(body).toString(4);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (type == X) {
                try {
                    StreamSource xmlInput = new StreamSource(new StringReader(body));
                    StreamResult xmlOutput = new StreamResult(new StringWriter());
                    TransformerFactory transformerFactory = TransformerFactory.newInstance();
                    Transformer transformer = transformerFactory.newTransformer();
                    transformer.setOutputProperty(OutputKeys.INDENT, "yes");
                    transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
                    // Indentation is set through both the standard property and the
                    // Apache-specific indent-amount key. replaceFirst then puts a line break after
                    // the first '>' of the output.
                    transformer.transform(xmlInput, xmlOutput);
                    body = xmlOutput.getWriter().toString()
                            .replaceFirst(">", ">" + lineSeparator);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // log the array type msgs.
            StringBuffer stringBuffer = new StringBuffer();
            int index = 0;
            for (Object obj : msgs) {
                String result = "null";
                if (obj != null) {
                    result = obj.toString();
                }
                stringBuffer.append("args").append("[").append(index++).append("]")
                        .append(" = ").append(result).append(lineSeparator);
            }
            body = stringBuffer.toString();
        }

        String[] contents = {tag, msg + body};
        String tag2 = contents[0];
        String msg2 = contents[1];

        switch (type) {
            case V:
            case D:
            case W:
            case E:
            case A:
            case I:
                printChunked(type, tag2, msg2);
                break;

            // J and X bodies print at debug priority, and a type not listed in this switch is
            // dropped silently.
            case J:
                printChunked(D, tag2, msg2);
                break;

            case X:
                printChunked(D, tag2, msg2);
                break;

            default:
                break;
        }

    }

    /**
     * Splits the text into 4000-character slices. For 9000 characters, chunkCount is 2: it prints
     * 0 to 4000 and 4000 to 8000, then the last 1000. An exact multiple such as 8000 ends with one
     * empty print.
     */
    public static void printChunked(int type, String tag, String msg) {
        int chunkCount = msg.length() / 4000;// 分段数量
        if (chunkCount > 0) {
            int index = 0;
            for (int i = 0; i < chunkCount; i++) {
                int max = index + 4000;

                printLog(type, tag, msg.substring(index, max));
                index = max;
            }
            msg = msg.substring(index, msg.length());
        }
        printLog(type, tag, msg);
    }

    /**
     * A is sent through Log.wtf; any value not in these cases prints nothing.
     */
    public static void printLog(int type, String tag, String msg) {
        switch (type) {
            case V:
                Log.v(tag, msg);
                break;
            case D:
                Log.d(tag, msg);
                break;
            case I:
                Log.i(tag, msg);
                break;
            case W:
                Log.w(tag, msg);
                break;
            case E:
                Log.e(tag, msg);
                break;
            case A:
                Log.wtf(tag, msg);
                break;
            default:
                break;
        }
    }


    /** A message built only when it is logged. */
    public interface LogMessage {
        String message();
    }

    /**
     * Returns the name unchanged; createTag and makeTag delegate here.
     */
    public static String tag(String name) {
        return name;
    }

    public static String createTag(String name) {
        return tag(name);
    }

    public static String makeTag(String name) {
        return tag(name);
    }

    /**
     * message() is only called when logging is enabled, so its cost is skipped otherwise.
     */
    public static void debug(String tag, LogMessage message) {
        if (enabled) {
            logInternal(D, tag, message.message());
        }
    }

    public static void logLazy(String tag, LogMessage message) {
        debug(tag, message);
    }

    public static void log(String msg) {
        logInternal(D, null, msg);
    }

    public static void println(int priority, String tag, String msg) {
        if (enabled) {
            // A null tag is replaced by "Logger".
            Log.println(priority, tag == null ? "Logger" : tag, msg);
        }
    }

    public static void warn(String tag, Throwable throwable) {
        if (enabled) {
            Log.w(tag, throwable);
        }
    }

    // errors: printed, and with report set also handed to the error listeners (LogUtils)
    public static void error(String tag, Throwable throwable, boolean report) {
        // String.valueOf turns a null exception message into the text "null" rather than failing.
        LogUtils.log(tag, String.valueOf(throwable.getMessage()), throwable, report);
    }

    public static void logException(String tag, Throwable throwable, boolean report) {
        error(tag, throwable, report);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        LogUtils.log(tag, msg, throwable, false);
    }

    public static void logError(String tag, String msg, Throwable throwable) {
        error(tag, msg, throwable);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        error(tag, msg, throwable);
    }

    public static void error(String msg, Throwable throwable) {
        LogUtils.log("Error", msg, throwable, false);
    }

    public static void logError(String msg, Throwable throwable) {
        error(msg, throwable);
    }

    public static void printException(Throwable throwable) {
        LogUtils.log("Error", "Error!", throwable, false);
    }

    // reported exceptions: printed and handed to the error listeners
    public static void logException(Throwable throwable) {
        LogUtils.logError(throwable);
    }

    /**
     * The level argument is ignored, as in the other level overloads below.
     */
    public static void logException(Throwable throwable, int level) {
        LogUtils.logError(throwable);
    }

    public static void logError(Throwable throwable) {
        LogUtils.logError(throwable);
    }

    public static void log(Throwable throwable) {
        LogUtils.logError(throwable);
    }

    public static void log(Throwable throwable, int level) {
        LogUtils.logError(throwable);
    }

    public static void logErrorWithTag(String tag, String msg) {
        errorWithTag(tag, msg);
    }

    public static void report(Throwable throwable) {
        LogUtils.logError(throwable);
    }

    public static void report(Throwable throwable, int level) {
        LogUtils.logError(throwable);
    }

    public static void reportException(Throwable throwable) {
        LogUtils.logError(throwable);
    }

    public static void recordException(Throwable throwable) {
        LogUtils.logError(throwable);
    }


    /**
     * Each priority is a distinct bit value and is used only as a switch label; J and X sit
     * outside these bits as format selectors.
     */
    private static final int V = 0x1;
    private static final int D = 0x2;
    private static final int I = 0x4;
    private static final int W = 0x8;
    private static final int E = 0x10;
    private static final int A = 0x20;

    private static final int J = 0xF2;
    private static final int X = 0xF3;

}
