/*
 * Forwards each selected operation to one of three device-specific operation handlers. The handler
 * is chosen by looking for a substring in the "css.core.deviceandhwtype" system property. Each
 * handler is loaded by class name through the CSS class loader on its first use and then kept in
 * its field, so later calls reuse that instance. Any exception from loading or from the handler
 * itself is logged here and not passed on to the caller.
 */
package css.device.sc_platform;

import css.core.util.CssConstants;
import css.core.util.CssLogger;

import pnm.util.EngineUtilities;
import pnm.util.OperationHandlerIfc;

public class CommonSCServiceOperationalHandler implements OperationHandlerIfc, CssConstants
{
    /**  CSS Logger */
    private static final CssLogger LOG = CssLogger.getCssLogger( CommonSCServiceOperationalHandler.class);
    
    /**
     * SscServiceOperationalHandler - Operation handler for ssc
     */
    private OperationHandlerIfc m_oSscApp; 
    
    /**
     * IscServiceOperationalHandler - Operation handler for isc
     */
    private OperationHandlerIfc m_oIscApp;
    
    /**
     * SCSummitServiceOperationalHandler - Operation handler for summit 
     */
    private OperationHandlerIfc m_oSummitApp;
    

    /**
     * CommonSCServiceOperationalHandler Constructor.
     */
    public CommonSCServiceOperationalHandler()
    {
    	LOG.enter("CommonSCServiceOperationalHandler");
    	LOG.exit("CommonSCServiceOperationalHandler");
    }

    /**
     * operationSelected
     * 
     * Forwards the selected operation to the handler matching the device type.
     * 
     * @param operationName_
     *            String 
     * @param operationArg_
     *            Object 
     */
    @Override
    public void operationSelected(String operationName_, Object operationArg_)
    {
    	LOG.enter("operationSelected", new Object[]{operationName_, operationArg_});
        try {
        	// The property is read on every call, so changing it switches handlers. When it is
        	// unset, "UNKNOWN" matches no branch and ends in the error log.
        	String sDeviceTypePropValue = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");
        	ClassLoader cssClassLoader = EngineUtilities.getCssClassLoader();
        	if(null == cssClassLoader) {
        		// This is thrown inside the try block, so it is only logged by the catch below,
        		// and no handler runs.
        		throw new UnsupportedOperationException("CSS class loader is not available. Further processing is not possible!!!");
        	}

        	// Tests run in this order using substring matching, so a value that contains several
        	// markers goes to the first match. For example, "GCP 8000 / PSC 9600" reaches the
        	// summit handler.
        	if(sDeviceTypePropValue.indexOf("GCP 8000") >= 0) {
        		//Summit device
        		if (m_oSummitApp == null){
        			//Load SC summit Service handler class
        			m_oSummitApp = (OperationHandlerIfc)cssClassLoader.loadClass("css.device.sc_platform.scsummit.SCSummitServiceOperationalHandler" ).newInstance();      			
        		}
        		m_oSummitApp.operationSelected(operationName_, operationArg_);
	        }
	        else if(sDeviceTypePropValue.indexOf("MTC 9600") >= 0) {
	        	if (m_oSscApp == null){
	        		// Load SSC Service handler class
	        		m_oSscApp = (OperationHandlerIfc)cssClassLoader.loadClass("css.device.sc_platform.ssc.SscServiceOperationalHandler" ).newInstance();
	        	}
	        	m_oSscApp.operationSelected(operationName_, operationArg_);
	        }
	        else if(sDeviceTypePropValue.indexOf("PSC 9600") >= 0) {
	        	if (m_oIscApp == null) {
	        		// Load ISC Service handler class
	        		m_oIscApp = (OperationHandlerIfc)cssClassLoader.loadClass("css.device.sc_platform.isc.IscServiceOperationalHandler" ).newInstance();
	        	}
	        	m_oIscApp.operationSelected(operationName_, operationArg_); 
	        }
	        else{ // Unknown device type
	        	LOG.error("operationSelected - No such operation name exist");
        	}
        }catch (Exception e) {
        	// Class-loading, instantiation, cast and handler exceptions all end up here, and the
        	// operation is dropped.
        	LOG.error("operationSelected - No such operation name exist", e);
        }
        LOG.exit("operationSelected");
    }

}
