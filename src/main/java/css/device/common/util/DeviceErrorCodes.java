package css.device.common.util;

/**
 * DeviceErrorCodes
 * 
 * Error codes shared by the device screens.
 */
public interface DeviceErrorCodes
{
}
