package com.google.protobuf;

import java.util.concurrent.ConcurrentHashMap;

public final class SchemaRegistry {

  public static final SchemaRegistry INSTANCE = new SchemaRegistry();

  public final ManifestSchemaFactory messageInfoFactory;
  public final ConcurrentHashMap schemas = new ConcurrentHashMap<>();

  /** Returns the schema for the given message. */
  public final Schema schemaFor(Class messageType) {
    if (messageType == null) {
      throw new NullPointerException("messageType");
    }
    Schema schema = (Schema) schemas.get(messageType);
    if (schema == null) {

      ManifestSchemaFactory messageInfoFactory = this.messageInfoFactory;
      Schema newSchema;

      // Only generated message classes can get a schema.
      if (!GeneratedMessageLite.class.isAssignableFrom(messageType)) {
        Class generatedMessageClass = SchemaUtil.GENERATED_MESSAGE_CLASS;
        if (generatedMessageClass != null && !generatedMessageClass.isAssignableFrom(messageType)) {
          throw new IllegalArgumentException(
              "Message classes must extend GeneratedMessage or GeneratedMessageLite");
        }
      }

      MessageInfo info = messageInfoFactory.messageInfoFactory.messageInfoFor(messageType);

      if ((((RawMessageInfo) info).flags & 2) == 2) {
        // Messages with flag bit 2 get a message set schema.
        MessageLite defaultInstance = ((RawMessageInfo) info).defaultInstance;
        if (GeneratedMessageLite.class.isAssignableFrom(messageType)) {
          newSchema =
              new MessageSetSchema(
                  SchemaUtil.UNKNOWN_FIELD_SET_LITE_SCHEMA,
                  ExtensionSchemas.LITE_SCHEMA,
                  defaultInstance);
        } else {
          ExtensionSchema extensionSchema = ExtensionSchemas.FULL_SCHEMA;
          if (extensionSchema == null) {
            throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
          }
          newSchema =
              new MessageSetSchema(
                  SchemaUtil.PROTO2_UNKNOWN_FIELD_SET_SCHEMA,
                  extensionSchema,
                  defaultInstance);
        }

      } else {
        // Only this syntax gets an extension schema.
        boolean allowExtensions = ((RawMessageInfo) info).getSyntax() == 1;

        NewInstanceSchema newInstanceSchema;
        ListFieldSchema listFieldSchema;
        UnknownFieldSchema unknownFieldSchema;
        ExtensionSchema extensionSchema;
        MapFieldSchema mapFieldSchema;

        if (GeneratedMessageLite.class.isAssignableFrom(messageType)) {
          newInstanceSchema = NewInstanceSchemas.LITE_SCHEMA;
          listFieldSchema = ListFieldSchema.LITE_INSTANCE;
          unknownFieldSchema = SchemaUtil.UNKNOWN_FIELD_SET_LITE_SCHEMA;
          extensionSchema = allowExtensions ? ExtensionSchemas.LITE_SCHEMA : null;
          mapFieldSchema = MapFieldSchemas.LITE_SCHEMA;
        } else {
          newInstanceSchema = NewInstanceSchemas.FULL_SCHEMA;
          listFieldSchema = ListFieldSchema.FULL_INSTANCE;
          if (allowExtensions) {
            unknownFieldSchema = SchemaUtil.PROTO2_UNKNOWN_FIELD_SET_SCHEMA;
            extensionSchema = ExtensionSchemas.FULL_SCHEMA;
            if (extensionSchema == null) {
              throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
            }
          } else {
            unknownFieldSchema = SchemaUtil.PROTO3_UNKNOWN_FIELD_SET_SCHEMA;
            extensionSchema = null;
          }
          mapFieldSchema = MapFieldSchemas.FULL_SCHEMA;
        }

        if (!(info instanceof RawMessageInfo)) {
          androidx.activity.result.SharedHelpers.throwFor(info);
          throw null;
        }
        newSchema =
            MessageSchema.newSchemaForRawMessageInfo(
                (RawMessageInfo) info,
                newInstanceSchema,
                listFieldSchema,
                unknownFieldSchema,
                extensionSchema,
                mapFieldSchema);
      }
      Schema previous = (Schema) schemas.putIfAbsent(messageType, newSchema);
      return previous != null ? previous : newSchema;
    }
    return schema;
  }

  public SchemaRegistry() {
    ManifestSchemaFactory factory = new ManifestSchemaFactory();

    this.messageInfoFactory = factory;
  }
}
