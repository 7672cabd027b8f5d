/*
 * Contract for building a MessageBuilder fully or partially, and merging one in.
 */
package app.barcode.aidls.scanner;

public interface MessageRecord extends Cloneable, MessageInfoProvider {
  MessageBuilder build();

  MessageBuilder buildPartial();

  MessageRecord mergeFrom(MessageBuilder value);
}
