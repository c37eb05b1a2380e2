package tasks;

/** Stand-in for a task with nothing left to do when it runs. */
public class IdleTask {
}
