package timetask

/** Marks a screen that TaskTimer keeps in activityRefs and tells of start and pause. */
interface TaskStateListener
