package css.device.sc_platform.ssc;

import css.device.sc_platform.isc.IscServiceOperationalHandler;

/**
 * SscServiceOperationalHandler
 * 
 * Operation handler for ssc: opens the same site controller status window as isc.
 */
public class SscServiceOperationalHandler extends IscServiceOperationalHandler
{
}
