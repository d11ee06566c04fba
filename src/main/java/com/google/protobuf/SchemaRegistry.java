/*
 * Builds and caches one Schema per message class. schemaFor looks the class up in the concurrent
 * map. On a miss it reads the class's MessageInfo and picks a builder: message-set wire format
 * gets a MessageSetSchema, and everything else gets a MessageSchema assembled from lite or full
 * helper schemas. The new schema is published with putIfAbsent, so callers that race on the same
 * class all receive one instance. INSTANCE is the shared registry.
 */
package com.google.protobuf;

import java.util.concurrent.ConcurrentHashMap;

public final class SchemaRegistry {

  public static final SchemaRegistry INSTANCE = new SchemaRegistry();

  public final ManifestSchemaFactory schemaFactory;
  /**
   * Keyed by message Class with Schema values. Entries are only ever added here, never removed, so
   * a schema lives as long as the registry does.
   */
  public final ConcurrentHashMap schemas = new ConcurrentHashMap<>();

  /** Returns the schema for the given message. */
  public final Schema schemaFor(Class messageType) {
    if (messageType == null) {
      throw new NullPointerException("messageType");
    }
    Schema schema = (Schema) schemas.get(messageType);
    // Cache miss. The schema is built outside any lock, so two threads can both reach this point
    // for the same class and each build one.
    if (schema == null) {

      Schema newSchema;

      // Only generated message classes can get a schema.
      if (!GeneratedMessageLite.class.isAssignableFrom(messageType)) {
        SchemaUtil.requireGeneratedMessage(messageType);
      }

      MessageInfo info = GeneratedMessageInfoFactory.getInstance().messageInfoFor(messageType);

      if (info.isMessageSetWireFormat()) {
        // Messages with flag bit 2 get a message set schema.
        MessageLite defaultInstance = info.getDefaultInstance();
        // The lite/full split decides which unknown-field and extension helpers the set schema
        // uses. The full ExtensionSchema can be null, and that case is reported as an incorrectly
        // loaded runtime.
        if (GeneratedMessageLite.class.isAssignableFrom(messageType)) {
          newSchema =
              MessageSetSchema.newSchema(
                  SchemaUtil.unknownFieldSetLiteSchema(),
                  ExtensionSchemas.lite(),
                  defaultInstance);
        } else {
          ExtensionSchema extensionSchema = ExtensionSchemas.full();
          if (extensionSchema == null) {
            throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
          }
          newSchema =
              MessageSetSchema.newSchema(
                  SchemaUtil.proto2UnknownFieldSetSchema(),
                  extensionSchema,
                  defaultInstance);
        }

      } else {
        // Only this syntax gets an extension schema.
        boolean allowExtensions = info.getSyntax() == ProtoSyntax.PROTO2;

        NewInstanceSchema newInstanceSchema;
        ListFieldSchema listFieldSchema;
        UnknownFieldSchema unknownFieldSchema;
        ExtensionSchema extensionSchema;
        MapFieldSchema mapFieldSchema;

        // The lite path leaves extensionSchema null for non-proto2 messages. The full path also
        // switches the unknown-field helper between its proto2 and proto3 variants.
        if (GeneratedMessageLite.class.isAssignableFrom(messageType)) {
          newInstanceSchema = NewInstanceSchemas.lite();
          listFieldSchema = ListFieldSchema.lite();
          unknownFieldSchema = SchemaUtil.unknownFieldSetLiteSchema();
          extensionSchema = allowExtensions ? ExtensionSchemas.lite() : null;
          mapFieldSchema = MapFieldSchemas.lite();
        } else {
          newInstanceSchema = NewInstanceSchemas.full();
          listFieldSchema = ListFieldSchema.full();
          if (allowExtensions) {
            unknownFieldSchema = SchemaUtil.proto2UnknownFieldSetSchema();
            extensionSchema = ExtensionSchemas.full();
            if (extensionSchema == null) {
              throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
            }
          } else {
            unknownFieldSchema = SchemaUtil.proto3UnknownFieldSetSchema();
            extensionSchema = null;
          }
          mapFieldSchema = MapFieldSchemas.full();
        }

        // Only a RawMessageInfo is passed to newSchemaForRawMessageInfo; any other kind goes to
        // throwFor, and the method leaves by throwing.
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
      // If another thread stored a schema first, that one is returned and newSchema is dropped,
      // which keeps exactly one schema per class.
      Schema previous = (Schema) schemas.putIfAbsent(messageType, newSchema);
      return previous != null ? previous : newSchema;
    }
    return schema;
  }

  public SchemaRegistry() {
    ManifestSchemaFactory factory = new ManifestSchemaFactory();

    this.schemaFactory = factory;
  }
}
