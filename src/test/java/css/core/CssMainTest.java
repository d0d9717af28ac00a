/*
 * Runs the real entry point and checks from outside that it shows a main window titled CSS, set to
 * exit on close, whose desktop holds the Site Controller Status window. A known device type and an
 * empty standard input are set first.
 */
package css.core;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.io.ByteArrayInputStream;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class CssMainTest
{
    @Test
    public void startOpensTheStatusWindowInTheMainWindow() throws Exception {
        System.setProperty("css.core.deviceandhwtype", "PSC 9600");
        // Empty input makes any read of standard input end at once instead of waiting on the
        // console.
        System.setIn(new ByteArrayInputStream(new byte[0]));
        CssMain.main(new String[0]);
        // main only queues its work on the event thread, and this empty invokeAndWait returns
        // after that queued work has run.
        SwingUtilities.invokeAndWait(() -> { });
        // Frames left by other tests in the same JVM are skipped by matching the title and
        // requiring the frame to be showing.
        for (Frame frame : Frame.getFrames()) {
            if ("CSS".equals(frame.getTitle()) && frame.isShowing()) {
                JFrame main = (JFrame) frame;
                assertEquals(JFrame.EXIT_ON_CLOSE, main.getDefaultCloseOperation());
                JDesktopPane desktop = (JDesktopPane) main.getContentPane().getComponent(0);
                assertEquals("Site Controller Status", desktop.getAllFrames()[0].getTitle());
                return;
            }
        }
        // Reached only when no showing frame is titled CSS.
        throw new AssertionError("no main window");
    }
}
