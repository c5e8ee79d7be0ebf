/*
 * Writes a crash file into the app's files directory, starts the service on it as the system
 * would, and checks the upload at the local endpoint.
 */
package com.greedygame.android.core.reporting.crash;

import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.greedygame.android.LocalEndpoint;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A saved crash file is uploaded to the crash endpoint with the identifying fields moved out of
 * the body.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReporterServiceTest {

    private final LocalEndpoint endpoint = new LocalEndpoint();

    @Before
    public void setUp() throws Exception {
        endpoint.start();
    }

    @After
    public void tearDown() {
        endpoint.stop();
    }

    @Test
    public void crashFileIsUploadedWithoutItsIdentifyingFields() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File crash = new File(app.getFilesDir(), "crash.json");
        Files.write(crash.toPath(), "{\"session_id\": \"s1\", \"game_id\": \"4242\", \"stacktrace\": \"boom\"}"
                .getBytes(StandardCharsets.UTF_8));

        // create followed by startCommand with flags 0 and start id 1 runs the service's start
        // path once.
        Robolectric.buildService(CrashReporterService.class, CrashReporterService.createIntent(app, crash.getPath()))
                .create().startCommand(0, 1);

        // The whole recorded line (method, path and body) is searched, so the session_id key and
        // the 4242 game id must appear nowhere in it. The line is also the failure message.
        String upload = endpoint.await("POST /v1.6/signals/sdk/crash", "\"stacktrace\":\"boom\"");
        assertFalse(upload, upload.contains("session_id"));
        assertFalse(upload, upload.contains("4242"));
    }
}
