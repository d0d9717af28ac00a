package css.device.sc_platform.scsummit;

import css.device.sc_platform.isc.IscServiceOperationalHandler;

/**
 * SCSummitServiceOperationalHandler
 * 
 * Operation handler for scsummit: opens the same site controller status window as isc.
 */
public class SCSummitServiceOperationalHandler extends IscServiceOperationalHandler
{
}
