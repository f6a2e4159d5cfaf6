/*
 * Protocol-buffer lite message with a single string field, number 1, used as the element type of
 * MetadataMessage's repeated entries. Serialization writes the value only when it is non-empty,
 * and getSerializedSize caches its result. dynamicMethod dispatches the generic operations by
 * ordinal in the same way as MetadataMessage.
 */
package app.proto2;

import java.io.IOException;

import protobuf.CodedInputStream;
import protobuf.CodedOutputStream;
import protobuf.ExtensionRegistryLite;
import protobuf.GeneratedMessageLite;
import protobuf.InvalidProtocolBufferException;
import protobuf.MessageLiteOrBuilder;

public final class StringValueMessage extends GeneratedMessageLite<StringValueMessage, StringValueMessage.StringValueBuilder> implements MessageLiteOrBuilder {
    public static final StringValueMessage DEFAULT_INSTANCE;
    public String value = "";

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // An empty value writes nothing, so the default message serializes to zero bytes.
        if (!this.value.isEmpty()) {
            output.writeString(1, this.value);
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 marks a size not yet computed. The value field must not change after the first call,
        // because the cached size is returned unchanged.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (!this.value.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, this.value);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg1, Object arg2) {
        switch (method.ordinal()) {
            case 0:
                return DEFAULT_INSTANCE;
            // There is no repeated field, so freezing has nothing to mark.
            case 3:
                return null;
            case 4:
                return new StringValueMessage();
            case 5:
                return new StringValueBuilder();
            case 6:
                break;
            case 1:
                Visitor visitor = (Visitor) arg1;
                StringValueMessage msg = (StringValueMessage) arg2;
                // The visitor chooses between the two values, using whether each side is
                // non-empty.
                this.value = visitor.visitString(
                        !this.value.isEmpty(), this.value,
                        !msg.value.isEmpty(), msg.value);
                return this;
            case 2:
                CodedInputStream input = (CodedInputStream) arg1;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg2;
                boolean done = false;
                while (!done) {
                    try {
                        // Loops until the tag value is 0 or an unknown field cannot be skipped.
                        // Tag 10 = 1*8+2 is field 1 as a length-delimited string.
                        int tag = input.p();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10: {
                                this.value = input.o();
                                break;
                            }
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors are thrown unchecked. An IOException is wrapped in an
                        // InvalidProtocolBufferException carrying its message first.
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()));
                    }
                }
                break;
            case 7: {
                // Double-checked creation on the volatile PARSER field, so one shared parser is
                // built from the default instance.
                if (PARSER == null) {
                    synchronized (StringValueMessage.class) {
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

    public static volatile DefaultInstanceBasedParser<StringValueMessage> PARSER;

    static {
        DEFAULT_INSTANCE = new StringValueMessage();
        // The shared default instance is frozen when the class initializes.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class StringValueBuilder extends GeneratedMessageLite.Builder<StringValueMessage, StringValueBuilder>
            implements MessageLiteOrBuilder {

        public StringValueBuilder() {
            super(StringValueMessage.DEFAULT_INSTANCE);
        }
    }
}
