package com.bralerix.pushmsg;

import java.util.List;

import push.PushMessage;

/** The answer of the pull-message endpoint: an error code (0 = ok) and the messages to show. */
public final class PullMsgData {
    public int errorCode;
    public String errorMsg;
    public List<PushMessage> list;
}
