package sitecontroller;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stand-in for the site controller device, which is not rebuilt here. It reads the device's
 * reports from standard input, one a line, and hands them to a listener:
 * <ul>
 * <li>a status report: {@code status ERROR STATUS}, e.g. {@code status 0 1};</li>
 * <li>a state change: seconds since the epoch, object name, state and cause, tab-separated;</li>
 * <li>the end of the input: the connection to the device is lost.</li>
 * </ul>
 */
public class SiteController
{
    private static final Logger LOG = Logger.getLogger(SiteController.class.getName());

    /**
     * Receives the reports of the device, on the thread that reads them.
     */
    public interface Listener
    {
        void statusReported(int g_error, Integer g_scStatus);

        void stateChanged(String g_time, String g_objectName, String g_state, String g_cause);

        void connectionLost();
    }

    /**
     * Connects to the device: reads standard input on a thread of its own until it ends.
     * 
     * @param g_listener receives the reports
     */
    public static void connect(final Listener g_listener) {
        final BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        Thread reader = new Thread(() -> {
            try {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    report(line, g_listener);
                }
            }
            catch (IOException e) {
                LOG.log(Level.WARNING, "Reading the device failed", e);
            }
            g_listener.connectionLost();
        }, "site controller");
        reader.setDaemon(true);
        reader.start();
    }

    private static void report(String g_line, Listener g_listener) {
        try {
            if (g_line.startsWith("status ")) {
                String[] words = g_line.trim().split("\\s+");
                g_listener.statusReported(Integer.parseInt(words[1]), Integer.valueOf(words[2]));
            }
            else {
                String[] fields = g_line.split("\t", 4);
                g_listener.stateChanged(fields[0], fields[1], fields[2], fields[3]);
            }
        }
        catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            LOG.warning("Not a report: " + g_line);
        }
    }
}
