/*
 * Event sent on the EventBus: a type tag with either a string value and name, or an arbitrary data
 * object.
 */
package com.teldefen.overseasfilemanagment.event;

public final class EventMessage {
   public String type;
   public String value;
   public String name;

   public EventMessage(String type, String value) {
      this.type = type;
      this.value = value;
   }

   public EventMessage(String type, String value, String name) {
      this.value = value;
      this.name = name;
      this.type = type;
   }

   /**
    * Stays null unless the Object constructor was used.
    */
   private Object data;

   public EventMessage(String type, Object data) {
      this.type = type;
      this.data = data;
   }

   public final Object getData() {
      return this.data;
   }
}
