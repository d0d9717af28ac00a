package css.device.sc_platform.isc;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.device.sc_platform.isc.screens.IscStatusPanel;

import java.awt.BorderLayout;

import javax.swing.JDesktopPane;
import javax.swing.JLabel;

import pnm.ui.UIInternalFrame;
import pnm.util.OperationHandlerIfc;

/**
 * IscServiceOperationalHandler
 * 
 * Operation handler for isc: opens the site controller status window.
 */
public class IscServiceOperationalHandler implements OperationHandlerIfc, CssConstants
{
    /**  CSS Logger */
    private static final CssLogger LOG = CssLogger.getCssLogger(IscServiceOperationalHandler.class);

    /**
     * operationSelected
     * 
     * Opens the site controller status window, with a status bar at its foot.
     * 
     * @param operationName_
     *            String
     * @param operationArg_
     *            JDesktopPane in which the window opens
     */
    @Override
    public void operationSelected(String operationName_, Object operationArg_) {
        LOG.enter("operationSelected", new Object[]{operationName_, operationArg_});
        UIInternalFrame window = new UIInternalFrame();
        window.setTitle("Site Controller Status");
        window.setClosable(true);
        window.setResizable(true);
        JLabel statusBar = new JLabel(" ");
        window.add(new IscStatusPanel(window, new StatusBarListener(statusBar)));
        window.add(statusBar, BorderLayout.SOUTH);
        window.pack();
        ((JDesktopPane) operationArg_).add(window);
        window.setVisible(true);
        LOG.exit("operationSelected");
    }
}
