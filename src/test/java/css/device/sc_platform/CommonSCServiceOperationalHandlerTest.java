/*
 * Checks how the common handler picks a handler from the device type property. Each of three known
 * types, embedded in longer text, must open exactly one window holding an IscStatusPanel, with a
 * handler of the expected class in the matching private field, which is read by reflection. Any
 * other type must open no window and log at SEVERE.
 */
package css.device.sc_platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import css.device.sc_platform.isc.IscServiceOperationalHandler;
import css.device.sc_platform.isc.screens.IscStatusPanel;
import css.device.sc_platform.scsummit.SCSummitServiceOperationalHandler;
import css.device.sc_platform.ssc.SscServiceOperationalHandler;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.JDesktopPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class CommonSCServiceOperationalHandlerTest
{
    /**
     * Sets the property and empties standard input before the call. Then it runs the call on the
     * event thread and waits for it, so the desktop is complete on return.
     */
    private JDesktopPane select(CommonSCServiceOperationalHandler g_handler, String g_deviceType) throws Exception {
        System.setProperty("css.core.deviceandhwtype", g_deviceType);
        System.setIn(new ByteArrayInputStream(new byte[0]));
        JDesktopPane desktop = new JDesktopPane();
        SwingUtilities.invokeAndWait(() -> g_handler.operationSelected("Site Controller Status", desktop));
        return desktop;
    }

    @Test
    public void eachDeviceTypeOpensTheStatusWindowThroughItsHandler() throws Exception {
        // Each row gives the type text, the name of the field expected to hold the handler, and
        // that handler's exact class.
        Object[][] cases = { { "GCP 8000", "m_oSummitApp", SCSummitServiceOperationalHandler.class },
                { "MTC 9600", "m_oSscApp", SscServiceOperationalHandler.class },
                { "PSC 9600", "m_oIscApp", IscServiceOperationalHandler.class } };
        for (Object[] c : cases) {
            // A new handler for each case, so a field set in an earlier case cannot pass a later
            // one.
            CommonSCServiceOperationalHandler handler = new CommonSCServiceOperationalHandler();
            // The type is wrapped, e.g. "Type GCP 8000 rev 2", so the case passes only if the type
            // is found inside longer text.
            JDesktopPane desktop = select(handler, "Type " + c[0] + " rev 2");
            assertEquals(1, desktop.getAllFrames().length);
            assertTrue(desktop.getAllFrames()[0].getContentPane().getComponent(0) instanceof IscStatusPanel);
            Field field = CommonSCServiceOperationalHandler.class.getDeclaredField((String) c[1]);
            field.setAccessible(true);
            assertEquals(c[2], field.get(handler).getClass());
        }
    }

    @Test
    public void anyOtherDeviceTypeOpensNoWindowAndLogsTheError() throws Exception {
        List<LogRecord> records = new ArrayList<>();
        // Keeps every record the handler's logger publishes, so the level can be checked after the
        // call.
        Handler capture = new Handler() {
            @Override
            public void publish(LogRecord g_record) {
                records.add(g_record);
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        // CssLogger wraps Logger.getLogger of the class name, so this returns the same logger and
        // the capture sees its records.
        Logger logger = Logger.getLogger(CommonSCServiceOperationalHandler.class.getName());
        logger.addHandler(capture);
        try {
            assertEquals(0, select(new CommonSCServiceOperationalHandler(), "UNKNOWN").getAllFrames().length);
        }
        finally {
            // Removed in finally, so the capture does not stay on the shared logger for later
            // tests when the assertion fails.
            logger.removeHandler(capture);
        }
        // An empty list fails here with an index error, so at least one record is required as
        // well.
        assertEquals(Level.SEVERE, records.get(0).getLevel());
    }
}
