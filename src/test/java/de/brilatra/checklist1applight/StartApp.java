/*
 * Runs the app for scripted sessions. The nested Run test keeps a RegistrationServer that answers
 * 4711 open for the whole run, launches the app and prints the screen after every step; do1 maps a
 * step's first word to one AppDriver call.
 */
package de.brilatra.checklist1applight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

/**
 * The app's start: Android (Robolectric) launches Checklist1AppLightStub and the screen is printed; then
 * the user's steps from the file named by -Dsteps, one a line, each followed by the screen:
 * tap TEXT, tap-start TEXT, tap-end TEXT, long TEXT, type TEXT, link TEXT, drag TEXT => TEXT, back,
 * pause, resume, stop, restart, launch (a new process), wait MS. Lines starting with # are skipped.
 */
public class StartApp {

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void run() throws Exception {
            String file = System.getProperty("steps", "");
            // Without -Dsteps only the opening screen is printed.
            List<String> steps = file.isEmpty() ? Collections.<String>emptyList() : Files.readAllLines(Paths.get(file));
            try (RegistrationServer server = new RegistrationServer(4711)) {
                AppDriver app = new AppDriver().launch();
                System.out.println(app.screen());
                for (String step : steps) {
                    // Only a # in the first column marks a comment; an indented one reaches do1
                    // after trimming and throws as an unknown step.
                    if (step.trim().isEmpty() || step.startsWith("#")) {
                        continue;
                    }
                    System.out.println("> " + step);
                    do1(app, step.trim());
                    System.out.println(app.screen());
                }
            }
        }
    }

    private static void do1(AppDriver app, String step) throws Exception {
        // The split happens at the first space only, so the argument keeps inner spaces: "tap
        // Plan" gives the argument " Plan", but a trailing space is lost to the earlier trim.
        String[] parts = step.split(" ", 2);
        String arg = parts.length > 1 ? parts[1] : "";
        switch (parts[0]) {
            case "tap": app.tap(arg); break;
            case "tap-start": app.tapStart(arg); break;
            case "tap-end": app.tapEnd(arg); break;
            case "long": app.longPress(arg); break;
            case "type": app.type(arg); break;
            case "link": app.tapLink(arg); break;
            // "drag A => B" gives ends {"A", "B"}; without " => " the second element is missing
            // and an ArrayIndexOutOfBoundsException follows.
            case "drag": String[] ends = arg.split(" => "); app.drag(ends[0], ends[1]); break;
            case "back": app.back(); break;
            case "pause": app.pause(); break;
            case "resume": app.resume(); break;
            case "stop": app.stop(); break;
            case "restart": app.restart(); break;
            case "launch": app.launch(); break;
            // After the sleep the driver is idled, so work that came due during the wait shows on
            // the next printed screen.
            case "wait": Thread.sleep(Long.parseLong(arg)); app.idle(); break;
            default: throw new IllegalArgumentException("unknown step: " + step);
        }
    }
}
