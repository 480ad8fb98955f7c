/*
 * Wraps one file-service request: kind 0 sends a bulk operation, any other kind a massive
 * operation, with the params object held in responseValues. Both paths pass the service reply
 * through FileServiceCommand.unwrap.
 */
package unnamed;

import com.renletor.commands.WMFileServiceError;
import com.renletor.model.BulkOperationParams;
import com.renletor.model.BulkOperationResult;
import com.renletor.model.MassiveOperationParams;
import com.renletor.model.MassiveOperationResult;

import java.io.IOException;

public final class FileServiceCall extends FileServiceCommand {
    public final int kind;
    /**
     * The request params: BulkOperationParams when kind is 0 and MassiveOperationParams otherwise,
     * or the cast fails.
     */
    public final Object responseValues;

    public FileServiceCall(Object familyStorageObject, int i) {
        this.kind = i;
        this.responseValues = familyStorageObject;
    }

    @Override
    public final Object execute() throws WMFileServiceError, IOException {
        // Passes a null token to both the service call and unwrap.
        switch (this.kind) {
            case 0:
                return (BulkOperationResult) FileServiceCommand.unwrap(ViewBindings.getService().bulkOperation((BulkOperationParams) this.responseValues, null), null);
            default:
                return (MassiveOperationResult) FileServiceCommand.unwrap(ViewBindings.getService().massiveOperation((MassiveOperationParams) this.responseValues, null), null);
        }
    }

    @Override
    public final Object executeWithToken(String token) throws WMFileServiceError, IOException {
        // Same as execute, but the given token goes to both the request and unwrap.
        switch (this.kind) {
            case 0:
                return (BulkOperationResult) FileServiceCommand.unwrap(ViewBindings.getService().bulkOperation((BulkOperationParams) this.responseValues, token), token);
            default:
                return (MassiveOperationResult) FileServiceCommand.unwrap(ViewBindings.getService().massiveOperation((MassiveOperationParams) this.responseValues, token), token);
        }
    }
}
