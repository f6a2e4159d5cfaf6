/*
 * Turns the Retrofit reply to a pull request into one PullCallback outcome. A reply counts as
 * success only when it has a body with errorCode 0 and a non-empty List payload, and the messages
 * were handed to the PushNotifier executor. Every other path, including a network failure, reports
 * onFailure.
 */
package push;

import androidx.camera.core.w_2;

import com.bralerix.pushmsg.PullMsgData;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PullMsgResponseCallback implements Callback<PullMsgData> {

    public final PullMsgManager.PullCallback callback;

    public PullMsgResponseCallback(PullMsgManager.PullCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(Call<PullMsgData> call, Response<PullMsgData> response) {
        if (response != null && response.body() != null) {
            PullMsgData body = response.body();
            if (body.errorCode != 0 || !(body.list instanceof List<?>)) {
                callback.onFailure();
                new Exception("no body.data or ErrorCode not zero");
            } else {
                // The cast is unchecked, so the elements are assumed to be PushMessage; a wrong
                // element type shows up later, not here.
                List<PushMessage> messages = (List<PushMessage>) body.list;
                if (!messages.isEmpty()) {
                    // 保存推送消息
                    try {
                        // Calling PushManager first makes sure its singleton exists, because its
                        // constructor registers the screen receiver.
                        PushManager.getInstance();
                        PushNotifier notifier = PushNotifier.getInstance();
                        // The messages are queued on the executor along with the number 5 and
                        // handled off the callback thread. onSuccess fires once they are queued,
                        // not when their handling ends.
                        notifier.executor.execute(new w_2(notifier, messages, 5));
                        callback.onSuccess();
                    } catch (Exception e) {
                        callback.onFailure();
                    }
                } else {
                    callback.onFailure();
                    //已成功请求消息,但服务器没有给出新消息
                    new Exception("no body.data or ErrorCode not zero");
                }
            }
        } else {
            callback.onFailure();
            new Exception("no body");
        }
    }

    @Override
    public final void onFailure(Call<PullMsgData> call, Throwable t) {
        callback.onFailure();
        new Exception(t);
    }
}
