package pnm.util;

/**
 * Stand-in for the outside framework's operation handler interface: only the member called here.
 */
public interface OperationHandlerIfc
{
    /**
     * @param operationName_ the selected operation
     * @param operationArg_ its argument
     */
    void operationSelected(String operationName_, Object operationArg_);
}
