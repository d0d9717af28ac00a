/*
 * Drives the status window end to end. Each test opens it through the common handler with standard
 * input replaced by a pipe, writes device report lines into the pipe and polls the History tab
 * until the event thread has shown them. Helpers find components by predicate in the tab or in any
 * showing modal dialog. They also dismiss error popups, compare their text with the message bundle
 * and work the Start Log file chooser.
 */
package css.device.sc_platform.isc.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import css.device.sc_platform.CommonSCServiceOperationalHandler;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The status window as the program opens it, fed by the device stand-in through standard input.
 */
public class StatusWindowTest
{
    /**
     * The host's zone before the class changes it, put back by resetZone.
     */
    private static TimeZone g_zone;

    @Rule
    public TemporaryFolder m_folder = new TemporaryFolder();

    /**
     * The test's end of the pipe: bytes written here become lines on standard input for the device
     * reader.
     */
    private PipedOutputStream m_device;
    private JInternalFrame m_window;
    private HistoryTab m_tab;

    /** The host is put off GMT, so that device times in GMT differ from host times. */
    @BeforeClass
    public static void setZone() {
        g_zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
    }

    @AfterClass
    public static void resetZone() {
        TimeZone.setDefault(g_zone);
    }

    @Before
    public void openWindow() throws Exception {
        m_device = new PipedOutputStream();
        // Standard input is replaced before the window opens, because connect wraps System.in when
        // the window's opened event fires.
        System.setIn(new PipedInputStream(m_device));
        System.setProperty("css.core.deviceandhwtype", "PSC 9600");
        JDesktopPane desktop = new JDesktopPane();
        SwingUtilities.invokeAndWait(
                () -> new CommonSCServiceOperationalHandler().operationSelected("Site Controller Status", desktop));
        m_window = desktop.getAllFrames()[0];
        m_tab = ((IscStatusPanel) m_window.getContentPane().getComponent(0)).m_historyTab;
    }

    private void report(String g_lines) throws Exception {
        // The newline ends the last line for readLine, and g_lines may hold several lines joined
        // by newlines.
        m_device.write((g_lines + "\n").getBytes());
        m_device.flush();
    }

    /**
     * Checks up to 100 times, 50 ms apart, which is about five seconds. It flushes the event queue
     * each time, so updates queued by invokeLater have run before the next check.
     */
    private static void waitFor(BooleanSupplier g_condition) throws Exception {
        for (int i = 0; i < 100 && !g_condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> { });
        }
        assertTrue(g_condition.getAsBoolean());
    }

    /**
     * Depth-first search that returns the first matching component in child order, or null if none
     * matches.
     */
    private static Component find(Container g_parent, Predicate<Component> g_match) {
        for (Component child : g_parent.getComponents()) {
            Component found = g_match.test(child) ? child
                    : child instanceof Container ? find((Container) child, g_match) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private AbstractButton button(String g_text) {
        // Matches the button's current text, so it returns null until a button shows that text;
        // waitFor relies on this for Stop Log.
        return (AbstractButton) find(m_tab, c -> c instanceof AbstractButton && g_text.equals(((AbstractButton) c).getText()));
    }

    /** Waits for a modal dialog holding a g_type and returns that component. */
    private static <T> T dialogWith(Class<T> g_type) throws Exception {
        // Searches only showing JDialogs, for about five seconds.
        for (int i = 0; i < 100; i++) {
            for (Window window : Window.getWindows()) {
                Component found = window instanceof JDialog && window.isShowing()
                        ? find(((JDialog) window).getContentPane(), g_type::isInstance) : null;
                if (found != null) {
                    return g_type.cast(found);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog with " + g_type.getSimpleName());
    }

    /** Dismisses the error popup and returns its message. */
    private static String popup() throws Exception {
        JOptionPane pane = dialogWith(JOptionPane.class);
        // The dispose is queued on the event thread, which closes the modal dialog so that the
        // code that opened it can go on.
        SwingUtilities.invokeLater(() -> SwingUtilities.getWindowAncestor(pane).dispose());
        return (String) pane.getMessage();
    }

    private static String message(int g_code) {
        return ResourceBundle.getBundle("css.core.util.popup.ErrorPopup").getString(String.valueOf(g_code));
    }

    /** Clicks Start Log and chooses g_file in the save dialog. */
    private void startLog(File g_file) throws Exception {
        // invokeLater rather than invokeAndWait, because the click opens a modal save dialog that
        // would block until it closes.
        SwingUtilities.invokeLater(button("Start Log")::doClick);
        JFileChooser chooser = dialogWith(JFileChooser.class);
        SwingUtilities.invokeLater(() -> {
            chooser.setSelectedFile(g_file);
            chooser.approveSelection();
        });
    }

    @Test
    public void statusReportsSetTheLabelAndAnErrorShowsThePopup() throws Exception {
        JLabel status = (JLabel) find(m_tab, c -> c instanceof JLabel && "N/A".equals(((JLabel) c).getText()));
        // With error 0, statuses 1, 2 and 3 show Active, Standby and Non Redundant.
        report("status 0 1");
        waitFor(() -> "Active".equals(status.getText()));
        report("status 0 2");
        waitFor(() -> "Standby".equals(status.getText()));
        report("status 0 3");
        waitFor(() -> "Non Redundant".equals(status.getText()));
        // After status 9 and then a report with error 5, the popup must show the message of
        // -458762 and the label must still read Non Redundant.
        report("status 0 9\nstatus 5 1");
        assertEquals(message(-458762), popup());
        assertEquals("Non Redundant", status.getText());
    }

    @Test
    public void stateChangesFillTheBlankRowThenAddRowsInDeviceOrHostTime() throws Exception {
        // A state change gives seconds since the epoch, object, state and cause, separated by
        // tabs. The first one fills the blank row the table starts with.
        report("0\tZone1\tUp\tBoot");
        waitFor(() -> "Zone1".equals(m_tab.m_table.getValueAt(0, 1)));
        // Time 0 shows as midnight GMT although the host zone is off GMT, so device times are not
        // converted to host time.
        assertEquals("1970-01-01/00:00:00", m_tab.m_table.getValueAt(0, 0));
        // A time that is not a number is shown in host time, which is checked below to be within a
        // minute of the clock.
        report("now\tZone2\tDown\tFault");
        waitFor(() -> m_tab.m_table.getRowCount() == 2);
        assertEquals("Fault", m_tab.m_table.getValueAt(1, 3));
        long hostTime = new SimpleDateFormat("yyyy-MM-dd/HH:mm:ss").parse((String) m_tab.m_table.getValueAt(1, 0)).getTime();
        assertTrue(Math.abs(System.currentTimeMillis() - hostTime) < 60000);
    }

    @Test
    public void clearLogClearsTheTable() throws Exception {
        report("0\tZone1\tUp\tBoot\n60\tZone2\tDown\tCut");
        waitFor(() -> m_tab.m_table.getRowCount() == 2);
        SwingUtilities.invokeAndWait(button("Clear Log")::doClick);
        // Clearing leaves one blank row, not an empty table.
        assertEquals(1, m_tab.m_table.getRowCount());
        assertEquals("", m_tab.m_table.getValueAt(0, 1));
    }

    @Test
    public void startAndStopLogWriteTheTableAndEachNewRow() throws Exception {
        report("0\tZone1\tUp\tBoot");
        waitFor(() -> "Zone1".equals(m_tab.m_table.getValueAt(0, 1)));
        // Choosing a folder fails isValidLogFile, which shows the message of -327859.
        startLog(m_folder.getRoot());
        assertEquals(message(-327859), popup());
        File log = new File(m_folder.getRoot(), "history.log");
        startLog(log);
        waitFor(() -> button("Stop Log") != null);
        report("60\tZone2\tDown\tCut");
        waitFor(() -> m_tab.m_table.getRowCount() == 2);
        SwingUtilities.invokeAndWait(button("Stop Log")::doClick);
        assertFalse(m_tab.isFileOpen());
        String text = new String(Files.readAllBytes(log.toPath()));
        assertTrue(text, text.startsWith("Start Log Time is: "));
        // The file holds a start line, the status, a header, the row present at start and the row
        // added while logging, then a stop line. For example, 60 seconds is written as one minute
        // past midnight.
        assertTrue(text, text.contains("Site Controller Status: N/A\nTime/Date\tObject Name\tState\tCause\n"
                + "1970-01-01/00:00:00\tZone1\tUp\tBoot\t\n1970-01-01/00:01:00\tZone2\tDown\tCut\nStop Log Time is: "));
        assertEquals("Start Log", button("Start Log").getText());
    }

    @Test
    public void closingTheWindowOrEndingTheInputClosesTheOpenLog() throws Exception {
        // newFile creates an empty existing file, which isValidLogFile accepts when it can be
        // written.
        startLog(m_folder.newFile());
        waitFor(m_tab::isFileOpen);
        // doDefaultCloseAction fires the closing event, which calls closeFile(false); the test
        // expects the popup with the message of -458763.
        SwingUtilities.invokeLater(m_window::doDefaultCloseAction);
        assertEquals(message(-458763), popup());
        waitFor(() -> !m_tab.isFileOpen());

        // A second window with a fresh pipe, opened as the @Before method does.
        openWindow();
        startLog(m_folder.newFile());
        waitFor(m_tab::isFileOpen);
        // Closing the pipe ends the reader's input, so connectionLost closes the log on the event
        // thread with the same popup.
        m_device.close();
        assertEquals(message(-458763), popup());
        waitFor(() -> !m_tab.isFileOpen());
    }
}
