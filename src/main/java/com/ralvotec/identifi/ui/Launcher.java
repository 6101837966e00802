/*
 * Starts the program: main may switch Log4j to log4j2-qa.xml with a logging folder under the
 * user's home, then logs the arguments and hands IdentifiApp.class to the static
 * ApplicationLauncher, which same-package code can replace through the setter.
 */
package com.ralvotec.identifi.ui;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Objects;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import unnamed.ApplicationLauncher;
import unnamed.IdentifiApp;

public final class Launcher {

    private static final String loggingFolderKey = "sc.identi-fi.logging.folder";

    private static ApplicationLauncher applicationLauncher = new ApplicationLauncher();

    private Launcher() {
    }

    public static void main(String[] args) {
        if (args.length == 1 && Objects.equals(args[0], "enableLogs")) {
            System.setProperty("log4j.configurationFile", "log4j2-qa.xml");
        }
        // Also true when -Dlog4j.configurationFile=log4j2-qa.xml was passed without the argument.
        if (Objects.equals(System.getProperty("log4j.configurationFile"), "log4j2-qa.xml")) {
            final String userHome = System.getProperty("user.home", ".");
            final Path logsPath = Paths.get(userHome, ".identi-fi", "log");
            System.setProperty(loggingFolderKey, logsPath.toString());
        }

        // The logger is fetched only after the properties are set, because Log4j reads its
        // configuration file when it first initialises.
        Logger logger = LogManager.getLogger(Launcher.class);
        logger.info("Parameters: {}", (Object []) args);

        applicationLauncher.launch(IdentifiApp.class);
    }

    static void setApplicationLauncher(ApplicationLauncher launcher) {
        applicationLauncher = launcher;
    }
}
