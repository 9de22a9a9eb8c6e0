package com.peldelin.todolist.plan.wish.calendar;

/**
 * The system calendar provider as the reminder code sees it (d_2.r() finds the status).
 */
public final class CalendarProviderManager {

   private CalendarProviderManager() {
   }

   public enum CalendarProviderStatus {
      /**
       * Declaration order fixes ordinal() and values(), so add new states at the end.
       */
      AVAILABLE,
      MISSING,
      ERROR
   }
}
