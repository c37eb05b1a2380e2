/*
 * Gathers several small platform services in one class: a boot clock, camcorder profile lookups,
 * module version queries, install-result and failure logging, and the start of a background
 * cleaner thread. Each method forwards to an Android or helper call, and the class keeps no state
 * of its own.
 */
package app.platform;

import android.content.Context;
import android.media.CamcorderProfile;
import android.os.SystemClock;
import android.util.Log;

import async.IndexedRunnable;

import cleanup.CleanupAction;
import cleanup.ReferenceCleaner;
import cleanup.TrackedReference;

import components.ComponentCreator;
import components.ComponentLookup;

import java.io.Serializable;
import java.lang.ref.ReferenceQueue;
import java.util.Set;

import media.CamcorderProfileSource;

import modules.ModuleLoader;
import modules.ModuleVersions;

import profiles.InstallDiagnostics;

import tasks.FailureCallback;

import timing.TimeSource;

public final class PlatformServices implements ComponentCreator, FailureCallback,
        InstallDiagnostics, ModuleVersions,
        CamcorderProfileSource, TimeSource {

    @Override
    public long elapsedRealtime() {
        // Milliseconds since boot, counting time in deep sleep as well.
        return SystemClock.elapsedRealtime();
    }

    @Override
    public boolean hasCamcorderProfile(int cameraId, int quality) {
        return CamcorderProfile.hasProfile(cameraId, quality);
    }

    @Override
    public CamcorderProfile getCamcorderProfile(int cameraId, int quality) {
        return CamcorderProfile.get(cameraId, quality);
    }

    @Override
    public int findModuleVersion(Context context, String moduleId) {
        return ModuleLoader.localVersion(context, moduleId);
    }

    @Override
    public int findModuleVersionWithFallback(Context context, String moduleId,
                                             boolean useContentProvider) {
        // The flag is passed on unchanged; localVersion above takes no such choice.
        return ModuleLoader.queryVersion(context, moduleId, useContentProvider);
    }

    @Override
    public void logInstallResult(int resultCode, Serializable cause) {
        // Only codes 1 to 8, 10 and 11 have names; any other code, 9 included, gets an empty
        // message.
        String name = switch (resultCode) {
            case 1 -> "RESULT_INSTALL_SUCCESS";
            case 2 -> "RESULT_ALREADY_INSTALLED";
            case 3 -> "RESULT_UNSUPPORTED_ART_VERSION";
            case 4 -> "RESULT_NOT_WRITABLE";
            case 5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED";
            case 6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND";
            case 7 -> "RESULT_IO_EXCEPTION";
            case 8 -> "RESULT_PARSE_EXCEPTION";
            case 10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS";
            case 11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS";
            default -> "";
        };
        // Codes 6 to 8 are logged as errors with the cause cast to Throwable, so for them the
        // cause must be a Throwable or null; other codes log at debug level and ignore the cause.
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", name, (Throwable) cause);
        } else {
            Log.d("ProfileInstaller", name);
        }
    }

    @Override
    public void logDiagnosticCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void logFeatureCheckFailure(Exception exception) {
        Log.e("OptionalModuleUtils", "Failed to check feature availability", exception);
    }

    @Override
    public Object startCleanerThread(ComponentLookup dynamiteInit) {
        ReferenceCleaner referenceManager = new ReferenceCleaner();
        CleanupAction referenceCleaner = new CleanupAction(0);
        ReferenceQueue referenceQueue = referenceManager.queue;
        Set references = referenceManager.references;
        // The manager's own tracked reference is registered on its queue and kept in its reference
        // set, and the thread's runnable is given that same queue and set.
        references.add(new TrackedReference(referenceManager, referenceQueue, references, referenceCleaner));
        Runnable cleanerTask = new IndexedRunnable(referenceQueue, 2, references);
        Thread thread = new Thread(cleanerTask, "MlKitCleaner");
        // As a daemon, this thread does not keep the process alive; the manager is returned to the
        // caller as the handle to this cleaner.
        thread.setDaemon(true);
        thread.start();
        return referenceManager;
    }
}
