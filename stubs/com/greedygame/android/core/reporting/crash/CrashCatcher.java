package com.greedygame.android.core.reporting.crash;

import android.content.Context;

import com.greedygame.android.core.config.AppConfig;
import com.greedygame.android.core.reporting.crash.data.CrashDataMap;
import com.greedygame.android.core.reporting.crash.data.CrashDataValue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the SDK's own crash catcher, which CrashReporterService and CrashJsonConverter imply:
 * a crash whose stack passes through the SDK (com.greedygame) is kept as a crash file and handed to
 * CrashReporterService to upload; every crash then goes on to the handler that was there before.
 */
public final class CrashCatcher implements Thread.UncaughtExceptionHandler {

    private final Context context;
    private final String sessionId;
    private final Thread.UncaughtExceptionHandler previous;

    private CrashCatcher(Context context, String sessionId, Thread.UncaughtExceptionHandler previous) {
        this.context = context;
        this.sessionId = sessionId;
        this.previous = previous;
    }

    public static void install(Context context, String sessionId) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current instanceof CrashCatcher) {
            current = ((CrashCatcher) current).previous;
        }
        Thread.setDefaultUncaughtExceptionHandler(new CrashCatcher(context.getApplicationContext(), sessionId, current));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        try {
            StringWriter trace = new StringWriter();
            error.printStackTrace(new PrintWriter(trace));
            if (trace.toString().contains("at com.greedygame.")) {
                CrashDataMap data = new CrashDataMap();
                data.put(CrashKey.SESSION_ID, new CrashDataValue(sessionId));
                data.put(CrashKey.SDKV, new CrashDataValue(AppConfig.getInstance().getSdkVersion()));
                data.put(CrashKey.SDKN, new CrashDataValue("greedygame"));
                data.put(CrashKey.GAME_ID, new CrashDataValue(AppConfig.getInstance().getGameId()));
                data.put(CrashKey.STACK_TRACE, new CrashDataValue(trace.toString()));
                File file = new File(context.getFilesDir(), "gg_crash_" + System.currentTimeMillis() + ".json");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(CrashJsonConverter.toJson(data).toString().getBytes(StandardCharsets.UTF_8));
                }
                context.startService(CrashReporterService.createIntent(context, file.getPath()));
            }
        } catch (Exception e) {
            // the crash goes on below as it would have
        }
        if (previous != null) {
            previous.uncaughtException(thread, error);
        }
    }
}
