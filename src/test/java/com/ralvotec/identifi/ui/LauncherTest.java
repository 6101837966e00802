/*
 * Starts the application through its launcher with the enableLogs argument. It then polls the log
 * file under a temporary home until three lines appear: the launch parameters, the console-capture
 * notice and a line printed to standard output.
 */
package com.ralvotec.identifi.ui;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

import unnamed.ApplicationLauncher;
import unnamed.IdentifiApp;

import static org.junit.jupiter.api.Assertions.assertTrue;

class LauncherTest {

    @Test
    void enableLogsWritesTheQaLogUnderTheHomeWithTheConsoleOutput() throws Exception {
        Path home = Files.createTempDirectory("identifi-home");
        // The log path below is resolved from this home, so each run writes into its own folder.
        System.setProperty("user.home", home.toString());
        // Port 0 asks the system for a free port; the socket closes again before the application
        // binds that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("identifi.messaging.port", String.valueOf(socket.getLocalPort()));
        }
        // Starts the application as Application.launch does, without waiting for it to end.
        Launcher.setApplicationLauncher(new ApplicationLauncher() {
            @Override
            public void launch(Class<? extends Application> applicationClass) {
                Platform.startup(() -> {
                    try {
                        // A fresh instance of the given class is started on a new stage; any
                        // exception is rethrown unchecked.
                        applicationClass.getConstructor().newInstance().start(new Stage());
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                });
            }
        });

        Launcher.main(new String[] {"enableLogs"});

        Path log = home.resolve(".identi-fi/log/identifi.log");
        awaitLogLine(log, "Launcher  - Parameters: enableLogs");
        awaitLogLine(log, IdentifiApp.class.getName() + "  - Logger is now capturing console out and err");
        // Printed only after the capture notice is logged, so the line goes through the captured
        // console stream.
        System.out.println("printed on the console");
        awaitLogLine(log, "CONSOLE - printed on the console");
    }

    private static void awaitLogLine(Path log, String text) throws IOException, InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        // Polls every 50 ms; the file is read only once it exists.
        while (!(Files.exists(log) && Files.readString(log).contains(text))) {
            // Fails, naming the missing text and the file, once 20 s have passed.
            assertTrue(System.currentTimeMillis() < deadline, "No \"" + text + "\" in " + log);
            Thread.sleep(50);
        }
    }
}
