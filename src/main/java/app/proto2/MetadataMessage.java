/*
 * Protocol-buffer lite message that carries download metadata: eleven scalar fields numbered 1 to
 * 12 and a repeated nested StringValueMessage field numbered 13. writeTo and getSerializedSize
 * check the same fields in the same order and skip the same default values (empty string, zero),
 * so the cached size always matches the bytes written. dynamicMethod dispatches the generic
 * message operations by ordinal: returning the default instance, merging with a visitor, parsing
 * from a stream, freezing the repeated list, creating instances and builders, and lazily creating
 * a shared parser. The default instance is created and made immutable once, when the class is
 * initialized.
 */
package app.proto2;

import java.io.IOException;

import protobuf.AbstractProtobufList;
import protobuf.CodedInputStream;
import protobuf.CodedOutputStream;
import protobuf.ExtensionRegistryLite;
import protobuf.GeneratedMessageLite;
import protobuf.Internal;
import protobuf.InvalidProtocolBufferException;
import protobuf.MessageLiteOrBuilder;

public final class MetadataMessage extends GeneratedMessageLite<MetadataMessage, MetadataMessage.MetadataBuilder> implements MessageLiteOrBuilder {
    /**
     * Shared, immutable, all-default instance that builders and the parser start from.
     */
    public static final MetadataMessage DEFAULT_INSTANCE;

    public String title = "";
    public String subtitle = "";
    public long fileSize;
    public String downloadUrl = "";
    public long updateTime;
    public long createTime;
    public String checksum = "";
    public String language = "";
    public String region = "";
    public String author = "";
    public String license = "";
    public int status;
    /**
     * Starts as an empty list. The parse case replaces it with a mutable copy before the first
     * add.
     */
    public Internal.ProtobufList<StringValueMessage> entries = emptyProtobufList();

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields holding their default value are not written, so an all-default message serializes
        // to zero bytes.
        if (!this.title.isEmpty()) {
            output.writeString(1, this.title);
        }
        if (!this.subtitle.isEmpty()) {
            output.writeString(2, this.subtitle);
        }
        if (this.fileSize != 0L) {
            output.w(3, this.fileSize);
        }
        if (!this.downloadUrl.isEmpty()) {
            output.writeString(4, this.downloadUrl);
        }
        if (this.updateTime != 0L) {
            output.w(5, this.updateTime);
        }
        if (this.createTime != 0L) {
            output.w(6, this.createTime);
        }
        if (!this.checksum.isEmpty()) {
            output.writeString(7, this.checksum);
        }
        if (!this.language.isEmpty()) {
            output.writeString(8, this.language);
        }
        if (!this.region.isEmpty()) {
            output.writeString(9, this.region);
        }
        if (!this.author.isEmpty()) {
            output.writeString(10, this.author);
        }
        if (!this.license.isEmpty()) {
            output.writeString(11, this.license);
        }
        if (this.status != 0) {
            output.r(12, this.status);
        }
        // Each entry is written as its own field-13 nested message, in list order and after all
        // scalar fields.
        int i2 = 0;
        while (i2 < this.entries.size()) {
            output.writeMessage(13, this.entries.get(i2));
            ++i2;
        }
    }

    @Override
    public int getSerializedSize() {
        // A cached value of -1 means the size has not been computed yet. Once computed, it is
        // returned unchanged, so the fields must not change after the first call.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (!this.title.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, this.title);
        }
        if (!this.subtitle.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, this.subtitle);
        }
        if (this.fileSize != 0L) {
            size += CodedOutputStream.g(3, this.fileSize);
        }
        if (!this.downloadUrl.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, this.downloadUrl);
        }
        if (this.updateTime != 0L) {
            size += CodedOutputStream.g(5, this.updateTime);
        }
        if (this.createTime != 0L) {
            size += CodedOutputStream.g(6, this.createTime);
        }
        if (!this.checksum.isEmpty()) {
            size += CodedOutputStream.computeStringSize(7, this.checksum);
        }
        if (!this.language.isEmpty()) {
            size += CodedOutputStream.computeStringSize(8, this.language);
        }
        if (!this.region.isEmpty()) {
            size += CodedOutputStream.computeStringSize(9, this.region);
        }
        if (!this.author.isEmpty()) {
            size += CodedOutputStream.computeStringSize(10, this.author);
        }
        if (!this.license.isEmpty()) {
            size += CodedOutputStream.computeStringSize(11, this.license);
        }
        if (this.status != 0) {
            size += CodedOutputStream.d(12, this.status);
        }
        int i2 = 0;
        while (i2 < this.entries.size()) {
            // Each entry contributes its own tagged, length-prefixed size, so the total grows with
            // the number of entries.
            size += CodedOutputStream.computeMessageSize(13, this.entries.get(i2));
            ++i2;
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg1, Object arg2) {
        // The cases are ordinal values of MethodToInvoke. Ordinals 0 and 6, the latter through the
        // break, both return DEFAULT_INSTANCE.
        switch (method.ordinal()) {
            case 0:
                return DEFAULT_INSTANCE;
            case 3:
                ((AbstractProtobufList) this.entries).isMutable = false;
                return null;
            case 4:
                return new MetadataMessage();
            case 5:
                return new MetadataBuilder();
            case 6:
                break;
            case 1:
                // Merges field by field. Each scalar call passes whether this message's value and
                // the other message's value are non-default, and the visitor decides which one is
                // kept.
                Visitor visitor = (Visitor) arg1;
                MetadataMessage msg = (MetadataMessage) arg2;
                this.title = visitor.visitString(
                        !this.title.isEmpty(), this.title,
                        !msg.title.isEmpty(), msg.title);
                this.subtitle = visitor.visitString(
                        !this.subtitle.isEmpty(), this.subtitle,
                        !msg.subtitle.isEmpty(), msg.subtitle);
                this.fileSize = visitor.visitLong(
                        this.fileSize != 0L, this.fileSize,
                        msg.fileSize != 0L, msg.fileSize);
                this.downloadUrl = visitor.visitString(
                        !this.downloadUrl.isEmpty(), this.downloadUrl,
                        !msg.downloadUrl.isEmpty(), msg.downloadUrl);
                this.updateTime = visitor.visitLong(
                        this.updateTime != 0L, this.updateTime,
                        msg.updateTime != 0L, msg.updateTime);
                this.createTime = visitor.visitLong(
                        this.createTime != 0L, this.createTime,
                        msg.createTime != 0L, msg.createTime);
                this.checksum = visitor.visitString(
                        !this.checksum.isEmpty(), this.checksum,
                        !msg.checksum.isEmpty(), msg.checksum);
                this.language = visitor.visitString(
                        !this.language.isEmpty(), this.language,
                        !msg.language.isEmpty(), msg.language);
                this.region = visitor.visitString(
                        !this.region.isEmpty(), this.region,
                        !msg.region.isEmpty(), msg.region);
                this.author = visitor.visitString(
                        !this.author.isEmpty(), this.author,
                        !msg.author.isEmpty(), msg.author);
                this.license = visitor.visitString(
                        !this.license.isEmpty(), this.license,
                        !msg.license.isEmpty(), msg.license);
                this.status = visitor.visitInt(
                        this.status != 0, this.status,
                        msg.status != 0, msg.status);
                // The repeated entries are combined by the visitor as a list instead of one value
                // replacing the other.
                this.entries = visitor.visitList(this.entries, msg.entries);
                return this;
            case 2:
                CodedInputStream input = (CodedInputStream) arg1;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg2;
                boolean done = false;
                // Reads until the tag value is 0 or a field cannot be skipped.
                while (!done) {
                    try {
                        int tag = input.p();
                        // Each case value is field number times 8 plus wire type. For example, 10
                        // = 1*8+2 is title as a length-delimited string, 24 = 3*8+0 is fileSize as
                        // a varint, and 106 = 13*8+2 is one nested entry.
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                this.title = input.o();
                                break;
                            case 18:
                                this.subtitle = input.o();
                                break;
                            case 24:
                                this.fileSize = input.l();
                                break;
                            case 34:
                                this.downloadUrl = input.o();
                                break;
                            case 40:
                                this.updateTime = input.l();
                                break;
                            case 48:
                                this.createTime = input.l();
                                break;
                            case 58:
                                this.checksum = input.o();
                                break;
                            case 66:
                                this.language = input.o();
                                break;
                            case 74:
                                this.region = input.o();
                                break;
                            case 82:
                                this.author = input.o();
                                break;
                            case 90:
                                this.license = input.o();
                                break;
                            case 96:
                                this.status = input.j();
                                break;
                            case 106:
                                if (!((AbstractProtobufList) this.entries).isMutable) {
                                    this.entries = mutableCopy(this.entries);
                                }
                                // Each field-13 occurrence appends one entry parsed with
                                // StringValueMessage's parser, so repeated tags accumulate instead
                                // of replacing each other.
                                this.entries.add(input.readMessage(StringValueMessage.DEFAULT_INSTANCE.getParserForType(), extensionRegistry));
                                break;
                            default:
                                // Unknown tags are skipped. When skipField returns false, parsing
                                // ends as if the input had finished.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors leave this method unchecked. A plain IOException is first
                        // rewrapped as an InvalidProtocolBufferException with the same message.
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()));
                    }
                }
                break;
            case 7: {
                // Double-checked creation on the volatile PARSER field, so all callers share one
                // parser built from the default instance.
                if (PARSER == null) {
                    synchronized (MetadataMessage.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    public static volatile DefaultInstanceBasedParser<MetadataMessage> PARSER;

    static {
        DEFAULT_INSTANCE = new MetadataMessage();
        // The default instance is frozen before any code can obtain it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class MetadataBuilder extends GeneratedMessageLite.Builder<MetadataMessage, MetadataBuilder>
            implements MessageLiteOrBuilder {

        public MetadataBuilder() {
            // A new builder starts from the shared default instance.
            super(MetadataMessage.DEFAULT_INSTANCE);
        }
    }
}
