package androidx.window.embedding;

import android.media.MediaCodec;

import codec.AsyncCodecCallback;

import com.facebook.AccessToken;
import com.facebook.appevents.a_2;
import com.facebook.appevents.j_2;
import com.facebook.appevents.k_2;
import com.facebook.appevents.w_2;
import com.facebook.internal.t_2;
import com.google.android.exoplayer2.drm.e;
import com.bralerix.tortaren.model.ButtonEffectItem;

import app.dispatch.GraphConfig;

import guard.CrashGuard;

import indexing.ViewTreeIndexer;

import java.util.List;

import player.RendererEventListener;

import app.download.progress.ProgressCallback;

import util.DeviceInfo;

public final class f implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    @Override
    public final void run() {
        switch (a) {
            case 0:
                ExtensionEmbeddingBackend.SplitListenerWrapper.a((ExtensionEmbeddingBackend.SplitListenerWrapper) b, (List) c);
                return;
            case 1:
                a_2 accessTokenAppId = (a_2) b;
                w_2 appEvents = (w_2) c;
                j_2 obj = j_2.a;
                if (!CrashGuard.isCrashing(j_2.class)) {
                    try {
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(accessTokenAppId, "$accessTokenAppId");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appEvents, "$appEvents");
                        k_2.l(accessTokenAppId, appEvents);
                        return;
                    } catch (Throwable th2) {
                        CrashGuard.handle(th2, j_2.class);
                        return;
                    }
                }
                return;
            case 2:
                String str = (String) b;
                ViewTreeIndexer indexer = (ViewTreeIndexer) c;
                ViewTreeIndexer.Companion companion = ViewTreeIndexer.Companion;
                if (!CrashGuard.isCrashing(ViewTreeIndexer.class)) {
                    try {
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "$tree");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(indexer, "this$0");
                        String s = t_2.s("MD5", str);
                        AccessToken accessToken = AccessToken.l.b();
                        // Only send when the tree differs from the last one sent
                        if (s == null || !kotlin.jvm.internal.Intrinsics.areEqual(s, indexer.previousDigest)) {
                            ViewTreeIndexer.Companion companion2 = ViewTreeIndexer.Companion;
                            GraphConfig graphConfig = GraphConfig.INSTANCE;
                            indexer.send(companion2.buildRequest(str, accessToken, GraphConfig.getApplicationId()), s);
                            return;
                        }
                        return;
                    } catch (Throwable th3) {
                        CrashGuard.handle(th3, ViewTreeIndexer.class);
                        return;
                    }
                }
                return;
            case 3:
                RendererEventListener.Dispatcher dispatcher = (RendererEventListener.Dispatcher) b;
                String str2 = (String) c;
                RendererEventListener listener = dispatcher.listener;
                int i = DeviceInfo.SDK_INT;
                listener.onDecoderReleased(str2);
                return;
            case 4:
                e.a_2 eventArgs = (e.a_2) b;
                ((e) c).G(eventArgs.a, eventArgs.b);
                return;
            case 5:
                AsyncCodecCallback callback = (AsyncCodecCallback) b;
                MediaCodec mediaCodec = (MediaCodec) c;
                synchronized (callback.lock) {
                    if (!callback.shutDown) {
                        long j = callback.pendingFlushCount - 1;
                        callback.pendingFlushCount = j;
                        if (j <= 0) {
                            if (j < 0) {
                                callback.setInternalException(new IllegalStateException());
                                return;
                            }
                            callback.flushInternal();
                            if (mediaCodec != null) {
                                try {
                                    mediaCodec.start();
                                } catch (IllegalStateException e) {
                                    callback.setInternalException(e);
                                    return;
                                } catch (Exception e2) {
                                    callback.setInternalException(new IllegalStateException(e2));
                                    return;
                                }
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
            default:
                ((ProgressCallback) b).onProgress((ButtonEffectItem) c);
                return;
        }
    }

    public f(Object obj, Object obj2, int i) {
        a = i;
        b = obj;
        c = obj2;
    }
}
