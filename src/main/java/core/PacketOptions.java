package core;

/** Header flags of an agent upload packet: whether the body is encrypted, and its type code. */
public final class PacketOptions {
    public boolean encrypted;
    // 0 event/error, 1 meta/word, 2 ad (AgentHelper.getTypeCode)
    public int type;
}
