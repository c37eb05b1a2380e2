package app.invoice;

import com.calbelor.kckasirselling.MainActivity;

import java.util.concurrent.CopyOnWriteArrayList;
import androidx.activity.Cancellable;
import androidx.fragment.app.FragmentManager;

/**
 * The copy-on-write list lets callbacks be iterated while others are added or removed.
 */
public final class BackCallbackHolder {
      public CopyOnWriteArrayList callbacks;

      public Cancellable backCancellable;

      public final boolean enabled;

      // 0: milik MainActivity, 1: milik FragmentManager.
      public int mode;

      public Object owner;

      public BackCallbackHolder(boolean enabled) {
        this.enabled = enabled;
        this.callbacks = new CopyOnWriteArrayList();
      }

      /**
       * The MainActivity form starts enabled and the FragmentManager form starts disabled.
       */
      public BackCallbackHolder(MainActivity self) {
        this(true);
        mode = 0;
        owner = self;
      }

      public BackCallbackHolder(FragmentManager activity) {
        this(false);
        mode = 1;
        owner = activity;
      }

      /**
       * MainActivity's back: closes the scanner first, asks before leaving a loaded store page, and
       * otherwise leaves the app. The FragmentManager form has nothing to handle here.
       */
      public void handleOnBackPressed() {
        if (mode != 0) return;
        MainActivity activity = (MainActivity) owner;
        if (activity.cameraActive) activity.stopScanner();
        else if (activity.pageLoaded) MainActivity.showExitConfirmation(activity);
        else activity.finish();
      }

  }
