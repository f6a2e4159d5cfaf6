package push;

/** A push or pull message as the server sends it and the message store keeps it (push_msg_data). */
public final class PushMessage {
    public int pubId;
    // 1 notification, 3 builtin
    public int msgType;
    // when it is shown: 101 at once, others on a trigger (e.g. 7 = keyboard hidden)
    public int trigCondition;
    // trigConditionExtra.packName, comma separated
    public String packNames;
    // preCondition.kbActive: 0 any, 1 our keyboard is current, 2 it is not, 3 always
    public int kbActive;
    // preCondition.network: 0 any, otherwise the kind of network required
    public int network;
    public String startTime;
    public String endTime;
    public int trigDelay;
    public int isPull;
    public String title;
    public String subTitle;
    public String icon;
    public String img1;
    public String img2;
    public String img3;
    public String img4;
    public String img5;
    public int remindShock;
    public int remindRing;
    public int force;
    public String newsType;
    public int newsId;
    public int targetType;
    public String targetValue;
    public String themeKey;
    public int count;
    public String position;
    public int contentCount;
    // builtin.type: 2 red dots, 4 force upload of analytics
    public int builtinType;
    public PushMsgRedDots redDots;
    // the tap target, as an intent URI
    public String intentUri;

    @Override
    public String toString() {
        return "PushMessage{pubId=" + pubId + ", msgType=" + msgType + ", trigCondition=" + trigCondition
                + ", title=" + title + ", startTime=" + startTime + ", endTime=" + endTime + "}";
    }
}
