package com.peldelin.todolist.plan.wish.calendar;

public enum CalendarProviderManager$CalendarProviderStatus {
   /**
    * Declaration order fixes ordinal() and values(), so add new states at the end.
    */
   AVAILABLE,
   MISSING,
   ERROR
}
