package css.core.util.popup;

import css.core.util.CssLogger;

import java.util.ResourceBundle;

import javax.swing.JOptionPane;

/**
 * ErrorPopup
 * 
 * Shows the message of an error code in a modal error dialog. The messages are in
 * ErrorPopup.properties beside this class.
 */
public class ErrorPopup
{
    /**  CSS Logger */
    private static final CssLogger LOG = CssLogger.getCssLogger(ErrorPopup.class);

    private static final ResourceBundle MESSAGES = ResourceBundle.getBundle(ErrorPopup.class.getName());

    /**
     * Shows the error dialog; an unknown code shows its number.
     * 
     * @param g_errorCode the error code
     */
    public void display(int g_errorCode) {
        LOG.enter("display", new Object[]{g_errorCode});
        String sCode = String.valueOf(g_errorCode);
        String sMessage = MESSAGES.containsKey(sCode) ? MESSAGES.getString(sCode) : "Error " + sCode;
        JOptionPane.showMessageDialog(null, sMessage, "Error", JOptionPane.ERROR_MESSAGE);
        LOG.exit("display");
    }
}
