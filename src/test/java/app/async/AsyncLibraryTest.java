/*
 * Exercises future adapters, timeout scheduling, run-once runnables, a font metadata loader,
 * lifecycle dispatch and a camera state machine under Robolectric. The helper run builds an
 * ActionRunnable from an integer action and a target and runs it at once on the test thread, so
 * each test sets the target's fields first and checks them afterwards. result waits at most two
 * seconds on a future and returns the failure cause instead of throwing, so one assertion can
 * check either outcome. adapt feeds a single outcome into a FutureCallbackAdapter and returns the
 * completer's future for result to read.
 */
package app.async;

import static org.junit.Assert.*;

import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.ProcessLifecycleOwner;

import cameraimpl.*;
import capture.*;
import emoji.FontMetadata;
import executor.*;
import fonts.FontResult;
import futures.FutureCompleter;
import imaging.*;
import metering.FocusTracker;
import pipeline.*;
import recorder.*;
import util.LoadCallback;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import androidx.activity.ReportFullyDrawnExecutor;
import androidx.emoji2.text.FontRequestMetadataLoader;
import androidx.lifecycle.Lifecycle;

@RunWith(RobolectricTestRunner.class)
public class AsyncLibraryTest {
  static void run(int action, Object target) { new ActionRunnable(action, target).run(); }

  /**
   * An ExecutionException is unwrapped and its cause returned as if it were the value; a future
   * still pending after two seconds throws TimeoutException out of the test instead.
   */
  static Object result(Future f) throws Exception {
    try { return f.get(2, TimeUnit.SECONDS); } catch (ExecutionException e) { return e.getCause(); }
  }

  static Future adapt(int mode, Object outcome) {
    FutureCompleter c = new FutureCompleter();
    FutureCallbackAdapter a = new FutureCallbackAdapter(c, mode);
    // A Throwable goes to onFailure and anything else, null included, goes to onSuccess.
    if (outcome instanceof Throwable) a.onFailure((Throwable) outcome); else a.onSuccess(outcome);
    return c.future;
  }

  /**
   * Mode 0 passes both the failure and the list through by identity. Mode 1 keeps the
   * TimeoutException as a failure but turns the IOException into an empty list, and its success
   * value does not see the "b" added to the list after adapting.
   */
  @Test public void callbackAdapterModes() throws Exception {
    IOException io = new IOException();
    List<String> list = new ArrayList<>(List.of("a"));
    assertSame(io, result(adapt(0, io)));
    assertSame(list, result(adapt(0, list)));
    assertTrue(result(adapt(1, new TimeoutException())) instanceof TimeoutException);
    assertEquals(List.of(), result(adapt(1, io)));
    Future copy = adapt(1, list);
    list.add("b");
    assertEquals(List.of("a"), result(copy));
  }

  /**
   * Mode 0 leaves the output pending until the input finishes, then completes it with null even
   * though the input failed. Mode 1 passes the input value through, and cancelling its output
   * leaves the input unfinished.
   */
  @Test public void transformModes() throws Exception {
    FutureCompleter in = new FutureCompleter(), out = new FutureCompleter();
    new FutureTransformFunction(in.future, 0).apply(out);
    assertFalse(out.future.isDone());
    in.setException(new IOException());
    assertNull(result(out.future));
    in = new FutureCompleter(); out = new FutureCompleter();
    new FutureTransformFunction(in.future, 1).apply(out);
    in.set("v");
    assertEquals("v", result(out.future));
    in = new FutureCompleter(); out = new FutureCompleter();
    new FutureTransformFunction(in.future, 1).apply(out);
    out.future.cancel(true);
    assertFalse(in.future.isDone());
  }

  /**
   * A 50 ms timeout on an input that never completes fails the output with TimeoutException. A 60
   * s timeout leaves one task in the scheduler queue until the input completes; completion removes
   * that task and passes "w" through.
   */
  @Test public void timeoutOnlyForUnfinishedInput() throws Exception {
    TaskScheduler s = new TaskScheduler();
    FutureCompleter in = new FutureCompleter(), out = new FutureCompleter();
    new TimeoutFutureFunction(in.future, s, 50).apply(out);
    assertTrue(result(out.future) instanceof TimeoutException);
    in = new FutureCompleter(); out = new FutureCompleter();
    new TimeoutFutureFunction(in.future, s, 60_000).apply(out);
    assertEquals(1, s.getQueue().size());
    in.set("w");
    assertTrue(s.getQueue().isEmpty());
    assertEquals("w", result(out.future));
    s.shutdownNow();
    // A shut-down scheduler rejects any task, so an input that is already done must schedule none.
    out = new FutureCompleter();
    new TimeoutFutureFunction(in.future, s, 50).apply(out);
    assertEquals("w", result(out.future));
  }

  /**
   * Each target is run once before any resource map is assigned, and those runs must finish
   * without error. Once the owner and the image holder share the map, each runs both release
   * callbacks in insertion order, giving a, b twice.
   */
  @Test public void trackersAndResourceMaps() {
    ReleaseTracker r = new ReleaseTracker();
    run(3, r);
    assertTrue(r.onReleased.future.isDone());
    CaptureTracker t = new CaptureTracker();
    run(7, t);
    assertTrue(t.onFinished.future.isDone());
    ResourceOwner owner = new ResourceOwner();
    ImageResources images = new ImageResources();
    run(6, owner);
    run(8, images);
    List<String> released = new ArrayList<>();
    ResourceMap map = new ResourceMap();
    map.put(1, () -> released.add("a"));
    map.put(2, () -> released.add("b"));
    owner.resources = images.resources = map;
    run(6, owner);
    run(8, images);
    assertEquals(List.of("a", "b", "a", "b"), released);
  }

  /**
   * The cancelled setup state never queues anything. The live one waits on rec.pending, and
   * completing that queues exactly one task, which runs the setup with "cfg".
   */
  @Test public void videoRetry() {
    List<Runnable> queued = new ArrayList<>();
    List<Object> setups = new ArrayList<>();
    RecorderPipeline rec = new RecorderPipeline(queued::add);
    VideoSetupState dead = new VideoSetupState(rec, "x", setups::add);
    dead.cancelled = true;
    run(9, new RetryHolder(dead));
    run(9, new RetryHolder(new VideoSetupState(rec, "cfg", setups::add)));
    assertTrue(queued.isEmpty());
    rec.pending.set(null);
    assertEquals(1, queued.size());
    queued.get(0).run();
    assertEquals(List.of("cfg"), setups);
  }

  /**
   * Both targets act only once: the executor runs its pending runnable a single time over two
   * runs, and the tracker completes its completer and clears the field, so the second run finds
   * nothing to complete.
   */
  @Test public void runOnceBranches() {
    int[] runs = {0};
    ReportFullyDrawnExecutor owner = new ReportFullyDrawnExecutor();
    owner.pendingRunnable = () -> runs[0]++;
    run(18, owner);
    run(18, owner);
    assertEquals(1, runs[0]);
    FocusTracker tracker = new FocusTracker();
    FutureCompleter c = tracker.completer = new FutureCompleter();
    run(28, tracker);
    run(28, tracker);
    assertTrue(c.future.isDone());
    assertNull(tracker.completer);
  }

  /**
   * The callback records either the metadata or the failure message. Two runs of the same loader
   * add only one outcome. A non-OK fetch status fails with that status in the message, and a Uri
   * to a missing file fails with the open error.
   */
  @Test public void fontLoad() throws Exception {
    File f = File.createTempFile("emoji", ".ttf");
    ByteBuffer b = ByteBuffer.allocate(59).putInt(0x10000).putShort((short) 1).position(12);
    b.put("meta".getBytes()).putInt(0).putInt(28).putInt(31).putInt(0).putInt(0).putInt(0).putInt(1);
    b.put("Emji".getBytes()).putInt(28).putInt(3).put(new byte[] {7, 8, 9});
    // These bytes go to a temporary file, and the Uri of that file is what every successful fetch
    // returns.
    Files.write(f.toPath(), b.array());
    Uri uri = Uri.fromFile(f);
    Context ctx = RuntimeEnvironment.getApplication();
    List<Object> outcomes = new ArrayList<>();
    LoadCallback cb = new LoadCallback() {
      @Override public void onLoaded(FontMetadata m) { outcomes.add(m); }
      @Override public void onFailed(Throwable e) { outcomes.add(e.getMessage()); }
    };
    FontRequestMetadataLoader ok = new FontRequestMetadataLoader(ctx, c -> new FontResult(0, uri), cb);
    run(19, ok);
    run(19, ok);
    FontMetadata meta = (FontMetadata) outcomes.get(0);
    assertNotNull(meta.typeface);
    assertEquals(8, meta.metadata.get(1));
    run(19, new FontRequestMetadataLoader(ctx, c -> new FontResult(2, uri), cb));
    run(19, new FontRequestMetadataLoader(ctx, c -> new FontResult(0, Uri.fromFile(new File(f + "x"))), cb));
    assertEquals(List.of(meta, "fetchFonts result is not OK. (2)", "Unable to open file."), outcomes);
  }

  /**
   * While something is resumed, the pause action sends nothing. With none resumed but one started,
   * it sends only ON_PAUSE and stopSent stays false. With both counters at zero, it sends ON_PAUSE
   * again and then ON_STOP.
   */
  @Test public void processOwnerPauseThenStop() {
    ProcessLifecycleOwner p = new ProcessLifecycleOwner();
    List<Lifecycle.Event> events = new ArrayList<>();
    p.registry.addObserver((o, e) -> events.add(e));
    p.resumedCounter = 1;
    p.pauseSent = p.stopSent = false;
    run(20, p);
    assertTrue(events.isEmpty());
    p.resumedCounter = 0;
    p.startedCounter = 1;
    run(20, p);
    assertEquals(List.of(Lifecycle.Event.ON_PAUSE), events);
    assertFalse(p.stopSent);
    p.startedCounter = 0;
    run(20, p);
    assertEquals(List.of(Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP), events);
    assertTrue(p.stopSent);
  }

  /**
   * Action 22 depends on the state. CLOSING with both config-and-close flags set falls back to
   * INITIALIZED and clears them. RELEASING with a pending session throws. REOPENING moves to
   * OPENING, and REOPENING with error code 4 puts one task on the scheduler instead.
   */
  @Test public void cameraStateBranches() {
    TaskScheduler s = new TaskScheduler();
    CameraStateMachine cam = new CameraStateMachine(s);
    cam.configAndCloseRunning = cam.configAndClosePending = true;
    cam.state = States.CLOSING;
    run(22, cam);
    assertEquals(States.INITIALIZED, cam.state);
    assertFalse(cam.configAndCloseRunning || cam.configAndClosePending);
    cam.state = States.RELEASING;
    cam.pendingSessions.add("s");
    assertThrows(IllegalStateException.class, () -> run(22, cam));
    cam.state = States.REOPENING;
    run(22, cam);
    assertEquals(States.OPENING, cam.state);
    cam.state = States.REOPENING;
    cam.errorCode = 4;
    run(22, cam);
    assertEquals(1, s.getQueue().size());
    // shutdownNow drops the queued task, so it cannot run against the states set below.
    s.shutdownNow();
    // The reopen task's action 24 throws in OPENED, does nothing while cancelled, moves
    // REOPENING_QUIRK to OPENING, and moves REOPENING to PENDING_OPEN when the handler is
    // unavailable.
    ReopenTask task = cam.errorHandler.reopen;
    cam.state = States.OPENED;
    assertThrows(IllegalStateException.class, () -> run(24, task));
    task.cancelled = true;
    run(24, task);
    task.cancelled = false;
    cam.state = States.REOPENING_QUIRK;
    run(24, task);
    assertEquals(States.OPENING, cam.state);
    cam.state = States.REOPENING;
    cam.errorHandler.available = false;
    run(24, task);
    assertEquals(States.PENDING_OPEN, cam.state);
  }

  /**
   * Action 25 does nothing on an empty queue. When one task throws, the exception propagates, yet
   * the queue still ends empty and the task before it has logged 1. Action 26 calls the listeners
   * in the set's iteration order c, a, b. Actions 29 and -1 together hand the pending image to the
   * consumer and clear the pending future.
   */
  @Test public void drainNotifyAndDeliver() {
    List<Object> log = new ArrayList<>();
    TaskQueue q = new TaskQueue();
    run(25, q);
    q.pending.add(() -> log.add(1));
    q.pending.add(() -> { throw new IllegalStateException(); });
    assertThrows(IllegalStateException.class, () -> run(25, q));
    assertTrue(q.pending.isEmpty());
    Set<SessionListener> set = new LinkedHashSet<>();
    for (String n : new String[] {"c", "a", "b"}) set.add(x -> log.add(n));
    run(26, set);
    ImageReaderOwner owner = new ImageReaderOwner(log::add);
    ImageBuffer image = new ImageBuffer() {};
    owner.pendingFuture = "f";
    owner.pendingImage = image;
    run(29, owner);
    run(-1, owner);
    assertNull(owner.pendingFuture);
    assertEquals(List.of(1, "c", "a", "b", image), log);
  }
}
