package css.core;

import css.core.util.CssConstants;
import css.device.sc_platform.CommonSCServiceOperationalHandler;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * CssMain
 * 
 * Starts the client: opens the main window and selects the site controller status operation for
 * the device type in the css.core.deviceandhwtype system property.
 */
public class CssMain implements CssConstants
{
    /**
     * @param args_ not used
     */
    public static void main(String[] args_) {
        SwingUtilities.invokeLater(() -> {
            JFrame frame = new JFrame("CSS");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            JDesktopPane desktop = new JDesktopPane();
            frame.add(desktop);
            frame.setSize(800, 600);
            frame.setVisible(true);
            new CommonSCServiceOperationalHandler().operationSelected("Site Controller Status", desktop);
        });
    }
}
